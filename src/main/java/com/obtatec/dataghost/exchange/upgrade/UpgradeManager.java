/*
 * Process-wide holder of upgrade progress. It is a lazily created singleton that keeps the current
 * UpgradeStatus and whether this side sends or receives the package. startSending and
 * startReceiving each set the status to UPGRADE_PREPARE, post ExMessage.UPGRADING, and register a
 * listener on the ClientController. Those listeners later move the status on and post the same
 * message again. Observers therefore read getStatus after each UPGRADING message to learn the
 * stage.
 */
package com.obtatec.dataghost.exchange.upgrade;

import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.util.Logger;

/**
 * 升级管理类
 */
public class UpgradeManager {

    private static UpgradeManager instance = null;

    /**
     * 升级状态
     */
    private UpgradeStatus status = UpgradeStatus.NIL;
    /**
     * 升级发送/接收标记
     */
    private boolean sending = false;

    /**
     * 获取升级管理类的唯一实例
     */
    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * 开始发送升级包
     */
    public void startSending() {
        setStatus(UpgradeStatus.UPGRADE_PREPARE);
        sending = true;
        MessageDispatcher.post(ExMessage.UPGRADING);
        final ClientController controller = ClientController.getInstance();
        // The send listener is registered last, after the status and flag are set. Its callbacks
        // therefore find UPGRADE_PREPARE and sending already true.
        controller.setSendListener(new UpgradeSendListener(this));
    }

    /**
     * 开始接收升级数据
     */
    public void startReceiving(final AmiEnv.AmiRole role) {
        Logger.info("准备接收升级数据");
        setStatus(UpgradeStatus.UPGRADE_PREPARE);
        sending = false;
        // Unlike the send path, receiving also switches AmiDataStorage to CURRENT_TIME path mode.
        // This is done before the receive listener is installed.
        AmiDataStorage.setAmiDataStorage(AmiDataStorage.PathMode.CURRENT_TIME);
        MessageDispatcher.post(ExMessage.UPGRADING);
        final ClientController controller = ClientController.getInstance();
        controller.setReceiveListener(new UpgradeReceiveListener(this));
    }

    /**
     * 同startReceiving（iOS通知处理以此名调用）
     */
    public void initReceive(final AmiEnv.AmiRole role) {
        startReceiving(role);
    }

    /**
     * 获取升级状态
     */
    public UpgradeStatus getStatus() {
        return status;
    }

    /**
     * 设置升级状态
     */
    public void setStatus(UpgradeStatus status) {
        this.status = status;
    }

    /**
     * 判断是否为发送中的升级数据
     */
    public boolean isSending() {
        return sending;
    }
}
