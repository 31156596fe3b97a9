/*
 * Receive-side callbacks for an upgrade transfer, installed by UpgradeManager.startReceiving. Only
 * two callbacks act. When a data type starts arriving, the status becomes UPGRADING. When that
 * data type completes, the first received file is installed as an APK and the status becomes
 * UPGRADE_SUCCESS. Both post ExMessage.UPGRADING so observers re-read the status. Every other
 * callback, failures included, is empty and leaves the status unchanged.
 */
package com.obtatec.dataghost.exchange.upgrade;

import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

final class UpgradeReceiveListener implements ReceiveProgressListener {

    final UpgradeManager upgradeManager;

    UpgradeReceiveListener(final UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onDataItemReceived(TransportItem transportItem, long newPos) {
    }

    @Override
    public void onReceiveInfoBegin() {

    }

    @Override
    public void onReceiveInfoFailed(AmiError.TransportError error) {

    }

    @Override
    public void onReceiveDataTotalFailed(AmiError.TransportError error) {

    }

    @Override
    public void onReceiveDataTypeSuccess(TransportPackage transportPackage) {
        // Index 0 is read and cast to FileTransportItem. The sending helper builds a package
        // holding a single file item: the APK.
        final FileTransportItem item = (FileTransportItem) transportPackage.getTransportItemList().get(0);
        final UpgradeTransferHelper upgradeTransferHelper = new UpgradeTransferHelper();
        // The installer screen is launched before the status changes. UPGRADE_SUCCESS here means
        // the install was started, not that it finished.
        upgradeTransferHelper.installApk(item.getReceivePath());
        upgradeManager.setStatus(UpgradeStatus.UPGRADE_SUCCESS);
        MessageDispatcher.post(ExMessage.UPGRADING);
    }

    @Override
    public void onReceiveDataTypeFailed(TransportPackage transportPackage, AmiError.TransportError error) {

    }

    @Override
    public void onReceiveDataType(TransportPackage transportPackage) {
        upgradeManager.setStatus(UpgradeStatus.UPGRADING);
        MessageDispatcher.post(ExMessage.UPGRADING);
    }

    @Override
    public void onReceiveDataItemBegin(TransportItem transportItem) {

    }

    @Override
    public void onReceiveDataItemFailed(TransportItem transportItem, AmiError.TransportError error) {

    }

    @Override
    public void onReceiveDataItemSuccess(TransportItem transportItem) {

    }

    @Override
    public void onReceiveInfoSuccess() {

    }

    @Override
    public void onReceiveDataBegin() {

    }

    @Override
    public void onReceiveSuccess() {

    }
}
