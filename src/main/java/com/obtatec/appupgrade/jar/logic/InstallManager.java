package com.obtatec.appupgrade.jar.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.obtatec.appupgrade.jar.IManager;
import com.obtatec.appupgrade.jar.storage.NewVersionPrefs;
import com.obtatec.appupgrade.jar.storage.UpgradePrefs;
import com.obtatec.appupgrade.jar.utils.CommonUtils;
import com.obtatec.appupgrade.jar.utils.Log;

import java.io.File;

/**
 * Hands the downloaded package to the system installer. The version it installs is kept under
 * "key_install_version_name", so the next start can report whether the install took. Errors: 4002
 * no downloaded file, 4003 the file is no valid package (it is deleted and the state goes back to
 * READY_TO_DOWNLOAD, so the next download fetches it again).
 */
public class InstallManager implements IManager {
    private static final String TAG = "InstallManager";
    private final Context mContext;
    private final String mPackageName;
    private final UpgradePrefs mUpgradePrefs;

    protected InstallManager(Context context, String appName) {
        mContext = context;
        mPackageName = appName;
        mUpgradePrefs = new UpgradePrefs(context, appName);
    }

    protected static final String getKey() {
        return InstallManager.class.getSimpleName();
    }

    void execute(Request request) {
        InstallCallBack callBack = request.getCallBack();
        AppUpgradeImpl appUpgrade = AppUpgradeImpl.getInstance(mContext, mPackageName);
        State state = appUpgrade.getState();
        String path = mUpgradePrefs.getString("key_download_local_filename", "");
        Log.d(TAG, "execute state = " + state + " file = " + path);
        if ((state != State.DOWNLOAD_COMPLETE && state != State.INSTALLING) || TextUtils.isEmpty(path)
                || !new File(path).exists()) {
            callBack.onError(4002);
            return;
        }
        if (mContext.getPackageManager().getPackageArchiveInfo(path, 0) == null) {
            CommonUtils.deleteDownloadFile(path);
            appUpgrade.setState(State.READY_TO_DOWNLOAD);
            callBack.onError(4003);
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mContext, request.getFileProviderAuthority(), file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // The shield keeps the installer from warning about an unknown source.
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, request.isInstallShield());
        mUpgradePrefs.setString("key_install_version_name",
                new NewVersionPrefs(mContext, mPackageName).getNewVersion().getDisplayVersion());
        appUpgrade.setState(State.INSTALLING);
        try {
            Activity activity = request.getActivity();
            if (activity != null) {
                activity.startActivityForResult(intent, request.getRequestCode());
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            callBack.onResult(true);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "no installer: " + e);
            appUpgrade.setState(State.DOWNLOAD_COMPLETE);
            callBack.onResult(false);
        }
    }

    /**
     * The installer runs in its own activity; cancelling gives up waiting for it, so the
     * downloaded package can be installed again.
     */
    @Override
    public void cancel() {
        AppUpgradeImpl appUpgrade = AppUpgradeImpl.getInstance(mContext, mPackageName);
        if (appUpgrade.getState() == State.INSTALLING) {
            appUpgrade.setState(State.DOWNLOAD_COMPLETE);
        }
    }

    public static final class Request implements IRequest {
        private boolean isInstallShield = true;
        private Activity mActivity;
        private int mRequestCode;
        private InstallCallBack mCallBack;
        private String mFileProviderAuthority;

        public Request setInstallShield(boolean installShield) {
            isInstallShield = installShield;
            return this;
        }

        public boolean isInstallShield() {
            return isInstallShield;
        }

        /**
         * The installer is started for a result of requestCode from this activity.
         */
        public Request setStartActivityParams(Activity activity, int requestCode) {
            mActivity = activity;
            mRequestCode = requestCode;
            return this;
        }

        public Activity getActivity() {
            return mActivity;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public Request setCallBack(InstallCallBack callBack) {
            mCallBack = callBack;
            return this;
        }

        public InstallCallBack getCallBack() {
            return mCallBack;
        }

        public Request setFileProviderAuthority(String authority) {
            mFileProviderAuthority = authority;
            return this;
        }

        public String getFileProviderAuthority() {
            return mFileProviderAuthority;
        }
    }

    public interface InstallCallBack extends ICallback {
        void onResult(boolean success);
    }
}
