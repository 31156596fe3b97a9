/*
 * Screen for the receiving phone. It records a "mainPage" event on creation, restyles the two
 * layout buttons green and blue as receive-from-Android and receive-from-Apple, and draws the
 * background picture. The Android button calls handleAndroidClick. The Apple button either
 * requests connectivity permission or starts an IOS exchange, and onPermissionResult resumes that
 * path once a connectivity request returns.
 */
package com.obtatec.dataghost.ui.nat;

import amigoui.widget.AmigoButton;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider.SdkType;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * 新手机页面
 */
public class NatNewMobilePhoneActivity extends NatBasePhoneActivity {
    private AmigoButton androidButton;
    private AmigoButton appleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticCreator.getStaticImpl().submitEvent("mainPage");
    }

    /**
     * Overridden with an empty body, so the inherited processAfterCreate does not run for this
     * screen.
     */
    @Override
    protected void processAfterCreate() {
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_new_mobile_phone;
    }

    @Override
    protected void getViews() {
        androidButton = (AmigoButton) findViewById(R.id.receive_android_data);
        appleButton = (AmigoButton) findViewById(R.id.receive_apple_data);
        androidButton.setBackgroundResource(R.drawable.button_green_selector);
        appleButton.setBackgroundResource(R.drawable.button_blue_selector);
        androidButton.setText(R.string.receive_android_data);
        appleButton.setText(R.string.receive_apple_data);
        CommonUtil.setRawImage(this, (ImageView) findViewById(R.id.new_mobile_background_img), R.drawable.reproduction_pic_cercle);
    }

    @Override
    protected void setListeners() {
        androidButton.setOnClickListener(new NewMobileAndroidClickListener(this));
        appleButton.setOnClickListener(new NewMobileAppleClickListener(this));
    }

    @Override
    protected void handleMessage(Message2 iMessage, Object data) {
    }

    @Override
    public int getTitleId() {
        return R.string.i_am_new_mobile;
    }

    @Override
    protected void onPermissionResult(int requestCode) {
        // Only the connectivity request code continues; it resumes the Apple path with
        // SdkType.IOS.
        if(requestCode == CONNECTIVITY_PERMISSION_REQUEST_CODE) {
            startExchange(SdkType.IOS);
        }
    }
    
    @Override
    protected boolean isPrivateActivity() {
        // Belongs to the normal space, not the private one.
        return false;
    }
    
    @Override
    protected View getGioneeLayout() {
        // The bottom compatibility text view is the view returned for this hook.
        return findViewById(R.id.compatible_bottom_text);
    }
}
