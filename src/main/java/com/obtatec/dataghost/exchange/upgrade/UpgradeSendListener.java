/*
 * Send-side callbacks for an upgrade transfer, installed by UpgradeManager.startSending. When the
 * package's data type begins sending, the status becomes UPGRADING. When it succeeds, the status
 * becomes UPGRADE_SUCCESS. Both post ExMessage.UPGRADING so observers refresh. Every other
 * callback, failures included, is empty, so a failed send leaves the status at its last value.
 */
package com.obtatec.dataghost.exchange.upgrade;

import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

final class UpgradeSendListener implements SendProgressListener {
    final UpgradeManager upgradeManager;

    UpgradeSendListener(final UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onSendItemProgress(TransportItem transportItem, long newPos) {

    }

    @Override
    public void onSendDataBegin() {

    }

    @Override
    public void onSendInfoFailed(AmiError.TransportError error) {

    }

    @Override
    public void onSendDataFailed(AmiError.TransportError error) {
    }

    @Override
    public void onSendDataTypeSuccess(TransportPackage transportPackage) {
        // Success is recorded when the data type (the whole APK package) completes, not per item
        // and not in onSendDataSuccess.
        upgradeManager.setStatus(UpgradeStatus.UPGRADE_SUCCESS);
        MessageDispatcher.post(ExMessage.UPGRADING);
    }

    @Override
    public void onSendDataTypeFailed(TransportPackage transportPackage, AmiError.TransportError error) {

    }

    @Override
    public void onSendDataTypeBegin(TransportPackage transportPackage) {
        upgradeManager.setStatus(UpgradeStatus.UPGRADING);
        MessageDispatcher.post(ExMessage.UPGRADING);
    }

    @Override
    public void onSendItemBegin(TransportItem transportItem) {

    }

    @Override
    public void onSendItemFailed(TransportItem transportItem, AmiError.TransportError error) {

    }

    @Override
    public void onSendItemSuccess(TransportItem transportItem) {

    }

    @Override
    public void onSendInfoStart() {

    }

    @Override
    public void onSendInfoSuccess() {

    }

    @Override
    public void onSendDataSuccess() {

    }
}
