/*
 * Receiver-side upgrade screen that shows the peer's user info and a status line driven by
 * UpgradeManager's status. reFresh maps that status to receiving or installing text. On success it
 * resets the status and returns to an entrance screen chosen by private mode. The back key is
 * disabled. The action button decides between a cancel dialog, a details screen or a wait toast
 * from the receive and recover models.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.app.AmigoAlertDialog;

import android.content.Intent;
import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.UserInfoAdapter;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.exchange.upgrade.UpgradeStatus;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.ui.nat.NatEntrancePrivateActivity;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

public class NatUpgradeReceiveActivity extends NatBaseTransferActivity {
    private static final String TAG = "NatUpgradeReceiveActivity";
    private UserInfoAdapter transferAdapter;
    private AmiUserInfo userInfo = null;
    /**
     * Taken from the intent. It chooses whether the shown user comes from the client model's host
     * user or the host model's current user.
     */
    private boolean isNewPhone = false;

    @Override
    protected  int getContentView() {
        return R.layout.nat_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
    }

    @Override
    protected void setContent() {
        super.setContent();
        transferAdapter = new UserInfoAdapter();
        phonesGallery.setAdapter(transferAdapter);

        // A missing extra counts as false, so the host model's current user is shown.
        isNewPhone = getIntent().getBooleanExtra("isNewPhone", false);
        if (isNewPhone) {
            userInfo = ModelRegistry.getClientModel().getHostUser();
        } else {
            userInfo = ModelRegistry.getHostModel().getCurrentUser();
        }

        Logger.info("upgrade amiUserInfo=" + userInfo);
        // The user is passed as found and may be null if the chosen model has none.
        transferAdapter.setUserInfo(userInfo);
        transferAdapter.notifyDataSetChanged();
        phoneStatusText.setText("");
        naviMessageText.setText("");
        // The button is hidden at start, though setupReceiveViews still gives it the green
        // background.
        naviButton.setVisibility(View.GONE);
        connectLineImage.setVisibility(View.VISIBLE);
        setupReceiveViews();
    }

    protected void setupReceiveViews() {
        myPhoneImage.setBackgroundResource(R.drawable.new_phone_transfer_big);
        connectLineImage.setBackgroundResource(R.drawable.new_phone_connect_line);
        naviButton.setBackgroundResource(R.drawable.button_green_selector);
    }

    @Override
    protected void setListeners() {
        naviButton.setOnClickListener(nextClickListener);
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[]{
                ExMessage.RECEIVE_PREPARE,
                ExMessage.RECEIVE_INFO_BEGIN,
                ExMessage.RECEIVE_INFO_SUCCESS,
                ExMessage.RECEIVE_INFO_FAILED,
                ExMessage.RECEIVE_DATA_BEGIN,
                ExMessage.RECEIVE_DATA_PROCESS_UPDATE,
                ExMessage.RECEIVE_DATA_SUCCESS,
                ExMessage.RECEIVE_DATA_FAILED,
                ExMessage.RECOVER_PREPARE,
                ExMessage.RECOVER_DATA_BEGIN,
                ExMessage.RECOVER_DATA_PROCESS_UPDATE,
                ExMessage.RECOVER_DATA_SUCCESS,
                ExMessage.RECOVER_DATA_FAILED,
                ExMessage.CS_CONNECT_FAILED,
                ExMessage.CS_CONNECT_SUCCESS,
                ExMessage.UPGRADING
        };
    }

    @Override
    protected void processAfterCreate() {

    }

    @Override
    protected void reFresh() {
        // Any status for which isUpgrading is true shows the receiving text. Restoring shows
        // installing, success moves on, and any other status leaves the UI unchanged.
        UpgradeStatus upgradeStatus = UpgradeManager.getInstance().getStatus();
        if (UpgradeStatus.isUpgrading(upgradeStatus)){
            showReceivingUI();
        } else if (upgradeStatus == UpgradeStatus.UPGRADE_RESTORING){
            showInstallingUI();
        } else if (upgradeStatus == UpgradeStatus.UPGRADE_SUCCESS){
            handleUpgradeSuccess();
        }
    }

    private void showInstallingUI() {
        phoneStatusText.setText(getString(R.string.upgrade_install));
    }

    private void handleUpgradeSuccess() {
        // Reset to NIL before launching, so a later refresh does not start the entrance screen
        // again.
        UpgradeManager.getInstance().setStatus(UpgradeStatus.NIL);
        if (DataGhostEnv.isPrivateMode()) {
            startEntryActivity(NatEntrancePrivateActivity.class);
        }else {
            startEntryActivity(NatEntranceActivity.class);
        }
    }

    private void startEntryActivity(Class clazz) {
        Intent mIntent = new Intent(this, clazz);
        // If the entrance activity is already in the task, the activities above it, this one
        // included, are closed.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }

    private void showReceivingUI() {
        phoneStatusText.setText(getString(R.string.upgrade_receiving));
    }

    /**
     * The listed messages get no handling here, and the base implementation is not called.
     */
    @Override
    protected void handleMessage(Message2 msg, Object data) {
        
    }

    /**
     * Receiving shows the cancel dialog. A finished recovery or receive opens the details screen,
     * and recovering shows a wait toast. Anything else calls onBackPressed, which is empty here,
     * so the click does nothing.
     */
    final void onActionClick() {
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();

        if (ReceiveStatus.isReceiving(receiveStatus)) {
            showCancelReceiveDialog();
        } else if (RecoverStatus.isRecoverFinished(recoverStatus) || ReceiveStatus.isReceiveFinished(receiveStatus)) {
            startActivity(new Intent(this, NatReceiveDetailsActivity.class));
        } else if (RecoverStatus.isRecovering(recoverStatus)) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        } else {
            onBackPressed();
        }
    }

    /**
     * Sure and cancel are handled by separate listener classes holding this activity.
     */
    protected void showCancelReceiveDialog() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.stop_receive);
        builder.setMessage(R.string.ex_cancel_receive_alert);
        builder.setPositiveButton(R.string.sure, new CancelReceiveListener(this));
        builder.setNegativeButton(R.string.cancel, new NoOpReceiveDialogListener(this));
        builder.show();
    }

    /**
     * Built by its field initializer when the object is created, so it is ready before
     * setListeners runs.
     */
    private View.OnClickListener nextClickListener = new UpgradeReceiveClickListener(this);

    @Override
    public int getTitleId() {
        return R.string.i_am_new_mobile;
    }

    @Override
    public void onBackPressed() {
    }

    public View.OnClickListener getCancelClickListener() {
        return new ReceiveBackClickListener(this);
    }

    @Override
    protected View getGioneeLayout() {
        return findViewById(R.id.compatible_bottom_text);
    }

    @Override
    protected void releaseTransfer() {

    }

    @Override
    protected boolean shouldHoldWakeLock() {
        // This screen never holds a wake lock.
        return false;
    }

}
