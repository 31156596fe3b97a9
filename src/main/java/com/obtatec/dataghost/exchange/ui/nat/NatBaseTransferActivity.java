/*
 * Shared base for the transfer screens, layered on the receive dispatch inherited from
 * NatBaseReceiveActivity. getViews binds the common widgets, and setContent then fills them, so
 * getViews has to run first. The helpers build navigation and progress text with Spannables: the
 * variable part is drawn larger and orange, and in private mode the surrounding text is gray. The
 * class holds a screen-dim wake lock only while the subclass asks for one, and releases it on
 * every pause. It ignores Home and Power presses while the receive, recover or send status in
 * ModelRegistry shows work in progress, and otherwise finishes.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.widget.AmigoButton;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.ui.nat.NatEntrancePrivateActivity;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

public abstract class NatBaseTransferActivity extends NatBaseReceiveActivity {
	/**
	 * Highlight color for the variable part of navigation and progress text.
	 */
	protected static final String orangeColor = "#FF9000";
	/**
	 * Color for the fixed text around the highlight, applied only in private mode.
	 */
	protected static final String grayColor = "#5a5a5a";
	protected TextView   myPhoneText;
	protected TextView   naviMessageText;
	protected TextView   phoneStatusText;
	protected AmigoButton naviButton;
	protected TextView   naviInstallPromptText;
	protected ImageView scanningImage;
	protected ImageView connectingImage;
	protected ImageView myPhoneImage;
	protected ImageView connectLineImage;
	protected Gallery 	phonesGallery;
	protected ImageView connectPhonesBack;
	protected AmigoButton continueButton;
	protected AmigoAlertDialog alertDialog;

	/**
	 * Null means no wake lock is held; acquireWakeLock and releaseWakeLock keep it that way.
	 */
	protected PowerManager.WakeLock wakeLock = null;

	@Override
	protected void beforeSetContentView() {
		super.beforeSetContentView();
	}

	@Override
	protected void getViews() {
		myPhoneText = (TextView) findViewById(R.id.my_phone_tv);
		phoneStatusText = (TextView) findViewById(R.id.phone_status_tv);
		naviMessageText = (TextView) findViewById(R.id.navi_message_tv);
		naviButton = (AmigoButton) findViewById(R.id.navi_bt);
		phonesGallery=(Gallery) findViewById(R.id.phones_gallery);
		scanningImage = (ImageView) findViewById(R.id.scanning_image);
		connectingImage = (ImageView) findViewById(R.id.connectting_image);
		myPhoneImage = (ImageView) findViewById(R.id.my_phone);
		connectLineImage = (ImageView) findViewById(R.id.connect_line_image);
		continueButton = (AmigoButton) findViewById(R.id.continue_bt);
		naviInstallPromptText = (TextView) findViewById(R.id.navi_install_ami_prompt_tv);
		connectPhonesBack = (ImageView) findViewById(R.id.connect_phones_back) ;
		// The background circle image is loaded through CommonUtil rather than from the layout.
		CommonUtil.setRawImage(this,connectPhonesBack, R.drawable.reproduction_pic_cercle);
	}

	@Override
	protected void setContent() {
		String name = DeviceUtil.getDeviceName();
		myPhoneText.setText(getString(R.string.my_phone) + "：" + name);
		
		connectingImage.setBackgroundResource(R.drawable.connect_success);
		connectingImage.setVisibility(View.VISIBLE);
		scanningImage.setVisibility(View.VISIBLE);
		continueButton.setVisibility(View.GONE);
		naviInstallPromptText.setVisibility(View.GONE);
	}
	
	/**
	 * Type 1 selects the red style; 0 and every other value select green.
	 */
	protected void updateNaviButton(int type) {
		switch (type) {
		case 0:
			naviButton.setBackgroundResource(R.drawable.button_green_selector);
			break;
		case 1:
			naviButton.setBackgroundResource(R.drawable.button_red_selector);
			break;
		default:
			naviButton.setBackgroundResource(R.drawable.button_green_selector);
			break;
		}
	}

	/**
	 * Values other than 0 and 1 leave the current image unchanged.
	 */
	protected void updateMyPhoneImage(int type) {
		switch (type) {
		case 0:
			myPhoneImage.setImageResource(R.drawable.root_ok);
			break;
		case 1:
			myPhoneImage.setImageResource(R.drawable.phone_transfer_phone_big);
			break;
		default:
			break;
		}
	}

	protected void setNaviMessageHighlighted(String content, int contentResID,
			int contentAfterResID) {
		// Empty or null content returns early and leaves the previous message on screen.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		
		// Example: prefix "abc", content "60s" and suffix "xy" give begin 3 and length 3.
		// Characters 0–3 are set at 16dp, 3–6 at 23dp in orange, and 6–8 at 16dp.
		String allString = getString(contentResID) + content + getString(contentAfterResID);
		
		int btapp_begin = getString(contentResID).length();
		int btapp_length = (content + "").length();
		int btapp_end = getString(contentAfterResID).length();
		
		Spannable sp = new SpannableString(allString);
		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 16)), 0, btapp_begin,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 23)), btapp_begin,
				btapp_begin + btapp_length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 16)), btapp_begin
				+ btapp_length, btapp_begin + btapp_length + btapp_end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.parseColor(orangeColor)), btapp_begin,
				btapp_begin + btapp_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		// Only private mode grays the prefix and suffix; otherwise they keep the TextView's own
		// color.
		if (DataGhostEnv.isPrivateMode()) {
			sp.setSpan(new ForegroundColorSpan(Color.parseColor(grayColor)), 0, btapp_begin, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor(grayColor)), btapp_begin + btapp_length,
					btapp_begin + btapp_length + btapp_end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		
		naviMessageText.setText(sp);
	}

	protected void setProgressMessage(int progress, String info,
			int finishResID, int startResID) {
		// An empty info string clears the message instead of showing a bare percentage.
		if (TextUtils.isEmpty(info)) {
			naviMessageText.setText("");
			return;
		}
		// Text is startRes, then the percentage, then finishRes, then info, for example
		// "<start>45%,<finish><info>". Only info is highlighted.
		String strText = getString(startResID) + progress + "%,"
				+ getString(finishResID) + info;
		// The highlight starts right after the fixed part, so its offset shifts with the number of
		// digits in progress.
		int expected_sixtySec_begin = (getString(startResID) + progress + "%,"
				+ getString(finishResID)).length();
		int expected_sixtySec_length = (info + "").length();
		Spannable sp = new SpannableString(strText);
		
		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 16)), 0, expected_sixtySec_begin,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 24)), expected_sixtySec_begin,
				expected_sixtySec_begin + expected_sixtySec_length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		sp.setSpan(
				new ForegroundColorSpan(Color.parseColor(orangeColor)),
				expected_sixtySec_begin, expected_sixtySec_begin
						+ expected_sixtySec_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		naviMessageText.setText(sp);
	}

	/**
	 * Same layout as setNaviMessageHighlighted but at 14dp and 18dp, with no empty check, and
	 * returned to the caller instead of being set on a view.
	 */
	protected Spannable buildHighlightedText(String preText, String middleText,
			String backText) {
		String allString = preText + middleText + backText;
		
		int btapp_begin = preText.length();
		int btapp_length = middleText.length();
		int btapp_end = backText.length();
		
		Spannable sp = new SpannableString(allString);
		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 14)), 0, btapp_begin,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 18)), btapp_begin,
				btapp_begin + btapp_length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		sp.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(
				this.getApplicationContext(), 14)), btapp_begin
				+ btapp_length, btapp_begin + btapp_length + btapp_end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		sp.setSpan(
				new ForegroundColorSpan(Color.parseColor("#FF9000")),
				btapp_begin, btapp_begin + btapp_length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		if (DataGhostEnv.isPrivateMode()) {
			sp.setSpan(new ForegroundColorSpan(Color.parseColor(grayColor)), 0, btapp_begin, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor(grayColor)), btapp_begin + btapp_length,
					btapp_begin + btapp_length + btapp_end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return sp;
	}

	protected void setExpectedSendTime(String expectedTime){
		setNaviMessageHighlighted(expectedTime, R.string.expected_time_to_send_complete1, R.string.expected_time_to_send_complete2);
	}
	
	protected void setSendProgress(int progress, String info){
		// The resource arguments are passed as finish = send-complete text and start =
		// already-completed text, so the message opens with the already-completed string.
		setProgressMessage(progress, info, R.string.expected_time_to_send_complete1, R.string.already_completed);
	}
	
	protected void setExpectedReceiveTime(String expectedTime){
		setNaviMessageHighlighted(expectedTime, R.string.expected_time_to_receive_complete1, R.string.expected_time_to_receive_complete2);
	}
	
	protected void showRotatingImage(ImageView mImageView, int drawable_id,
			int anim_id) {
		mImageView.setVisibility(View.VISIBLE);
		mImageView.setImageResource(drawable_id);
		// The animation starts only when none is attached or it has not begun, so repeated calls
		// do not restart a running rotation.
		if (mImageView.getAnimation() == null
				|| !mImageView.getAnimation().hasStarted()) {
			Animation mAnimation = AnimationUtils.loadAnimation(this, anim_id);
			// Integer.MAX_VALUE makes the rotation repeat until it is cleared.
			mAnimation.setRepeatCount(Integer.MAX_VALUE);
			mImageView.startAnimation(mAnimation);
		}
	}
	
	protected void setPercentText(String content,int percent) {
		// The percentage is marked up as orange HTML and parsed with Html.fromHtml, so content is
		// treated as HTML as well.
		String temp = content + "<font color=#FF9000>" + percent + "%"+ "</font>";
		phoneStatusText.setText(Html.fromHtml(temp));
	}

	protected void showAlertDialog(Context context, int text, String title) {
		// A dialog that is already showing is kept, which stops repeated events from stacking
		// dialogs.
		if (alertDialog != null && alertDialog.isShowing()) {
			return;
		}
		final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(context);
		builder.setTitle(title);
		// The dialog cannot be cancelled, so it closes only through the button handled by
		// TransferFinishDialogListener.
		builder.setCancelable(false);
		builder.setMessage(text);
		builder.setNegativeButton(R.string.sure, new TransferFinishDialogListener(this, context));
		alertDialog = builder.create();
		alertDialog.show();
	}
	
    final void backToEntrance(Context context){
    	Intent intent ;
    	if (DataGhostEnv.isPrivateMode()) {
			intent = new Intent(context, NatEntrancePrivateActivity.class);
		}else{
			intent = new Intent(context, NatEntranceActivity.class);
		}
    	// The role is reset before the entrance screen starts, so the entrance page begins with no
    	// role assigned.
    	DataGhostEnv.setRole(DataGhostEnv.DataGhostRole.UnAssign);
    	
		startActivity(intent);
	}
    
	protected abstract void releaseTransfer();
	
	protected void onTransferCancelled(){
	}
	
	/**
	 * finish() only schedules this activity's destruction, so releaseTransfer and the launch of
	 * the entrance screen still run afterwards.
	 */
	protected void exitTransfer(){
    	finish();//关闭自己
    	releaseTransfer();
    	backToEntrance(this);
	}
	
    protected abstract boolean shouldHoldWakeLock();
	protected void acquireWakeLock() {
        // A lock is created only when none is held and the subclass wants one, so repeated calls
        // do not stack locks. The tag is the concrete class name.
        if (wakeLock == null && shouldHoldWakeLock()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getName());
            wakeLock.acquire();
            Logger.debug("acquireWakeLock");
        }
    }

    protected void releaseWakeLock() {
        if (wakeLock != null) {
            Logger.debug("releaseWakeLock");
            wakeLock.release();
            // Resetting to null allows a later acquireWakeLock to create a fresh lock.
            wakeLock = null;
        }
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	Logger.debug("try to releaseWakeLock");
    	// Every pause drops the lock, so a subclass must acquire it again when the screen returns.
    	releaseWakeLock();
    }
    
    @Override
    public void onHomePressed() {
        finishIfIdle();
    }

    @Override
    public void onHomeLongPressed() {
        finishIfIdle();
    }

    @Override
    public void onPowerPressed() {
        finishIfIdle();
    }

    /**
     * Home and Power finish the screen only when no transfer is in progress; during a transfer the
     * screen stays open.
     */
    private void finishIfIdle() {
        if (isTransferring()) {
            return;
        }
        Logger.error("finish");
        finish();
    }

    private boolean isTransferring() {
        // A transfer counts as in progress if any one of the receive, recover or send statuses
        // reports activity.
        return ReceiveStatus.isReceiving(ModelRegistry.getReceiveModel().getReceiveStatus())
                || RecoverStatus.isRecovering(ModelRegistry.getFileModel().getRecoverStatus()) ||
                SendStatus.isSending(ModelRegistry.getConnectModel().getSendStatus());
    }
}
