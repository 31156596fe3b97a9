/*
 * Restyles the old phone's NAT send screen for private data by overriding NatSendDataActivity
 * hooks. The base class drives the transfer and calls these methods for images, colors and button
 * styles. setupDiagramViews also styles the navigation button through updateNaviButton. When the
 * sent-files text is updated, the continue button aligns to its parent, the navigation button is
 * hidden and the status reads data_send_success.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;
import android.widget.RelativeLayout;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * 旧机传输数据界面，NAT连接方式
 *
 */
public class NatPriSendDataActivity extends NatSendDataActivity {
	
	@Override
	protected void getViews(){
		super.getViews();
		// Hides the reminder text right after the base has found its views.
		findViewById(R.id.navi_message_remind_tv).setVisibility(View.GONE);
	}
	
	@Override
	protected void setContent(){
		super.setContent();
		phoneStatusText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		myPhoneText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		CommonUtil.setRawImage(this, connectPhonesBack, R.drawable.pri_reproduction_pic_cercle);
	}


	@Override
	protected int getSmallPhoneIconRes() {
		return R.drawable.pri_phone_transfer_small;
	}

	@Override
	protected int getContentColor() {
		return getResources().getColor(R.color.private_textview_color_C1);
	}

	@Override
	protected void setupDiagramViews() {
		myPhoneImage.setBackgroundResource(R.drawable.pri_phone_transfer_big);
		myPhoneImage.setImageResource(R.drawable.pri_phone_transfer_phone_big);
		connectLineImage.setBackgroundResource(R.drawable.pri_phone_connect_line);
		continueButton.setBackgroundResource(R.drawable.private_button_selector);
		scanningImage.setBackgroundResource(R.drawable.pri_phone_diffuse_ring_view);
		// Styles naviButton during setup; the override below ignores the argument, so 0 has no
		// special meaning here.
		updateNaviButton(0);
	}

	/**
	 * Every status gets the same private button selector.
	 */
	@Override
	protected void updateNaviButton(int rootStatus) {
		naviButton.setBackgroundResource(R.drawable.private_button_selector);

	}
	
	@Override
	public int getTitleId() {
		return R.string.send_private_data;
	}
	
	@Override
	protected void updateSentFilesText() {
		// The cast requires continueButton to sit in a RelativeLayout; alignWithParent makes the
		// parent stand in for any anchor that is missing or gone, and setLayoutParams applies the
		// change.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
	    params.alignWithParent = true;
        continueButton.setLayoutParams(params);
		naviMessageText.setText("");
		naviButton.setVisibility(View.GONE);
		myPhoneText.setText(R.string.data_send_success);
	}
	
	@Override
	protected boolean isSupportChameleonColor() {
		return false;
	}
	
	@Override
	protected void startArrowAnimation() {
		showRotatingImage(sendArrowUp,
				R.drawable.pri_old_phone_send_arrow_up,
				R.anim.send_up_arrows);
	}

	/**
	 * Status 0 shows the root-ok picture, 1 the normal phone picture, and other values leave the
	 * image unchanged.
	 */
	@Override
	protected void updateMyPhoneImage(int rootStatus) {
		switch (rootStatus) {
		case 0:
			myPhoneImage.setImageResource(R.drawable.pri_root_ok);
			break;
		case 1:
			myPhoneImage.setImageResource(R.drawable.pri_phone_transfer_phone_big);
			break;
		default:
			break;
		}
	}
	@Override
	protected boolean isPrivateActivity() {
		return true;
	}

}
