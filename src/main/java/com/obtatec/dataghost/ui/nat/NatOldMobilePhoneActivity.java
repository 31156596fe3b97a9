/*
 * Screen for the sending phone. It reuses the new-phone layout and its two buttons: the first is
 * restyled orange as send-to-Android, the second red as clear-data. Sending goes through
 * OldPhoneClickListener and clearing through OldPhoneClearClickListener. When a connectivity
 * permission request returns, an exchange starts with SdkType.AMI.
 */
package com.obtatec.dataghost.ui.nat;

import amigoui.widget.AmigoButton;

import android.view.View;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider.SdkType;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * 旧手机页面
 */
public class NatOldMobilePhoneActivity extends NatBasePhoneActivity {
    private AmigoButton sendAndroidButton;
    private AmigoButton clearDataButton;;

    @Override
    protected int getContentView() {
        return R.layout.nat_new_mobile_phone;
    }

    @Override
    protected void getViews() {
        // The button ids keep their receive names because the layout is shared with the new-phone
        // screen; only colour and text change here.
        sendAndroidButton = (AmigoButton) findViewById(R.id.receive_android_data);
        clearDataButton = (AmigoButton) findViewById(R.id.receive_apple_data);
        sendAndroidButton.setBackgroundResource(R.drawable.button_orange_selector);
        clearDataButton.setBackgroundResource(R.drawable.button_red_selector);
        sendAndroidButton.setText(R.string.send_data_to_android);
        clearDataButton.setText(R.string.clear_data);
        CommonUtil.setRawImage(this, (ImageView) findViewById(R.id.new_mobile_background_img), R.drawable.reproduction_pic_cercle);
    }
    
    @Override
    protected void setListeners() {
        sendAndroidButton.setOnClickListener(new OldPhoneClickListener(this));
        clearDataButton.setOnClickListener(new OldPhoneClearClickListener(this));
    }

    @Override
    protected void handleMessage(Message2 iMessage, Object data) {
    }

    @Override
    public int getTitleId() {
        return R.string.i_am_old_mobile;
    }

    @Override
    protected void onPermissionResult(int requestCode) {
        if(requestCode == CONNECTIVITY_PERMISSION_REQUEST_CODE) {
            // A returning connectivity request resumes the send path with SdkType.AMI, the same
            // SDK type the private entrance uses when hosting.
            startExchange(SdkType.AMI);
        }
    }
    
    @Override
    protected boolean isPrivateActivity() {
        // Belongs to the normal space.
        return false;
    }
    
    @Override
    protected View getGioneeLayout() {
        return findViewById(R.id.compatible_bottom_text);
    }
}
