/*
 * Turns scan, connection, transfer and activity lifecycle messages into calls on the notification
 * helper from DataGhostApp. AUDIO_FALSH is shown with true while scanning and cancelled when
 * scanning ends or the activity pauses. AUDIO_CRYSTAL is shown with false on connection and
 * receive events, and showNotification gets 33 or 34 after transfers and recoveries. The if blocks
 * are independent, so one message can trigger several of them: C_SCAN_FAILED cancels AUDIO_FALSH
 * and then shows AUDIO_CRYSTAL, and RECEIVE_DATA_FAILED shows AUDIO_CRYSTAL and then 34.
 */
package com.obtatec.dataghost.msg.handler;

import com.obtatec.dataghost.SoundManager;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ClientConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.ui.message.UIMessage;
import com.obtatec.dataghost.util.Logger;

public class ScanMessageHandler extends MessageSource implements MessageListener {

    @Override
    public void onMessage(Message2 iMessage, Object userData) {
        Logger.debug("接收到消息iMessage=" + iMessage + ",响铃 ");
        if (iMessage == ExMessage.C_SCAN_BEGIN) {
            // 连接状态一开始就是“扫描中...”
            DataGhostApp.getNotificationHelper().showNotification(SoundManager.AUDIO_FALSH, true);
        }
        // On resume the state is rebuilt from the client model, not from the last message, so a
        // scan that was still running when the activity paused gets its notification back.
        if (iMessage == UIMessage.C_NEW_ACTIVITY_RESUME) {
            ClientConnectionState clientModel = ModelRegistry.getClientModel();
            Logger.debug("连接状态=" + clientModel.getConnectStatus());
            if (clientModel.getConnectStatus() == ClientConnectStatus.SCANNING) {
                // 正在扫描中
                DataGhostApp.getNotificationHelper().showNotification(SoundManager.AUDIO_FALSH, true);
            } else {
                DataGhostApp.getNotificationHelper().cancelNotification(SoundManager.AUDIO_FALSH);
            }
        }
        // Each message that ends or leaves a scan cancels AUDIO_FALSH, and so does the activity
        // pause.
        if (iMessage == ExMessage.C_SCAN_FAILED || iMessage == ExMessage.C_CONNCECT_REQUEST
                || iMessage == ExMessage.CS_CONNECT_SUCCESS || iMessage == ExMessage.CS_CONNECT_FAILED
                || iMessage == ExMessage.C_STOP_CLIENT || iMessage == UIMessage.C_NEW_ACTIVITY_PAUSE) {
            DataGhostApp.getNotificationHelper().cancelNotification(SoundManager.AUDIO_FALSH);
        }

        // 传输状态
        if (iMessage == ExMessage.S_CONNCECT_ASSURE || iMessage == ExMessage.C_SCAN_FAILED
                || iMessage == ExMessage.RECEIVE_DATA_SUCCESS || iMessage == ExMessage.RECEIVE_DATA_FAILED) {
            DataGhostApp.getNotificationHelper().showNotification(SoundManager.AUDIO_CRYSTAL, false);
        }

        if (iMessage == ExMessage.SEND_DATA_SUCCESS || iMessage == ExMessage.RECOVER_DATA_SUCCESS) {
            // 传输、恢复完成
            DataGhostApp.getNotificationHelper().showNotification(33, false);
        }

        if (iMessage == ExMessage.SEND_INFO_FAILED || iMessage == ExMessage.SEND_DATA_FAILED
                || iMessage == ExMessage.RECEIVE_INFO_FAILED || iMessage == ExMessage.RECEIVE_DATA_FAILED
                || iMessage == ExMessage.RECOVER_DATA_FAILED) {
            // 传输、恢复失败
            DataGhostApp.getNotificationHelper().showNotification(34, false);
        }
    }

    /**
     * Returns the same seventeen messages that onMessage tests, as a new array on each call; keep
     * the two in step.
     */
    @Override
    public Message2[] getMessages() {
        return (new Message2[] { ExMessage.S_CONNCECT_ASSURE, ExMessage.C_SCAN_FAILED, ExMessage.C_STOP_CLIENT,
                ExMessage.RECOVER_DATA_SUCCESS, ExMessage.RECEIVE_DATA_FAILED, ExMessage.C_CONNCECT_REQUEST,
                ExMessage.CS_CONNECT_SUCCESS, ExMessage.CS_CONNECT_FAILED, ExMessage.C_SCAN_BEGIN,
                UIMessage.C_NEW_ACTIVITY_PAUSE, UIMessage.C_NEW_ACTIVITY_RESUME,
                //传输
                ExMessage.SEND_DATA_FAILED, ExMessage.RECEIVE_DATA_SUCCESS, ExMessage.SEND_DATA_SUCCESS, ExMessage.SEND_INFO_FAILED,
                ExMessage.RECOVER_DATA_FAILED, ExMessage.RECEIVE_INFO_FAILED });
    }

}
