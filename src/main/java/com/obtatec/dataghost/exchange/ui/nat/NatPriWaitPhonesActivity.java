/*
 * Restyles the old phone's NAT wait-for-phones screen for private data by overriding
 * NatWaitPhonesActivity hooks. The base class runs discovery and connection and calls these
 * methods at each stage, and they toggle navButton, navMessageText and installAmiPromptText. The
 * two reset states show the prompt, with new_phone_show_info while creating and
 * old_phone_show_info while waiting. The install cases move an install request into navMessageText
 * and hide the prompt. Connect success or a lost access point only hides the prompt.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * 旧机连接新机界面，NAT连接方式
 *
 */
public class NatPriWaitPhonesActivity extends NatWaitPhonesActivity {
    @Override
    protected void getViews(){
        super.getViews();
    }

    @Override
    protected void setContent(){
        // The base content goes first, so these colors, the circle image, the hidden button and
        // the info prompt replace its values.
        super.setContent();
        myPhoneText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
        phoneStatusText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
        navMessageText.setTextColor(getResources().getColor(R.color.private_textview_color_C2));
        installAmiPromptText.setTextColor(getResources().getColor(R.color.private_textview_color_C5));
        CommonUtil.setRawImage(this, backImage, R.drawable.pri_reproduction_pic_cercle);
        navButton.setVisibility(View.GONE);
        navMessageText.setText("");
        installAmiPromptText.setText(R.string.new_phone_show_info);
    }

    /**
     * Drawable resource id, while the adapter text color below is an already resolved color value.
     */
    @Override
    protected int getNewPhoneIcon() {
        return R.drawable.pri_phone_transfer_small;
    }

    @Override
    protected int getAdapterTextColor() {
        return getResources().getColor(R.color.private_textview_color_C1);
    }

    @Override
    protected void setupImages() {
        myPhoneImage.setBackgroundResource(R.drawable.pri_phone_transfer_big);
        myPhoneImage.setImageResource(R.drawable.pri_phone_transfer_phone_big);
        // The diffuse ring is set as the foreground image here, not as the background.
        scanningImage.setImageResource(R.drawable.pri_phone_diffuse_ring_view);
        connectLineImage.setBackgroundResource(R.drawable.pri_phone_connect_line);
        navButton.setBackgroundResource(R.drawable.private_button_selector);
    }

    @Override
    public int getTitleId() {
        return R.string.send_private_data;
    }

    /**
     * Makes the prompt visible again, since the install and hook states hide it.
     */
    @Override
    protected void resetCreatingUI() {
        navMessageText.setText("");
        navButton.setVisibility(View.GONE);
        installAmiPromptText.setVisibility(View.VISIBLE);
        installAmiPromptText.setText(R.string.new_phone_show_info);
    }

    /**
     * Asks the new phone to install the new APK; showInstallApkPrompt below does the same steps
     * with the old-phone text.
     */
    @Override
    protected void resetStatusViews() {
        navMessageText.setText(R.string.new_phone_need_install_new_apk_to_connect);
        navButton.setVisibility(View.GONE);
        installAmiPromptText.setVisibility(View.GONE);
    }

    @Override
    protected void showInstallApkPrompt() {
        navMessageText.setText(R.string.old_phone_need_install_new_apk_to_connect);
        navButton.setVisibility(View.GONE);
        installAmiPromptText.setVisibility(View.GONE);
    }

    /**
     * This hook and the lost-access-point hook only hide the prompt, leaving the button and
     * message as they were.
     */
    @Override
    protected void onConnectSuccessHook() {
        installAmiPromptText.setVisibility(View.GONE);
    }

    @Override
    protected void onApLostHook() {
        installAmiPromptText.setVisibility(View.GONE);
    }

    /**
     * Same as resetCreatingUI, except the prompt shows old_phone_show_info.
     */
    @Override
    protected void resetWaitingUI() {
        navMessageText.setText("");
        navButton.setVisibility(View.GONE);
        installAmiPromptText.setVisibility(View.VISIBLE);
        installAmiPromptText.setText(R.string.old_phone_show_info);
    }

    /**
     * Private wording of the connect-failure message.
     */
    @Override
    protected String getConnectFailedMessage(){
        return getString(R.string.connect_failed_prompt_private);
    }

    /**
     * Opts out of chameleon coloring; the flag below reports the screen as private.
     */
    @Override
    protected boolean isSupportChameleonColor() {
        return false;
    }
    @Override
    protected boolean isPrivateActivity() {
        return true;
    }
}
