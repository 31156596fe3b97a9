/*
 * Mirrors the data-exchange state into a single system notification while the app is in the
 * background. Every incoming message, whatever its type, triggers handleMessage. That method asks
 * DataGhostStatusManager for the screen class that matches the current status, then chooses a
 * connected, progress, completed, recovery or cancel notice from the models in ModelManager. The
 * same class is the screen opened when the notice is tapped. Calls to registerMessage and
 * removeMessage are paired: the lifecycle callbacks register on going to the background and remove
 * on returning. All output goes through the shared NotificationUtil instance.
 */
package com.obtatec.dataghost.data.notification;

import android.content.Context;
import android.content.Intent;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.model.ClientConnectModel;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectModel;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.nat.NatFindPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriFindPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriReceiveDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriSendDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriWaitPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatReceiveDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatSendDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatWaitPhonesActivity;
import com.obtatec.dataghost.msg.DebugMessage;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.msg.RegisterManager;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.ui.nat.NatEntrancePrivateActivity;
import com.obtatec.dataghost.util.Arith;
import com.obtatec.dataghost.util.LogUtil;

import java.util.Arrays;

public class NatNotificationManager implements MessageListener {
    /**
     * Private and cleared only after the first receive-complete notice, and nothing sets it back.
     * That notice therefore appears at most once while this singleton lives.
     */
    private boolean isFirstReceiveSuccess = true;
    /**
     * Equals 1048576 bytes; byte sizes are divided by it so the notice shows megabytes.
     */
    public static final int ONE_MB = 1024 * 1024;
    private static NatNotificationManager mInstance;
    /**
     * Read once, when the singleton is built.
     */
    private Context mContext = DataGhostApp.getConext();

    private NatNotificationManager() {

    }

    /**
     * Created lazily on the first call and held in a static field that is never cleared.
     */
    public static NatNotificationManager getInstance() {
        if (mInstance == null) {
            mInstance = new NatNotificationManager();
        }
        return mInstance;
    }

    /**
     * cancelAll clears every notification the app has posted, not only the one posted here.
     */
    public void cancelNotification() {
        NotificationUtil.getInstance(NotificationUtil.TYPE_NORMAL).cancelAllNofication();
    }

    @Override
    public void onMessage(Message2 iMessage, Object object) {
        // Both arguments are ignored: any registered message just rebuilds the notification from
        // the current model state.
        handleMessage();
    }

    /**
     * Connect screens post only once the client or host reports CONNECTED. Send and receive
     * screens defer to showNotification, and the entrance screens clear everything. Any other
     * class leaves the existing notification as it is.
     */
    public void handleMessage() {
        LogUtil.d("处理通知");
        Class<?> classzz = DataGhostStatusManager.getInstance().getClassByStatus();
        NotificationUtil mNotificationUtil = NotificationUtil
                .getInstance(NotificationUtil.TYPE_NORMAL);
        if (classzz.equals(NatFindPhonesActivity.class)
                || classzz.equals(NatPriFindPhonesActivity.class)) {
            ClientConnectModel clientConnectModel = ModelManager.getClientConnectModel();
            // Finder screens read the client model, while the waiting screens below read the host
            // model.
            if (clientConnectModel.getConnectStatus() == ClientConnectStatus.CONNECTED) {
                LogUtil.d("显示连接通知：" + classzz);
                showConnectNotification(classzz, mNotificationUtil);
            }
        } else if (classzz.equals(NatWaitPhonesActivity.class)
                || classzz.equals(NatPriWaitPhonesActivity.class)) {
            HostConnectModel hostConnectModel = ModelManager.getHostConnectModel();
            if (hostConnectModel.getConnectStatus() == HostConnectStatus.CONNECTED) {
                LogUtil.d("显示连接通知：" + classzz);
                showConnectNotification(classzz, mNotificationUtil);
            }
        } else if (classzz.equals(NatSendDataActivity.class)
                || classzz.equals(NatPriSendDataActivity.class)) {
            showNotification(classzz, mNotificationUtil, true);
        } else if (classzz.equals(NatReceiveDataActivity.class)
                || classzz.equals(NatPriReceiveDataActivity.class)) {
            showNotification(classzz, mNotificationUtil, false);
        } else if (classzz.equals(NatEntranceActivity.class)
                || classzz.equals(NatEntrancePrivateActivity.class)) {
            LogUtil.d("取消通知：" + classzz);
            mNotificationUtil.cancelAllNofication();
        }
    }

