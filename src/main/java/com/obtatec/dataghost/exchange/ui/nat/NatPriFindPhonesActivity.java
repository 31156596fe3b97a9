/*
 * Restyles the NAT find-phones screen for private data by overriding hooks of
 * NatFindPhonesActivity. The base class drives the flow, and each override here swaps images,
 * colors or texts, or toggles navButton, naviMessageText and naviInstallPromptText. The idle-style
 * states hide navButton, clear the message and restore the new_phone_show_info prompt. The retry,
 * back-to-home and disconnect states hide the prompt and show the button with a matching label.
 * Chameleon coloring is switched off and the screen reports itself as private.
 */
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
		// The base content is applied first, so the private colors, circle image and texts set
		// below replace whatever it set.
		super.setContent();
		phoneStatusText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		myPhoneText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		naviMessageText.setTextColor(getResources().getColor(R.color.private_textview_color_C2));
		naviInstallPromptText.setTextColor(getResources().getColor(R.color.private_textview_color_C5));
		CommonUtil.setRawImage(this, connectPhonesBack, R.drawable.pri_reproduction_pic_cercle);
		// The screen starts with no button and an empty message, and the install prompt shows the
		// new-phone info text instead.
		navButton.setVisibility(View.GONE);
		naviMessageText.setText("");
		naviInstallPromptText.setText(R.string.new_phone_show_info);
	}
	
	@Override
	protected void applyPhoneImages() {
		// Both the background and the foreground of myPhoneImage are replaced, so neither base
		// phone picture shows through.
		myPhoneImage.setBackgroundResource(R.drawable.pri_phone_transfer_big);
		myPhoneImage.setImageResource(R.drawable.pri_phone_transfer_phone_big);
		scanningImage.setImageResource(R.drawable.pri_phone_diffuse_ring_view);
		connectLineImage.setBackgroundResource(R.drawable.pri_phone_connect_line);
		navButton.setBackgroundResource(R.drawable.private_button_selector);
	}
	
	/**
	 * Returns a drawable resource id, while the two hooks below return color values already
	 * resolved through getResources().
	 */
	@Override
	protected int getHostIconRes(){
		return R.drawable.pri_phone_transfer_small;
	}
	
	@Override
	protected int getHostTextColor(){
		return getResources().getColor(R.color.private_textview_color_C1);
	}
	
	/**
	 * Despite the name, this returns a resolved color value, the C3 private text color, not a set
	 * of flags.
	 */
	@Override
	protected int getHostInfoFlags(){
		return getResources().getColor(R.color.private_textview_color_C3);
	}
	
	@Override
	public int getTitleId() {
		return R.string.recieve_private_data;
	}
	
	/**
	 * Hides the install prompt so only the button and an empty message remain; the reconnect and
	 * disconnect states below use the same steps with a different label.
	 */
	@Override
	protected void showRetryButton() {
		naviInstallPromptText.setVisibility(View.GONE);
		navButton.setVisibility(View.VISIBLE);
		navButton.setText(R.string.retry);
		naviMessageText.setText("");
	}
	
	/**
	 * Same layout as the retry state, but the button reads back_to_home_page.
	 */
	@Override
	protected void showReconnectButton() {
		naviInstallPromptText.setVisibility(View.GONE);
		navButton.setVisibility(View.VISIBLE);
		navButton.setText(R.string.back_to_home_page);
		naviMessageText.setText("");
	}
	
	/**
	 * Rewrites the install prompt to ask the old phone to install the new APK, and hides both the
	 * button and the message; showUpgradeInstallButton below does the same three steps.
	 */
	@Override
	protected void showInstallNewApkHint(){
		naviInstallPromptText.setText(R.string.old_phone_need_install_new_apk_to_connect);
		navButton.setVisibility(View.GONE);
		naviMessageText.setVisibility(View.GONE);
	}
	
	@Override
	protected void showUpgradeInstallButton(){
		naviInstallPromptText.setText(R.string.old_phone_need_install_new_apk_to_connect);
		navButton.setVisibility(View.GONE);
		naviMessageText.setVisibility(View.GONE);
	}
	
	@Override
	protected void showDisconnectButton(){
		naviInstallPromptText.setVisibility(View.GONE);
		navButton.setVisibility(View.VISIBLE);
		navButton.setText(R.string.disconnect);
		naviMessageText.setText("");
	}

	/**
	 * Puts the screen back to the same idle state as resetNavigation, and also restarts the
	 * connecting animation.
	 */
	@Override
	protected void resetNavButtonText(){
		navButton.setVisibility(View.GONE);
		naviMessageText.setText("");
		naviInstallPromptText.setText(R.string.new_phone_show_info);
		startConnectingAnimation();
	}
	
	@Override
	protected void startConnectingAnimation() {
		// The resource must be an animation-list, because the background is cast to
		// AnimationDrawable; any other drawable type would throw ClassCastException.
		connectingImage.setBackgroundResource(R.anim.animation_connecting_private);
		AnimationDrawable drawable = (AnimationDrawable) connectingImage.getBackground();
		drawable.start();
		// With one-shot off, the frames loop instead of stopping on the last one.
		drawable.setOneShot(false);
		connectingImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same idle state as resetNavButtonText, but the connecting animation is left as it is.
	 */
	@Override
	protected void resetNavigation() {
		navButton.setVisibility(View.GONE);
		naviMessageText.setText("");
		naviInstallPromptText.setText(R.string.new_phone_show_info);
	}
	
	/**
	 * Accent text uses G1 and primary text uses C1; the color is set before the text in both.
	 */
	@Override
	protected void setAccentText(TextView textView, String text){
		textView.setTextColor(getResources().getColor(R.color.private_textview_color_G1));
		textView.setText(text);
	}
	@Override
	protected void setPrimaryText(TextView textView, String text){
		textView.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		textView.setText(text);
	}
	@Override
	protected void applyPrimaryColor(TextView textView){
		textView.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
	}
	
	/**
	 * Private wording of the scan-failure message, read from resources each time.
	 */
	@Override
	protected String getScanFailedMessage(){
		return getString(R.string.scan_failed_prompt_private);
	}
	
	/**
	 * Opts out of chameleon coloring; the private flag below reports true.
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
