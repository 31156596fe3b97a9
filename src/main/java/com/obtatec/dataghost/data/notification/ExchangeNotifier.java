/*
 * Turns the state of a phone-to-phone data exchange into one system notification while the app is
 * in the background. After registerMessages subscribes it to the bus, each listed exchange message
 * makes onMessage call refreshNotification. That method reads the target activity class from
 * DataGhostStatusManager and the status models in ModelRegistry, then posts a connected, progress,
 * completion or recovery notice, or cancels notices. Every post goes through the one
 * NotificationPoster fetched with SEND_NOTIFICATION_ID, so each new notice replaces the last.
 * Tapping a notice reopens that same target activity, with a private-mode extra when needed.
 */
package com.obtatec.dataghost.data.notification;

import android.content.Context;
import android.content.Intent;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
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
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.ui.nat.NatEntrancePrivateActivity;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.MathUtil;

import java.util.Arrays;

/**
 * 传输通知管理者
 */
public class ExchangeNotifier implements MessageListener {
	
    /**
     * Application context taken when the singleton is built, used for intents and string
     * resources.
     */
    private Context mContext = DataGhostApp.getInstance();
    /**
     * Created lazily on the first getInstance call and then reused, so mShowCompletion and the bus
     * registration belong to one shared object.
     */
    private static ExchangeNotifier instance;
    /**
     * Bytes per megabyte, used to turn the models' byte counts into the whole-MB numbers shown in
     * the progress text and bar.
     */
    public static final int ONE_MB = 1024 * 1024;

    /**
     * Lets the receive-complete notice appear once only; nothing shown here sets it back to true
     * after it is cleared.
     */
    private boolean mShowCompletion = true;

    public static ExchangeNotifier getInstance() {
        if (instance == null) {
            instance = new ExchangeNotifier();
        }
        return instance;
    }

    private ExchangeNotifier() {
    }

    /**
     * Goes through the poster's cancelAll, so every notification the app posted is removed, not
     * only the exchange one; any exception that escapes is dropped without logging.
     */
    public void cancelNotifications() {
        try {
            NotificationPoster.getInstance(NotificationPoster.SEND_NOTIFICATION_ID).cancelAllNotifications();
        } catch (Exception e) {

        }

       
    }

    /**
     * Neither the message nor its data is inspected; any registered message simply triggers a full
     * refresh from the current model state.
     */
    @Override
    public void onMessage(Message2 message, Object data) {
        refreshNotification();
    }

    public void refreshNotification() {
        Logger.info("处理通知");
        // The target activity decides which kind of notice applies; a class matching none of the
        // five pairs below leaves the current notification as it is.
        Class<?> cls = DataGhostStatusManager.getInstance().getTargetActivity();
        NotificationPoster notificationPoster = NotificationPoster.getInstance(NotificationPoster.SEND_NOTIFICATION_ID);
        if (cls.equals(NatFindPhonesActivity.class) || cls.equals(NatPriFindPhonesActivity.class)) {
            // On the find-phones screens a notice is posted only once the client side reports
            // CONNECTED; in any other state nothing changes.
            if (ModelRegistry.getClientModel().getClientConnectStatus() == ClientConnectStatus.CONNECTED) {
                Logger.info("显示连接通知：" + cls);
                showConnectedNotification(cls, notificationPoster);
            }
        } else if (cls.equals(NatWaitPhonesActivity.class) || cls.equals(NatPriWaitPhonesActivity.class)) {
            // The wait-phones screens are the host side, so the host model's status is checked
            // here instead of the client's.
            if (ModelRegistry.getHostModel().getHostConnectStatus() == HostConnectStatus.CONNECTED) {
                Logger.info("显示连接通知：" + cls);
                showConnectedNotification(cls, notificationPoster);
            }
        } else if (cls.equals(NatSendDataActivity.class) || cls.equals(NatPriSendDataActivity.class)) {
            showTransferNotification(cls, notificationPoster, true);
        } else if (cls.equals(NatReceiveDataActivity.class) || cls.equals(NatPriReceiveDataActivity.class)) {
            showTransferNotification(cls, notificationPoster, false);
        } else if (cls.equals(NatEntranceActivity.class) || cls.equals(NatEntrancePrivateActivity.class)) {
            Logger.info("取消通知：" + cls);
            // On an entrance screen no exchange notice applies, so all notifications are cleared.
            notificationPoster.cancelAllNotifications();
        }
    }