    /**
     * Builds the tap intent for cls and picks the title by space. It then posts from the send
     * model when send is true, or from the receive and recovery models otherwise. A status that
     * matches no branch posts nothing, so the last notification stays in place.
     */
    private void showNotification(Class<?> cls, NotificationUtil mNotificationUtil, boolean send) {
        Class<?> classzz = cls;
        Intent intent = new Intent(mContext, classzz);
        String contentTile;
        // In private space the tap intent carries encryptspace=true and the private title is used.
        if (DataGhostStatusManager.getInstance().isFromPrivateSpace()) {
            LogUtil.d("私密空间通知");
            intent.putExtra("encryptspace", true);
            contentTile = mContext.getResources().getString(R.string.entrance_private_title);
        } else {
            contentTile = mContext.getResources().getString(R.string.entrance_title);
        }
        if (send) {
            SendStatus sendStatus = ModelManager.getSendModel().getSendStatus();
            if (sendStatus == SendStatus.SENDING_DATA) {
                // Bytes are divided by ONE_MB and cast to int, so the bar counts whole megabytes.
                // For example, 52428800 total bytes gives 50 and 15728640 completed bytes gives
                // 15, which shows as "15M/50M".
                int maxSize = (int) Arith.div(ModelManager.getSendModel().getTotalSize(), ONE_MB);
                // Must come before sendProgressNotification, which reads the maximum stored on the
                // shared NotificationUtil.
                NotificationUtil.getInstance(NotificationUtil.TYPE_NORMAL).setProgressMax(maxSize);
                int completedSize = (int) Arith.div(ModelManager.getSendModel()
                        .getTotalCompletedItemsSize(), ONE_MB);
                // Shown as the content info next to the bar.
                String calTime = ModelManager.getSendModel().getCompletedExpectedTimeMinute();
                String contentInfo = completedSize + "M/" + maxSize + "M";
                mNotificationUtil.sendProgressNotification(intent, R.drawable.ic_launcher,
                        contentTile, contentInfo, calTime, completedSize);
            } else if (sendStatus == SendStatus.SEND_SUCCESS) {
                LogUtil.d("显示数据传输完成通知：" + classzz);
                String contentString = mContext.getResources().getString(
                        R.string.data_transmission_to_complete);
                mNotificationUtil.sendNormalNotification(intent, R.drawable.ic_launcher,
                        contentTile, contentString);
            }
        } else {
            ReceiveStatus receiveStatus = ModelManager.getReceiveModel().getReceiveStatus();
            RecoverStatus recoverStaus = ModelManager.getRecoverModel().getRecoverStatus();
            // Receive status is checked before recovery. Recovery notices therefore appear only
            // when receiving is not in progress and the one-time completion notice is not still
            // pending.
            if (receiveStatus == ReceiveStatus.RECEIVING_DATA) {
                int maxSize = (int) Arith.div(ModelManager.getReceiveModel().getTotalSize(),
                        ONE_MB);
                NotificationUtil.getInstance(NotificationUtil.TYPE_NORMAL).setProgressMax(maxSize);
                int completedSize = (int) Arith.div(ModelManager.getReceiveModel()
                        .getTotalCompletedItemsSize(), ONE_MB);
                String calTime = ModelManager.getReceiveModel().getCompletedExpectedTimeMinute();
                String contentInfo = completedSize + "M/" + maxSize + "M";
                mNotificationUtil.sendProgressNotification(intent, R.drawable.ic_launcher,
                        contentTile, contentInfo, calTime, completedSize);
            } else if (receiveStatus == ReceiveStatus.RECEIVE_SUCCESS && isFirstReceiveSuccess) {
                LogUtil.d("显示数据传输完成通知：" + classzz);
                String contentString = mContext.getResources().getString(
                        R.string.data_transmission_to_complete);
                mNotificationUtil.sendNormalNotification(intent, R.drawable.ic_launcher,
                        contentTile, contentString);
                // Later calls while in RECEIVE_SUCCESS fall through to the recovery checks instead
                // of posting this notice again.
                isFirstReceiveSuccess = false;
            } else if (recoverStaus == RecoverStatus.RECOVER_PREPARE
                    || recoverStaus == RecoverStatus.RECOVERING_DATA) {
                // During prepare and recovery the text names the current data type; it is a normal
                // notice with no bar.
                String contentString = ModelManager.getRecoverModel()
                        .getCurrentDataTypeReminderString();
                LogUtil.d("显示数据恢复通知：" + classzz + " dataType:" + contentString);
                mNotificationUtil.sendNormalNotification(intent, R.drawable.ic_launcher,
                        contentTile, contentString);
            } else if (recoverStaus == RecoverStatus.RECOVER_SUCCESS) {
                LogUtil.d("显示数据恢复完成通知：" + classzz);
                String contentString = mContext.getResources().getString(R.string.ex_completed);
                mNotificationUtil.sendNormalNotification(intent, R.drawable.ic_launcher,
                        contentTile, contentString);
            }
        }
    }

