/*
 * Receives install results from the upgrade library; results are only logged, while error codes go
 * to AppUpgradeManager.handleErrorCode.
 */
package com.obtatec.dataghost.upgrade;

import com.obtatec.appupgrade.jar.logic.InstallManager;
import com.obtatec.dataghost.util.Logger;

final class InstallCallBackImpl implements InstallManager.InstallCallBack {
    final AppUpgradeManager manager;

    InstallCallBackImpl(AppUpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean success) {
        // No message or state change follows a result, so state stays installing after a success.
        Logger.debug("InstallCallBack onResult = " + success);
    }

    @Override
    public void onError(int errorCode) {
        Logger.debug("InstallCallBack onError = " + errorCode);
        manager.handleErrorCode(errorCode);
    }

}