    /**
     * Builds the intent and title once, then chooses by isSend and model status: progress while
     * data moves, a completion line on success, and on the receive side recovery lines once
     * receiving has finished. A status matching no branch posts nothing, so the last notice stays.
     */
    private void showTransferNotification(Class<?> cls, NotificationPoster notificationPoster, boolean isSend) {
        Intent intent = new Intent(mContext, cls);
        String title;
        if (DataGhostStatusManager.getInstance().isPrivateMode()) {
        	Logger.info("私密空间通知");
            // The extra tells the reopened activity it belongs to private mode, and the title
            // switches to the private entrance name.
            intent.putExtra("encryptspace", true);
            title = mContext.getResources().getString(R.string.entrance_private_title);
        } else {
            title = mContext.getResources().getString(R.string.entrance_title);
        }
        if (isSend) {
            SendStatus status = ModelRegistry.getConnectModel().getSendStatus();
            if (status == SendStatus.SENDING_DATA) {
                // The size divided by ONE_MB is cast to int, which drops any fraction, so a
                // quotient of 12.7 is shown as 12.
                int maxProgress = (int) MathUtil.divide(ModelRegistry.getConnectModel().getTotalSize(), ONE_MB);
                // Must come before showProgressNotification, which reads this stored max when it
                // sets the bar; it is the same singleton as notificationPoster.
                NotificationPoster.getInstance(NotificationPoster.SEND_NOTIFICATION_ID).setMaxProgress(maxProgress);
                int progress = (int) MathUtil.divide(ModelRegistry.getConnectModel().getTransferredSize(), ONE_MB);
                String currentSize = ModelRegistry.getConnectModel().getCurrentSize();
                // Main text reads like "12M/50M" for 12 of 50 MB; the model's current-size string
                // goes on the sub line.
                notificationPoster.showProgressNotification(intent, R.drawable.ami_notification, title,
                        progress + "M/" + maxProgress + "M", currentSize, progress);
            } else if (status == SendStatus.SEND_SUCCESS) {
            	Logger.info("显示数据传输完成通知：" + cls);
                // A plain post builds a fresh builder without the ongoing flag, so it replaces the
                // progress notice with one the user can dismiss.
                notificationPoster.showNotification(intent, R.drawable.ami_notification, title,
                        mContext.getResources().getString(R.string.data_transmission_to_complete));
            }
        } else {
            ReceiveStatus status = ModelRegistry.getReceiveModel().getReceiveStatus();
            // Read up front because the recovery checks below use it once the receive status is no
            // longer one of the first two cases.
            RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
            if (status == ReceiveStatus.RECEIVING_DATA) {
                int maxProgress = (int) MathUtil.divide(ModelRegistry.getReceiveModel().getTotalSize(), ONE_MB);
                NotificationPoster.getInstance(NotificationPoster.SEND_NOTIFICATION_ID).setMaxProgress(maxProgress);
                int progress = (int) MathUtil.divide(ModelRegistry.getReceiveModel().getTransferredSize(), ONE_MB);
                String currentSize = ModelRegistry.getReceiveModel().getCurrentSize();
                notificationPoster.showProgressNotification(intent, R.drawable.ami_notification, title,
                        progress + "M/" + maxProgress + "M", currentSize, progress);
            } else if (status == ReceiveStatus.RECEIVE_SUCCESS && mShowCompletion) {
                Logger.info("显示数据传输完成通知：" + cls);
                notificationPoster.showNotification(intent, R.drawable.ami_notification, title,
                        mContext.getResources().getString(R.string.data_transmission_to_complete));
                // Cleared so later refreshes while RECEIVE_SUCCESS holds reach the recovery checks
                // instead of repeating this notice.
                mShowCompletion = false;
            } else {
                // RECOVER_PREPARE and RECOVERING_DATA share one "recovering" text.
                if (recoverStatus == RecoverStatus.RECOVER_PREPARE ||
                        recoverStatus == RecoverStatus.RECOVERING_DATA) {
                    // ReceiveStatus.isReceiveFinished decides which receive states count as done;
                    // if it returns false, nothing is posted.
                    if (ReceiveStatus.isReceiveFinished(status)) {
                        notificationPoster.showNotification(intent, R.drawable.ami_notification, title,
                                mContext.getResources().getString(R.string.recovering_data));
                    }
                } else if (recoverStatus == RecoverStatus.RECOVER_SUCCESS) {
                	Logger.info("显示数据恢复完成通知：" + cls);
                    notificationPoster.showNotification(intent, R.drawable.ami_notification, title,
                            mContext.getResources().getString(R.string.ex_completed));                   
                }
            }
        }
    }

    /**
     * Posts a plain connected notice whose title and text are chosen by private mode; tapping it
     * reopens cls.
     */
    private void showConnectedNotification(Class<?> cls, NotificationPoster notificationPoster) {
        String title;
        String connected;
        Intent intent = new Intent(mContext, cls);
        if (DataGhostStatusManager.getInstance().isPrivateMode()) {
        	Logger.info("私密空间通知");
            intent.putExtra("encryptspace", true);
            title = mContext.getResources().getString(R.string.entrance_private_title);
            connected = mContext.getResources().getString(R.string.private_phone_connected);
        } else {
            title = mContext.getResources().getString(R.string.entrance_title);
            connected = mContext.getResources().getString(R.string.ami_phone_connected);
        }
        notificationPoster.showNotification(intent, R.drawable.ami_notification, title,
                connected);
    }

    /**
     * Subscribes this listener so bus events drive refreshNotification; ForegroundTracker calls
     * this when the app moves to the background.
     */
    public void registerMessages() {
        MessageBus.getInstance().registerListeners(Arrays.asList(getIMessages()), this);
    }

    /**
     * Removes the same messages for this same listener; getIMessages builds an equal array on each
     * call, so registering and removing match.
     */
    public void unregisterMessages() {
        MessageBus.getInstance().removeListeners(Arrays.asList(getIMessages()), this);
    }

    /**
     * Send, receive, connection, recovery and private-verification events plus one debug message;
     * any message added here also triggers a refresh.
     */
    private Message2[] getIMessages() {
        return new Message2[] {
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
                ExMessage.PRIVATE_VERIFICAT_BEGIN,
                ExMessage.RECEIVE_DATA_ACTIVITY_START,
                DebugMessage.OWN_APP_RESTORE_FAILED
        };
    }
}