    /**
     * Posts the connected notice; only the title and text depend on the private-space flag.
     */
    private void showConnectNotification(Class<?> cls, NotificationUtil mNotificationUtil) {
        Class<?> classzz = cls;
        Intent intent = new Intent(mContext, classzz);
        String contentTile;
        String contentString;
        if (DataGhostStatusManager.getInstance().isFromPrivateSpace()) {
            LogUtil.d("私密空间通知");
            intent.putExtra("encryptspace", true);
            contentTile = mContext.getResources().getString(R.string.entrance_private_title);
            contentString = mContext.getResources().getString(R.string.private_phone_connected);
        } else {
            contentTile = mContext.getResources().getString(R.string.entrance_title);
            contentString = mContext.getResources().getString(R.string.ami_phone_connected);
        }

        mNotificationUtil.sendNormalNotification(intent, R.drawable.ic_launcher, contentTile,
                contentString);
    }

    /**
     * Subscribes this manager so that each listed message calls onMessage; removeMessage later
     * passes the same list.
     */
    public void registerMessage() {
        RegisterManager.getInstance().registerListeners(Arrays.asList(getIMessages()), this);
    }

    public void removeMessage() {
        RegisterManager.getInstance().removeListeners(Arrays.asList(getIMessages()), this);
    }

    /**
     * Builds a new array on each call. Registration and removal both take their list from here, so
     * a message added here is covered by both.
     */
    private IMessage[] getIMessages() {
        return new IMessage[] {
                // 数据发送
                ExMessage.SEND_PREPARE,
                ExMessage.SEND_INFO_BEGIN,
                ExMessage.S_AP_CLOSED,
                ExMessage.S_AP_CLEARED,
                ExMessage.SEND_INFO_SUCCESS,
                ExMessage.SEND_INFO_FAILED,
                ExMessage.SEND_DATA_BEGIN,
                ExMessage.SEND_DATA_PROCESS_UPDATE,
                ExMessage.SEND_DATA_SUCCESS,
                ExMessage.SEND_DATA_FAILED,
                ExMessage.CS_CONNECT_FAILED,
                ExMessage.CS_CONNECT_SUCCESS,
                ExMessage.HEARTBEAT_CONNECT_BREAK,

                // 数据接收
                ExMessage.RECEIVE_PREPARE,
                ExMessage.RECEIVE_INFO_BEGIN,
                ExMessage.RECEIVE_INFO_SUCCESS,
                ExMessage.RECEIVE_INFO_FAILED,
                ExMessage.RECEIVE_DATA_BEGIN,
                ExMessage.RECEIVE_DATA_PROCESS_UPDATE,
                ExMessage.RECEIVE_DATA_SUCCESS,
                ExMessage.RECEIVE_DATA_FAILED,

                // 数据恢复
                ExMessage.RECOVER_PREPARE,
                ExMessage.RECOVER_DATA_BEGIN,
                ExMessage.RECOVER_DATA_PROCESS_UPDATE,
                ExMessage.RECOVER_DATA_SUCCESS,
                ExMessage.RECOVER_DATA_FAILED,

                ExMessage.PRIVATE_VERIFICAT_BEGIN,
                ExMessage.RECEIVE_DATA_ACTIVITY_START,
                DebugMessage.OWN_APP_RESTORE_FAILED };

    }

}
