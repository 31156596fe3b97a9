/*
 * Restyles the new phone's NAT receive screen for private data by overriding
 * NatReceiveDataActivity hooks. The base class runs the transfer and calls these methods to pick
 * images, colors and button styles. Going back leads to NatEntrancePrivateActivity, and the
 * details view opens NatPriReceiveDetailsActivity. Chameleon coloring is off and the screen
 * reports itself as private.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.Intent;
import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.ui.nat.NatEntrancePrivateActivity;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * 新机接收界面，NAT连接方式
 *
 */
public class NatPriReceiveDataActivity extends NatReceiveDataActivity {
	@Override
	protected void getViews() {
		super.getViews();
		// Hides the reminder text right after the base has found its views; it is looked up by id,
		// not through a field.
		findViewById(R.id.navi_message_remind_tv).setVisibility(View.GONE);
	}

	@Override
	protected void setContent() {
		super.setContent();
		phoneStatusText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		myPhoneText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		naviMessageText.setTextColor(getResources().getColor(R.color.private_textview_color_C1));
		// After the base content, only three text colors and the background circle image change.
		CommonUtil.setRawImage(this, connectPhonesBack, R.drawable.pri_reproduction_pic_cercle);
	}
	
	@Override
	protected void setupScanningViews() {
		myPhoneImage.setBackgroundResource(R.drawable.pri_phone_transfer_big);
		myPhoneImage.setImageResource(R.drawable.pri_phone_transfer_phone_big);
		connectLineImage.setBackgroundResource(R.drawable.pri_phone_connect_line);
		naviButton.setBackgroundResource(R.drawable.private_button_selector);
		scanningImage.setBackgroundResource(R.drawable.pri_phone_diffuse_ring_view);
	}
	
	@Override
	protected int getOldPhoneIcon(){
		return R.drawable.pri_phone_transfer_small;
	}
	
	@Override
	protected int getContentColor(){
		return getResources().getColor(R.color.private_textview_color_C1);
	}
	
	/**
	 * The state argument is ignored, so every state gets the private button selector.
	 */
	@Override
	protected void updateNaviButton(int state) {
		naviButton.setBackgroundResource(R.drawable.private_button_selector);
	}
	
	@Override
	public int getTitleId() {
		return R.string.recieve_private_data;
	}
	
	@Override
	protected void backToEntrance() {
		Intent intent = new Intent(this, NatEntrancePrivateActivity.class);
		// CLEAR_TOP removes the activities above an existing entrance instance instead of stacking
		// a new one; this screen then finishes itself with the close transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.amigo_activity_close_enter, R.anim.amigo_activity_close_exit);
		finish();
	}

	@Override
	protected boolean isSupportChameleonColor() {
		return false;
	}
	
	@Override
	protected void openReceiveDetails() {
	    Intent intent = new Intent(this, NatPriReceiveDetailsActivity.class);
	    // Passes isCountShow as true to the details screen.
	    intent.putExtra("isCountShow", true);
	    startActivity(intent);
	}
	
	@Override
	protected void startArrowAnimation(){
		showRotatingImage(receiveArrowDown,
				R.drawable.pri_new_phone_receive_arrow_down,
				R.anim.send_down_arrows);
	}
	
	/**
	 * Status 0 shows the root-ok picture and 1 the normal phone picture; any other value leaves
	 * the current image unchanged.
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
