package com.obtatec.appupgrade.common;

import android.content.Context;

import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.logic.AppUpgradeImpl;

/**
 * Hands out the process-wide upgrade library instance.
 */
public class FactoryAppUpgrade {

    public static IAppUpgrade getAppUpgrade(Context context, String appName) {
        return AppUpgradeImpl.getInstance(context, appName);
    }

    /**
     * Stops what the instance runs and drops it; the next getAppUpgrade starts a new one from the
     * persisted state.
     */
    public static void destoryGnAppUpgrade() {
        AppUpgradeImpl.destroyInstance();
    }
}
