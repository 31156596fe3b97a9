package com.obtatec.appupgrade.jar.net;

import android.content.Context;

import com.obtatec.appupgrade.jar.exception.AppUpgradeNetException;
import com.obtatec.appupgrade.jar.logic.AppUpgradeImpl;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.State;
import com.obtatec.appupgrade.jar.logic.vo.NewVersion;
import com.obtatec.appupgrade.jar.storage.NewVersionPrefs;
import com.obtatec.appupgrade.jar.utils.CommonUtils;
import com.obtatec.appupgrade.jar.utils.Log;
import com.obtatec.appupgrade.jar.utils.NetworkUtils;

/**
 * One check for a newer version. A version counts as new when its versionCode is greater than
 * the running one; it is then kept in NewVersionPrefs and the state becomes READY_TO_DOWNLOAD
 * (DOWNLOAD_COMPLETE stays when that very version is already downloaded). Errors: 104 while a
 * download runs, 1001 without network, 100 when the server fails.
 */
public class CheckVersionJob implements Runnable {
    private static final String TAG = "CheckVersionJob";
    private final Context mContext;
    private final String mPackageName;
    private final CheckManager.Request mRequest;
    private final AppUpgradeImpl mAppUpgrade;
    // Running from creation, since CheckManager submits the job at once.
    private volatile boolean isRunning = true;
    private volatile boolean isCanceled = false;

    public CheckVersionJob(Context context, String appName, CheckManager.Request request) {
        mContext = context;
        mPackageName = appName;
        mRequest = request;
        mAppUpgrade = AppUpgradeImpl.getInstance(context, appName);
    }

    @Override
    public void run() {
        AppUpgradeImpl appUpgrade = mAppUpgrade;
        State lastState = appUpgrade.getState();
        if (lastState == State.DOWNLOADING) {
            finish(false, 104);
            return;
        }
        appUpgrade.setState(State.CHECKING);
        NewVersionPrefs versionPrefs = new NewVersionPrefs(mContext, mPackageName);
        int errorCode = 0;
        boolean hasNewVersion = false;
        try {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                errorCode = 1001;
            } else {
                NewVersion newVersion = new NewVersion(HttpUtils.checkVersion(mContext, mPackageName, mRequest));
                Log.d(TAG, "newest version " + newVersion.getVersion() + " " + newVersion.getDisplayVersion());
                hasNewVersion = newVersion.getVersion() > CommonUtils.getVersionCode(mContext);
                if (hasNewVersion) {
                    boolean downloaded = lastState == State.DOWNLOAD_COMPLETE
                            && versionPrefs.getNewVersion().getVersion() == newVersion.getVersion();
                    versionPrefs.setNewVersion(newVersion);
                    appUpgrade.setState(downloaded ? State.DOWNLOAD_COMPLETE : State.READY_TO_DOWNLOAD);
                }
            }
        } catch (AppUpgradeNetException e) {
            Log.d(TAG, e.getMessage());
            errorCode = 100;
        }
        if (errorCode != 0) {
            appUpgrade.setState(lastState);
        } else if (!hasNewVersion) {
            appUpgrade.setState(State.INITIAL);
        }
        finish(hasNewVersion, errorCode);
    }

    private void finish(boolean hasNewVersion, int errorCode) {
        isRunning = false;
        CheckManager.CheckCallBack callBack = mRequest.getCallBack();
        if (isCanceled || callBack == null) {
            return;
        }
        if (errorCode != 0) {
            callBack.onError(errorCode);
        } else {
            callBack.onResult(hasNewVersion);
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * The answer of a cancelled check still updates the state, but reaches no callback.
     */
    public void cancel() {
        isCanceled = true;
    }
}
