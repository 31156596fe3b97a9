package com.obtatec.dataghost.exchange.upgrade;

import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.control.SendProgressListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

final class UpgradeSendListener implements SendProgressListener {
    final UpgradeManager upgradeManager;

    UpgradeSendListener(final UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onItemProgress(TransportItem transportItem, long newPos) {

    }

    @Override
    public void onTransferStart() {

    }

    @Override
    public void onTransferError(AmiError.TransportError error) {

    }

    @Override
    public void onTransferPause() {

    }

    @Override
    public void onTransferResume() {

    }

    @Override
    public void onTransferFailed(AmiError.TransportError error) {
    }

    @Override
    public void onTransferCancel() {
    }

    @Override
    public void onPackageSuccess(TransportPackage transportPackage) {
        upgradeManager.setStatus(UpgradeStatus.UPGRADE_SUCCESS);
        MessageDispatcher.post(ExMessage.UPGRADING);
    }

    @Override
    public void onPackageFailed(TransportPackage transportPackage, AmiError.TransportError error) {

    }

    @Override
    public void onPackageStart(TransportPackage transportPackage) {
        upgradeManager.setStatus(UpgradeStatus.UPGRADING);
        MessageDispatcher.post(ExMessage.UPGRADING);
    }

    @Override
    public void onItemStart(TransportItem transportItem) {

    }

    @Override
    public void onItemFailed(TransportItem transportItem, AmiError.TransportError error) {

    }

    @Override
    public void onItemSuccess(TransportItem transportItem) {

    }
}
