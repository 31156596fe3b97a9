/*
 * Background session thread that sends an upgrade package to the peer described by userInfo. It
 * chooses the transfer mode from the identity of both devices. The peer's manufacturer is
 * lowercased, so its contains check ignores case. Both sides are logged, and the computed
 * isOldTransfer is passed with userInfo to UpgradeTransferHelper.sendUpgradePackage.
 */
package com.obtatec.dataghost.nat;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.upgrade.UpgradeTransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

final class UpgradeTask extends SessionThread {
	final NatBaseActivity activity;
	final AmiUserInfo userInfo;

	UpgradeTask(NatBaseActivity activity, AmiUserInfo userInfo) {
		super();
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {

		UpgradeTransferHelper utilHelper = new UpgradeTransferHelper();
		String deviceName = null;
		String manufacturer = null;
		// A null userInfo only logs a warning and is still passed to sendUpgradePackage.
		if (userInfo != null) {
			deviceName = userInfo.getName();
			manufacturer = userInfo.getDeviceManufacturer();
			if (manufacturer != null) {
				manufacturer = manufacturer.toLowerCase();
			}
		} else {
			Logger.warn("amiUserInfo==null");
		}

		Logger.info("本机是否为金立=" + DataGhostApp.isGioneeDevice() + "，设备名称="
				+ DeviceUtil.getDeviceName());
		Logger.info("对方手机来自=" + manufacturer + "，设备名称=" + deviceName);

		// If the local device check fails the result is always true. On a matching local device, a
		// missing peer name or manufacturer (for example, a null userInfo) gives false.
		boolean isOldTransfer = true;
		if (!DataGhostApp.isGioneeDevice()) {
			isOldTransfer = true;
		} else {
			// 本机为金立时，仅当对方也是金立且双方都不是M2017时为true
			if (manufacturer != null && deviceName != null) {
				if (manufacturer.contains("gionee")) {
					if (DeviceUtil.getDeviceName().contains("M2017")
							|| deviceName.contains("M2017")) {
						isOldTransfer = false;
					} else {
						isOldTransfer = true;
					}
				} else {
					isOldTransfer = false;
				}
			} else {
				isOldTransfer = false;
			}
		}
		utilHelper.sendUpgradePackage(isOldTransfer, userInfo);
	}
}
