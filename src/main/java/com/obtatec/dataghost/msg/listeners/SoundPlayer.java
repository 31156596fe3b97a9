/*
 * Plays and stops two sounds on the app's sound manager in response to exchange and UI messages.
 * getMessages lists the messages this listener is registered for, and onMessage checks each
 * condition on its own by identity comparison, so one message can match more than one branch.
 */
package com.obtatec.dataghost.msg.listeners;

import com.obtatec.dataghost.SoundManager;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ClientConnectModel;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.ui.message.UIMessage;
import com.obtatec.dataghost.util.LogUtil;

public class SoundPlayer extends BaseListener implements MessageListener {
    @Override
    public void onMessage(final Message2 imessage, final Object obj) {
        LogUtil.i("接收到消息iMessage=" + imessage + ",响铃 ");
        // Scanning starts the flash sound with the second playSound argument set to true; the
        // crystal sound below passes false.
        if (imessage == ExMessage.C_SCAN_BEGIN) {
            DataGhostApp.getSoundManager().playSound(SoundManager.AUDIO_FALSH, true);
        }
        // 界面恢复时，如果当前正处于扫描状态，则开始播放声音
        if (imessage == UIMessage.C_NEW_ACTIVITY_RESUME) {
            // On resume, the sound follows the current connection status: a scan still running
            // restarts the flash sound, and any other status stops it.
            ClientConnectModel clientConnectModel = ModelManager
                    .getClientConnectModel();
            LogUtil.i("连接状态=" + clientConnectModel.getConnectStatus());
            if (clientConnectModel.getConnectStatus() == ClientConnectStatus.SCANNING) {
                DataGhostApp.getSoundManager().playSound(SoundManager.AUDIO_FALSH, true);
            } else {
                DataGhostApp.getSoundManager().stop(SoundManager.AUDIO_FALSH);
            }

        }

        // 扫描结束、连接或界面暂停时停止扫描声音
        if (imessage == ExMessage.C_SCAN_FAILED || imessage == ExMessage.C_CONNCECT_REQUEST
                || imessage == ExMessage.CS_CONNECT_SUCCESS
                || imessage == ExMessage.CS_CONNECT_FAILED
                || imessage == ExMessage.C_STOP_CLIENT
                || imessage == UIMessage.C_NEW_ACTIVITY_PAUSE) {
            DataGhostApp.getSoundManager().stop(SoundManager.AUDIO_FALSH);
        }

        // C_SCAN_FAILED also matches the stop check above, so a failed scan first stops the flash
        // sound and then plays the crystal sound.
        if (imessage == ExMessage.S_CONNCECT_ASSURE || imessage == ExMessage.C_SCAN_FAILED
                || imessage == ExMessage.RECEIVE_DATA_SUCCESS
                || imessage == ExMessage.RECEIVE_DATA_FAILED) {
            DataGhostApp.getSoundManager().playSound(SoundManager.AUDIO_CRYSTAL, false);
        }
    }

    @Override
    public IMessage[] getMessages() {
        // Per BaseListener, these are the messages the listener is registered for, so a message
        // handled in onMessage but missing here never reaches it.
        IMessage[] messageArray = new IMessage[]{
                ExMessage.S_CONNCECT_ASSURE, ExMessage.C_SCAN_FAILED,
                ExMessage.C_STOP_CLIENT, ExMessage.RECOVER_DATA_SUCCESS,
                ExMessage.RECEIVE_DATA_FAILED, ExMessage.C_CONNCECT_REQUEST,
                ExMessage.CS_CONNECT_SUCCESS, ExMessage.CS_CONNECT_FAILED,
                ExMessage.C_SCAN_BEGIN, UIMessage.C_NEW_ACTIVITY_PAUSE,
                UIMessage.C_NEW_ACTIVITY_RESUME, ExMessage.RECEIVE_DATA_SUCCESS
        };

        return messageArray;
    }
}
