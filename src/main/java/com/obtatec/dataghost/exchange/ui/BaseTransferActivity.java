/*
 * Base screen for every data-transfer activity. It keeps the screen on and binds the shared views
 * of the transfer layout. Its helpers show styled progress and time messages, looping animations
 * and a one-at-a-time exit dialog. Subclasses must call the hooks in order (beforeSetContentView,
 * then getViews, then setContent), because setContent uses the views that getViews looked up. They
 * must also implement onTransferExit, which exitToEntrance runs last.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.dialog.ExchangeDialog;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;

/**
 * 数据交换基本UI，涉及传输UI的都应该继承自该UI
 *
 */
public abstract class BaseTransferActivity extends BaseActionBarActivity {

    /**
     * Used both as a Color.parseColor argument and inside an HTML font tag, so it must stay a
     * #RRGGBB string.
     */
    protected static final String highlightColor = "#FF9000";
    protected TextView myPhoneText;
    protected Button navButton;
    protected Gallery phonesGallery;
    protected TextView phoneStatusText;
    protected ImageView myPhoneImage;
    protected ImageView connectingImage;
    protected ImageView connectLineImage;
    protected TextView naviMessageText;
    protected Button continueButton;
    protected ExchangeDialog dialog;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        //禁止锁屏和黑屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void getViews() {
        super.getViews();
        // Each subclass layout must contain all of these ids. A missing id makes findViewById
        // return null, and the first use of that view then throws.
        myPhoneText = (TextView) findViewById(R.id.my_phone_tv);
        phoneStatusText = (TextView) findViewById(R.id.phone_status_tv);
        naviMessageText = (TextView) findViewById(R.id.navi_message_tv);
        navButton = (Button) findViewById(R.id.navi_bt);
        phonesGallery = (Gallery) findViewById(R.id.phones_gallery);
        connectingImage = (ImageView) findViewById(R.id.connectting_image);
        myPhoneImage = (ImageView) findViewById(R.id.my_phone);
        connectLineImage = (ImageView) findViewById(R.id.connect_line_image);
        continueButton = (Button) findViewById(R.id.continue_bt);
    }

    @Override
    protected void setContent() {
        String myPhoneName = DeviceUtil.getDeviceName();
        myPhoneText.setText(getString(R.string.my_phone) + "：" + myPhoneName);
        connectingImage.setBackgroundResource(R.drawable.connect_success);
        connectingImage.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
    }

    protected void showNaviMessage(String percent, int preIndex, int backIndex) {
        // Both resource strings are looked up before the empty check, so they must exist even when
        // the message is being cleared.
        String pre = getString(preIndex);
        String mid = percent;
        String back = getString(backIndex);
        if (TextUtils.isEmpty(percent)) {
            naviMessageText.setText("");
            return;
        }
        // The three parts are styled by character ranges. With a 5-character prefix and a mid of
        // "12", the ranges are 0–5 at 16dp, 5–7 at 24dp in highlightColor, and 7 to the end at
        // 16dp.
        String allText = pre + mid + back;
        int preLen = pre.length(), midLen = mid.length(), backLen = back.length();
        SpannableString s = new SpannableString(allText);
        s.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getApplicationContext(), 16F)), 0, preLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getApplicationContext(), 24F)), preLen, preLen + midLen,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getApplicationContext(), 16F)), preLen + midLen, preLen + midLen + backLen,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), preLen, midLen + preLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        naviMessageText.setText(s);
    }

    /**
     * Uses the same layout as showNaviMessage but with a 23dp middle. It returns the text instead
     * of setting it, and has no empty check, so all three arguments must be non-null because their
     * lengths are read.
     */
    protected Spannable buildSpannableMessage(final String pre, final String mid, final String back) {
        String allText = pre + mid + back;
        int preLen = pre.length(), midLen = mid.length(), backLen = back.length();
        SpannableString outputMessage = new SpannableString(allText);
        outputMessage.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getApplicationContext(), 16F)), 0, preLen,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        outputMessage.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getApplicationContext(), 23F)), preLen, preLen + midLen,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        outputMessage.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getApplicationContext(), 16F)), preLen + midLen, preLen + midLen + backLen,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        outputMessage.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), preLen, midLen + preLen,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return outputMessage;
    }
    
    protected void showExpectedSendTime(String percent) {
        showNaviMessage(percent, R.string.expected_time_to_send_complete1, R.string.expected_time_to_send_complete2);
    }
    
    protected void showExpectedReceiveTime(String percent) {
        showNaviMessage(percent, R.string.expected_time_to_receive_complete1, R.string.expected_time_to_receive_complete2);
    }
    
    protected void setImageWithAnimation(ImageView imageView, int imageRid, int anim) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(imageRid);
        // Starts the animation only when none is attached or the attached one has not started, so
        // repeated calls with a new image do not restart a running loop.
        if (imageView.getAnimation() == null || !imageView.getAnimation().hasStarted()) {
            Animation animation = AnimationUtils.loadAnimation(BaseTransferActivity.this, anim);
            // Integer.MAX_VALUE repeats makes the loop run for as long as the view stays on
            // screen.
            animation.setRepeatCount(Integer.MAX_VALUE);
            imageView.startAnimation(animation);
        }
    }
    
    protected void showStatusPercent(String statusText, int percent) {
        // statusText is parsed as HTML. For example, a status text with 40 becomes that text
        // followed by "<font color=#FF9000>40%</font>", so any markup characters in statusText are
        // interpreted rather than shown as typed.
        phoneStatusText.setText(Html.fromHtml(statusText + "<font color=" + highlightColor + ">" + percent + "%" + "</font>"));
    }
    
    protected abstract void onTransferExit();
    
    protected void showMessageDialog(Context context, int messageRid) {
        // Returns early while a dialog is already showing, so at most one message dialog is open
        // at a time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(null);
        // Not cancelable, so the dialog can be closed only through its positive button and the
        // BaseTransferExitListener attached to it.
        builder.setCancelable(false);
        builder.setMessage(messageRid);
        builder.setPositiveButton(R.string.sure, new BaseTransferExitListener(this, context));
        dialog = builder.create();
        dialog.show();
    }
    
    protected void onFinishHook() {
        
    }
    
    protected void exitToEntrance() {
        // finish only marks the activity to close, so the lines after it still run. The role is
        // reset and the entrance screen is started before the subclass's onTransferExit runs.
        finish();
        DataGhostEnv.setRole(DataGhostEnv.DataGhostRole.UnAssign);
        Intent intent = new Intent(this, NatEntranceActivity.class);
        startActivity(intent);
        onTransferExit();
    }
    
}
