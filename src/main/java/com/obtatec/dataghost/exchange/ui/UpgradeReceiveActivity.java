/*
 * Shows the receiving side of a joint upgrade on the shared connect-phones layout. reFresh maps
 * the status held by the UpgradeManager singleton to a receiving or installing message, or, on
 * success, returns to NatEntranceActivity. The back key and onPrimaryAction look instead at the
 * receive and recover statuses from ModelRegistry. A running receive asks for confirmation in a
 * dialog and a running recover shows a wait toast. Other states either open ReceiveDetailsActivity
 * or exit after resetting the client connection.
 */
package com.obtatec.dataghost.exchange.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.UserInfoAdapter;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.exchange.upgrade.UpgradeStatus;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

/**
 * 一起升级时的接收方页面。
 */
public class UpgradeReceiveActivity extends BaseTransferActivity {
    private static final String TAG = "UpgradeReceiveActivity";
    /**
     * Stays null until setContent picks it by isNewPhone and hands it to the adapter.
     */
    private AmiUserInfo userInfo = null;
    /**
     * When true, the page shows the client model's host user; when false, the host model's current
     * user.
     */
    private boolean isNewPhone = false;

    private UserInfoAdapter adapter;

    /**
     * Built along with the instance and given this activity; setListeners attaches it to
     * navButton.
     */
    private View.OnClickListener clickListener = new UpgradeReceiveClickListener(this);

    @Override
    protected int getContentView() {
        return R.layout.pub_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // A missing extra reads as false. setContent depends on this value, so this must run
        // before it.
        isNewPhone = getIntent().getBooleanExtra("isNewPhone", false);
    }

    @Override
    protected void setContent() {
        super.setContent();
        adapter = new UserInfoAdapter();
        phonesGallery.setAdapter(adapter);

        if (isNewPhone) {
            userInfo = ModelRegistry.getClientModel().getHostUser();
        } else {
            userInfo = ModelRegistry.getHostModel().getCurrentUser();
        }
        Logger.log("upgrade amiUserInfo=" + userInfo);
        // The adapter was attached to the gallery before it had a user, so notifyDataSetChanged is
        // needed to redraw it with this one.
        adapter.setUserInfo(userInfo);
        adapter.notifyDataSetChanged();

        // Status and hint start empty, and reFresh fills phoneStatusText later according to the
        // upgrade status.
        phoneStatusText.setText("");
        naviMessageText.setText("");
        navButton.setVisibility(View.GONE);
        myPhoneImage.setBackgroundResource(R.drawable.new_phone_transfer_big);
        connectLineImage.setVisibility(View.VISIBLE);
        connectLineImage.setBackgroundResource(R.drawable.new_phone_connect_line);
    }

    @Override
    protected void setListeners() {
        navButton.setOnClickListener(clickListener);
    }

    @Override
    protected IMessage[] getIMessages() {
        return new IMessage[] { ExMessage.RECEIVE_PREPARE, ExMessage.RECEIVE_INFO_BEGIN,
                ExMessage.RECEIVE_INFO_SUCCESS, ExMessage.RECEIVE_INFO_FAILED,
                ExMessage.RECEIVE_DATA_BEGIN, ExMessage.RECEIVE_DATA_PROCESS_UPDATE,
                ExMessage.RECEIVE_DATA_SUCCESS, ExMessage.RECEIVE_DATA_FAILED,

                ExMessage.RECOVER_PREPARE, ExMessage.RECOVER_DATA_BEGIN,
                ExMessage.RECOVER_DATA_PROCESS_UPDATE, ExMessage.RECOVER_DATA_SUCCESS,
                ExMessage.RECOVER_DATA_FAILED,

                ExMessage.CS_CONNECT_FAILED, ExMessage.CS_CONNECT_SUCCESS,

                ExMessage.UPGRADING };
    }

    @Override
    protected void handleMessage(Message2 msg, Object content) {
    }

    @Override
    protected void processAfterCreate() {
    };

