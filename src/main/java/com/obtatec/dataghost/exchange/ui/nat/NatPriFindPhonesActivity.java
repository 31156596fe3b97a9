package com.obtatec.dataghost.exchange.ui.nat;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * 找到新机、旧机的界面
 *
 */
public class NatPriFindPhonesActivity extends NatFindPhonesActivity {

	@Override
	protected void getViews() {
		super.getViews();
	}

	@Override
	protected void setContent() {
		super.setContent();
		statusText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		hintText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		promptText.setTextColor(getResources().getColor(R.color.private_textview_color_C2));
		infoText.setTextColor(getResources().getColor(R.color.private_textview_color_C5));
		CommonUtil.setRawImage(this, picture, R.drawable.pri_reproduction_pic_cercle);
		actionButton.setVisibility(View.GONE);
		promptText.setText("");
		infoText.setText(R.string.new_phone_show_info);
	}
	
	@Override
	protected void applyDrawables() {
		phoneImage.setBackgroundResource(R.drawable.pri_phone_transfer_big);
		phoneImage.setImageResource(R.drawable.pri_phone_transfer_phone_big);
		ringImage.setImageResource(R.drawable.pri_phone_diffuse_ring_view);
		connectLine.setBackgroundResource(R.drawable.pri_phone_connect_line);
		actionButton.setBackgroundResource(R.drawable.private_button_selector);
	}
	
	@Override
	protected int getSmallIconResId(){
		return R.drawable.pri_phone_transfer_small;
	}
	
	@Override
	protected int getPrimaryTextColor(){
		return getResources().getColor(R.color.private_textview_color_C1);
	}
	
	@Override
	protected int getSecondaryTextColor(){
		return getResources().getColor(R.color.private_textview_color_C3);
	}
	
	@Override
	public int getTitleId() {
		return R.string.recieve_private_data;
	}
	
	@Override
	protected void showRetryButton() {
		infoText.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(R.string.retry);
		promptText.setText("");
	}
	
	@Override
	protected void showBackToHomeButton() {
		infoText.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(R.string.back_to_home_page);
		promptText.setText("");
	}
	
	@Override
	protected void showOldPhoneInstallHint(){
		infoText.setText(R.string.old_phone_need_install_new_apk_to_connect);
		actionButton.setVisibility(View.GONE);
		promptText.setVisibility(View.GONE);
	}
	
	@Override
	protected void showOldPhoneUpgradeHint(){
		infoText.setText(R.string.old_phone_need_install_new_apk_to_connect);
		actionButton.setVisibility(View.GONE);
		promptText.setVisibility(View.GONE);
	}
	
	@Override
	protected void showDisconnectButton(){
		infoText.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(R.string.disconnect);
		promptText.setText("");
	}

	@Override
	protected void resetToWaitingState(){
		actionButton.setVisibility(View.GONE);
		promptText.setText("");
		infoText.setText(R.string.new_phone_show_info);
		startConnectingAnimation();
	}
	
	@Override
	protected void startConnectingAnimation() {
		connectingAnimView.setBackgroundResource(R.anim.animation_connecting_private);
		AnimationDrawable drawable = (AnimationDrawable) connectingAnimView.getBackground();
		drawable.start();
		drawable.setOneShot(false);
		connectingAnimView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void showDefaultInfo() {
		actionButton.setVisibility(View.GONE);
		promptText.setText("");
		infoText.setText(R.string.new_phone_show_info);
	}
	
	@Override
	protected void setGreenTextWithColor(TextView textView, String text){
		textView.setTextColor(getResources().getColor(R.color.private_textview_color_G1));
		textView.setText(text);
	}
	@Override
	protected void setPrimaryTextWithColor(TextView textView, String text){
		textView.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		textView.setText(text);
	}
	@Override
	protected void setPrimaryTextColor(TextView textView){
		textView.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
	}
	
	@Override
	protected String getScanFailedPrompt(){
		return getString(R.string.scan_failed_prompt_private);
	}
	
	@Override
	protected boolean isSupportChameleonColor() {
		return false;
	}
	@Override
	protected boolean isPrivateActivity() {
		return true;
	}

}
