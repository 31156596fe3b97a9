package com.obtatec.dataghost.exchange.upgrade;

import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.control.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

final class UpgradeReceiveListener implements ReceiveProgressListener {

    final UpgradeManager upgradeManager;

    UpgradeReceiveListener(final UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onItemProgress(TransportItem transportItem, long newPos) {
    }

    @Override
    public void onReceiveStart() {

    }

    @Override
    public void onReceiveError(AmiError.TransportError error) {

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
        final FileTransportItem item = (FileTransportItem) transportPackage.getTransportItemList().get(0);
        final UpgradeTransferHelper upgradeTransferHelper = new UpgradeTransferHelper();
        upgradeTransferHelper.installApk(item.getReceivePath());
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