    @Override
    protected void reFresh() {
        // Any status that isUpgrading accepts shows the receiving text. UPGRADE_RESTORING shows
        // the installing text, and UPGRADE_SUCCESS leaves for the entrance page. Any other status,
        // NIL included, leaves the text as it is.
        UpgradeStatus currentState = UpgradeManager.getInstance().getStatus();
        if (UpgradeStatus.isUpgrading(currentState)) {
            showReceivingText();
        } else if (currentState == UpgradeStatus.UPGRADE_RESTORING) {
            showInstallingText();
        } else if (currentState == UpgradeStatus.UPGRADE_SUCCESS) {
            returnToEntrance();
        }
    }

    private void showInstallingText() {
        phoneStatusText.setText(getString(R.string.upgrade_install));
    }

    private void showReceivingText() {
        phoneStatusText.setText(getString(R.string.upgrade_receiving));
    }

    private void returnToEntrance() {
        // Resets the status to NIL before leaving, so a later reFresh does not see UPGRADE_SUCCESS
        // and start NatEntranceActivity again.
        UpgradeManager.getInstance().setStatus(UpgradeStatus.NIL);
        Intent intent = new Intent(this, NatEntranceActivity.class);
        // CLEAR_TOP returns to a NatEntranceActivity already on the back stack and closes the
        // activities above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 根据接收与恢复状态处理导航按钮的点击
     */
    final void onPrimaryAction() {
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        // Order matters: a running receive always gets the cancel dialog. Next, a finished receive
        // or recover opens the details page before any recovering check. For example, a receive
        // that has finished while the recover is still running opens the details page, not the
        // wait toast.
        if (ReceiveStatus.isReceiving(receiveStatus)) {
            showCancelReceiveDialog();
        } else if (RecoverStatus.isRecoverFinished(recoverStatus)
                || ReceiveStatus.isReceiveFinished(receiveStatus)) {
            Intent intent = new Intent(this, ReceiveDetailsActivity.class);
            startActivity(intent);
        } else if (RecoverStatus.isRecovering(recoverStatus)) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        } else {
            // No case above matched, so this falls back to the back-key logic, which reads both
            // statuses again.
            onBackPressed();
        }
    }

    /**
     * 显示取消接收数据的提示
     */
    protected void showCancelReceiveDialog() {
        // The dialog has no title. Its positive button gets a cancel listener and its negative
        // button an ignore listener, each built with this activity.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(null);
        b.setMessage(R.string.ex_cancel_receive_alert);
        b.setPositiveButton(R.string.sure, new UpgradeReceiveCancelListener(this));
        b.setNegativeButton(R.string.cancel, new UpgradeReceiveDialogIgnoreListener(this));
        b.show();
    }

    @Override
    public int getTitleId() {
        return R.string.i_am_new_mobile;
    }

    @Override
    public void onBackPressed() {
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        Logger.log("当前状态为 ：receiveStatus=" + receiveStatus + ";recoverStatus" + recoverStatus);
        // Receiving is checked first, so a running receive always asks for confirmation. A
        // finished recover or a failed receive exits, and a recover in progress only shows a wait
        // toast and keeps the page. Every other state, idle included, exits the same way.
        if (ReceiveStatus.isReceiving(receiveStatus)) {
            showCancelReceiveDialog();
        } else if (RecoverStatus.isRecoverFinished(recoverStatus)
                || ReceiveStatus.isReceiveFailed(receiveStatus)) {
            onTransferExit();
            finish();
        } else if (RecoverStatus.isRecovering(recoverStatus)) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        } else {
            onTransferExit();
            finish();
        }

        // 安装中不响应返回键
    }

    @Override
    public View.OnClickListener createNavigationListener() {
        return new UpgradeReceiveBackListener(this);
    }

    @Override
    protected void onTransferExit() {
        // The receive side resets the client connection manager, while the send page resets the
        // host one.
        ClientConnectManager.getInstance().resetConnection();
    }

}
