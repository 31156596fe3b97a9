/*
 * Coordinates checking, downloading and installing an app update for the whole process.
 * getInstance builds one instance on a looper thread, restores the persisted upgrade state and
 * creates the check, download and install managers, kept in a map by their class keys. The public
 * request methods hand each request to the matching manager. Every state change goes through
 * setState, which saves the state in prefs and posts a main-looper message. That message registers
 * the network and storage receivers while downloading and unregisters them otherwise. The
 * receivers interrupt the download when the network or media goes away and resume it when both
 * return.
 */
package com.obtatec.appupgrade.jar.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.IManager;
import com.obtatec.appupgrade.jar.IVersionInfo;
import com.obtatec.appupgrade.jar.exception.AppUpgradeNetException;
import com.obtatec.appupgrade.jar.exception.AppUpgradeRuntimeException;
import com.obtatec.appupgrade.jar.logic.vo.NewVersion;
import com.obtatec.appupgrade.jar.net.HttpUtils;
import com.obtatec.appupgrade.jar.storage.NewVersionPrefs;
import com.obtatec.appupgrade.jar.storage.UpgradePrefs;
import com.obtatec.appupgrade.jar.utils.CommonUtils;
import com.obtatec.appupgrade.jar.utils.Log;
import com.obtatec.appupgrade.jar.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class AppUpgradeImpl implements IAppUpgrade {
    private static final String TAG = "AppUpgradeImpl";
    /**
     * The single instance, created by getInstance and dropped by destroyInstance.
     */
    private static AppUpgradeImpl sAppUpgradeManager = null;
    private Context mApplicationContext;
    private VersionInfoImpl mVersionInfoImpl;
    private UpgradePrefs mUpgradePrefs;
    
    /**
     * Lock for mState and its persisted copy, so that a write and the consistency check in
     * getState never interleave.
     */
    private final Object mStateObj = new Object();
    private State mState = State.INITIAL;

    /**
     * Only read and written from the main-looper callback, so register and unregister calls run
     * one at a time on one thread.
     */
    private boolean isRegister = false;
    private DownloadBroadcastReceiver mReceiver;
    private NetBroadcastReceiver mNetBroadcastReceiver;
    private final Map<String, IManager> mManagerMap;
    private String mPackageName; //用于查询获取某个app的信息
    
    private static final int MSG_UI_REGISTER_BROADCASTRECEIVER = 100;
    private static final int MSG_UI_UNREGITER_BROADCASTRECEIVER = 101;
    private Handler mUIHandler;
    /**
     * Runs on the main looper. Returning false lets the Handler's own handleMessage run too, which
     * does nothing for a plain Handler.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_UI_REGISTER_BROADCASTRECEIVER:
                registerDownloadBroadcastReceiver();
                break;
            case MSG_UI_UNREGITER_BROADCASTRECEIVER:
                unRegisterDownloadBroadcastReceiver();
                break;
            }
            return false;
        }
    };
    
    private AppUpgradeImpl(Context context, String appName) {
        threadCheck(context);
        mApplicationContext = context.getApplicationContext();
        mReceiver = new DownloadBroadcastReceiver();
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        // The handler is bound to the main looper, so receiver registration always happens on the
        // main thread, whichever looper thread builds the instance. It must exist before the
        // setState calls below, because setState posts to it.
        Looper mainLooper = Looper.getMainLooper();
        mUIHandler = new Handler(mainLooper, mCallback);
        // Falls back to the host app's package when no name is given. The prefs and version info
        // below still receive the raw appName.
        mPackageName = TextUtils.isEmpty(appName) ? context.getPackageName() : appName;
        mUpgradePrefs = new UpgradePrefs(context, appName);
        mVersionInfoImpl = new VersionInfoImpl(context, appName);
        // Restores the last persisted state; a missing value reads as INITIAL.
        mState = State.getState(mUpgradePrefs.getInt("key_state", State.INITIAL.value()));
        switch(mState){
        case INITIAL:
            break;
        case CHECKING://如果上次关于检测的各种请求还未返回,就统统当作失败,回到init态,让外层重新拉起check
            setState(State.INITIAL);
            break;
        case READY_TO_DOWNLOAD:
            break;
        case DOWNLOADING:
        case DOWNLOAD_PAUSED:
        case DOWNLOAD_INTERRUPT:
            setState(State.READY_TO_DOWNLOAD);//从之前下载的状态,回转到下载前,让外层拉起继续下载
            break;
        // A finished download or an install in progress is resolved by comparing the installed
        // version with the stored new version, which ends in DOWNLOAD_COMPLETE or INITIAL.
        case DOWNLOAD_COMPLETE:
        case INSTALLING:
            initStateByVersionCompare();
            break;
        }
        Log.d(TAG, "init state = "+mState);
        // Keys are each manager's class simple name, so each lookup below and in the receivers
        // finds exactly one manager per kind.
        mManagerMap = new HashMap<String, IManager>();
        mManagerMap.put(CheckManager.getKey(), new CheckManager(mApplicationContext, mPackageName));
        mManagerMap.put(DownloadManager.getKey(), new DownloadManager(mApplicationContext, mPackageName));
        mManagerMap.put(InstallManager.getKey(), new InstallManager(mApplicationContext, mPackageName));
        
        // A stored install version name triggers a background upload that reports whether that
        // install took effect.
        String installVersionName = mUpgradePrefs.getString("key_install_version_name", "");
        Log.d(TAG, "installedVersion :" + installVersionName);
        if (!TextUtils.isEmpty(installVersionName)) {
            UploadInstallInfo uploadInstallInfo = new UploadInstallInfo(context);
            uploadInstallInfo.execute(installVersionName);
        }
    }
    
    /**
     * Only the first call's context and appName take effect. Later calls return the same instance
     * whatever their arguments.
     */
    public static synchronized AppUpgradeImpl getInstance(Context context, String appName) {
        if (sAppUpgradeManager == null) {
            sAppUpgradeManager = new AppUpgradeImpl(context, appName);
        }
        return sAppUpgradeManager;
    }

    /**
     * Cancels the managers, drops the receivers and forgets the instance.
     */
    public static synchronized void destroyInstance() {
        if (sAppUpgradeManager != null) {
            for (IManager manager : sAppUpgradeManager.mManagerMap.values()) {
                manager.cancel();
            }
            // Unregistration is posted rather than done here, so it runs later on the main looper.
            // A later getInstance call builds a fresh instance.
            sAppUpgradeManager.mUIHandler.sendEmptyMessage(MSG_UI_UNREGITER_BROADCASTRECEIVER);
            sAppUpgradeManager = null;
        }
    }
    
    /**
     * Example: installed versionCode 5 and stored new version 6 give DOWNLOAD_COMPLETE, while 6
     * against 6 gives INITIAL. A stored version of 0 also gives DOWNLOAD_COMPLETE.
     */
    private void initStateByVersionCompare() {
        NewVersion newVersion = new NewVersionPrefs(mApplicationContext, mPackageName).getNewVersion();
        int currentVersion = CommonUtils.getVersionCode(mApplicationContext);
        Log.d(TAG, "currentVersion = "+currentVersion + ": newVersion = "+newVersion.getDisplayVersion());
        int version = newVersion.getVersion();
        if (version == 0 || currentVersion < version) {
            setState(State.DOWNLOAD_COMPLETE);
        } else {
            setState(State.INITIAL);
        }
    }

    @Override
    public IManager checkAppVersion(CheckManager.Request request) {
        // Returns null and starts nothing when the request is null. Otherwise every call returns
        // the same shared CheckManager.
        IManager manager = null;
        if (request != null) {
            Log.d(TAG, "checkAppVersion request = "+request);
            manager = mManagerMap.get(CheckManager.getKey());
            ((CheckManager) manager).execute(request);
        } else {
            Log.d(TAG, "checkAppVersion request is null!");
        }
        return manager;
    }
    
    @Override
    public IDownloadManager downloadApk(DownloadManager.Request request) {
        // Same pattern as checkAppVersion: a null request returns null, and the one download
        // manager is shared across calls.
        IDownloadManager manager = null;
        if (request != null) {
            manager = (DownloadManager) mManagerMap.get(DownloadManager.getKey());
            ((DownloadManager) manager).execute(request);
        } else {
            Log.d(TAG, "downloadApk request is null!");
        }
        return manager;
    }

    @Override
    public IManager installApk(InstallManager.Request request) {
        IManager manager = null;
        if (request != null) {
            manager = mManagerMap.get(InstallManager.getKey());
            ((InstallManager) manager).execute(request);
        } else {
            Log.d(TAG, "installApk request is null!");
        }
        return manager;
    } 

    @Override
    public void onKeyUpgrade() {
    }

    @Override
    public IVersionInfo getVersionInfo() {
        return mVersionInfoImpl;
    }

    /**
     * <li>Can only be invoked on a looper thread.
     * <li>Can not accept null with a NullPointerException to be thrown
     * */
    private void threadCheck(Context context) {
        if (null == context) {
            throw new NullPointerException("context is null");
        }
        
        // Rejects threads that have no Looper, such as plain worker threads.
        if (Looper.myLooper() == null) {
            throw new RuntimeException("must be invoked on a looper thread.");
        }
    }

    private void onDownloadResume() {
        DownloadManager downloadManager = (DownloadManager) mManagerMap.get(DownloadManager.getKey());
        // Both receivers call this once the cause of an interrupt has cleared.
        downloadManager.restart();
    }
    
    public void setState(State state) {
        synchronized (mStateObj){
            Log.d(TAG, "setState() mState = "+mState+"  state = "+state);
            mState = state;
            // The state is written before the receiver message is posted, so getState's prefs
            // check already sees the new value.
            mUpgradePrefs.setInt("key_state", mState.value());//兼容开机时查SP获取state状态
            // DOWNLOADING registers the receivers, and DOWNLOAD_INTERRUPT leaves them registered
            // so a returning network or remounted medium can resume the download. Every other
            // state unregisters them.
            switch (state){
            case DOWNLOAD_INTERRUPT:
                break;
            case DOWNLOADING:
                mUIHandler.sendEmptyMessage(MSG_UI_REGISTER_BROADCASTRECEIVER);
                break;
            default:
                mUIHandler.sendEmptyMessage(MSG_UI_UNREGITER_BROADCASTRECEIVER );
                break;
            } 
        }
    }
    
    public State getState() {
        State state = null;
        synchronized (mStateObj){
            // Compares the persisted state with the one in memory. A persisted INITIAL skips the
            // check; any other mismatch throws AppUpgradeRuntimeException.
            state = State.getState(mUpgradePrefs.getInt("key_state", State.INITIAL.value()));
            if (state != State.INITIAL && state != mState) {//初次没有写入过sp,无法用作对比
                throw new AppUpgradeRuntimeException("state error!!!");
            }
            return mState;
        }
    }
    
    private void registerDownloadBroadcastReceiver() {
        Log.d(TAG, "registerDownloadBroadcastReceiver "+isRegister);
        if (!isRegister) {
            Log.d(TAG, "registerDownloadBroadcastReceiver");
            IntentFilter filter = new IntentFilter();
            // Connectivity changes drive both pausing and resuming the download.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mApplicationContext.registerReceiver(mNetBroadcastReceiver, filter);

            IntentFilter storageFilter = new IntentFilter();
            storageFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            storageFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            storageFilter.addAction(Intent.ACTION_MEDIA_SHARED);
            storageFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            // Media broadcasts carry a file URI, and a filter with no data scheme would not match
            // them.
            storageFilter.addDataScheme("file");
            mApplicationContext.registerReceiver(mReceiver, storageFilter);
            isRegister = true;
        }
    }
    
    private void unRegisterDownloadBroadcastReceiver() {
        if (isRegister) {
            Log.d(TAG, "unRegisterDownloadBroadcastReceiver");
            mApplicationContext.unregisterReceiver(mReceiver);
            mApplicationContext.unregisterReceiver(mNetBroadcastReceiver);
            isRegister = false;
        }
    }

    private class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Loss of external media during a download marks it interrupted with reason 10002. The
            // receivers stay registered so a later mount can resume it.
            if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED) || action.equals(Intent.ACTION_MEDIA_EJECT)
                    || action.equals(Intent.ACTION_MEDIA_SHARED) || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
                if (AppUpgradeImpl.this.getState() == State.DOWNLOADING) {
                    DownloadManager downloadManager = (DownloadManager) mManagerMap.get(DownloadManager.getKey());
                    downloadManager.setInterruptReason(10002);
                    setState(State.DOWNLOAD_INTERRUPT);
                }
            }
            
            if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                // Resumes only when every storage volume is ready and the download is currently
                // interrupted.
                if (canContinueWhenReceiveMountedBroadcast(mApplicationContext)) {
                    if (AppUpgradeImpl.this.getState() == State.DOWNLOAD_INTERRUPT) {
                        onDownloadResume();
                    }
                }
            }    
        }
    }


    private class NetBroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive==>" + action);
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                State state = getState();
                boolean isNetNotAvailable = !NetworkUtils.isNetworkAvailable(mApplicationContext);
                Log.d(TAG, "network connect change! state = " + state + " isNetNotAvailable = "+ isNetNotAvailable);
                // With the network back, an interrupted download restarts and a running one is
                // told the network changed. With the network gone, a running download becomes
                // interrupted with reason 10001.
                if (!isNetNotAvailable) {
                    if (state == State.DOWNLOAD_INTERRUPT) {
                        onDownloadResume();
                    }else if (state == State.DOWNLOADING) {
                        ((DownloadManager) mManagerMap.get(DownloadManager.getKey())).netChange();
                    }
                } else {
                    if (state == State.DOWNLOADING) {
                        DownloadManager downloadManager = (DownloadManager) mManagerMap.get(DownloadManager.getKey());
                        downloadManager.setInterruptReason(10001);
                        setState(State.DOWNLOAD_INTERRUPT);
                    }
                }
            }
        }
    }
    
    /**
     * Returns true at once when there are fewer than two volumes. Otherwise it counts volumes
     * until one is checking, unmounted or shared. Example: with two volumes and the second
     * unmounted, counting stops at 1, and 1 != 2 gives false.
     */
    private synchronized boolean canContinueWhenReceiveMountedBroadcast(Context context) {
        int count = 0;
        String[] paths = CommonUtils.getStorageVolumesPath(context);
        if (paths.length < 2) {
            return true;
        }
        for (String path : paths) {
            String state = CommonUtils.getStorageVolumeState(context, path);
            if (Environment.MEDIA_CHECKING.equals(state) || Environment.MEDIA_UNMOUNTED.equals(state)
                    || Environment.MEDIA_SHARED.equals(state)) {
                break;
            }
            ++count;
        }

        return count == paths.length;
    }
    
    /**
     * Reports the outcome of an earlier install to the server. Only after a confirmed success does
     * it delete the downloaded file and clear the stored upgrade data.
     */
    private class UploadInstallInfo extends AsyncTask<String, String, Boolean>{
        
        private Context mContext;
        /**
         * Written on the background thread and read in onPostExecute on the main thread, hence
         * volatile.
         */
        private volatile boolean isInstallSuccess = true;
        private NewVersionPrefs versionPrefs;
        
        public UploadInstallInfo(Context context) {
            mContext = context;
            versionPrefs = new NewVersionPrefs(context, mPackageName);
        }
        
        @Override
        protected Boolean doInBackground(String... params) {
            String installedVersion = params[0];
            String curVersion = CommonUtils.getVersion(mContext);
            Log.d(TAG, "current version:" + curVersion);
            // 13100 is sent when the running version name equals the recorded install version,
            // 14100 otherwise.
            int infoType = 13100;
            if (!curVersion.equals(installedVersion)) {
                infoType = 14100;
                isInstallSuccess = false;
            }
            NewVersion newVersion = versionPrefs.getNewVersion(); 
            try {
                HttpUtils.uploadLog(mContext, infoType, newVersion);
            } catch (AppUpgradeNetException e) {
                Log.d(TAG, "upload failed ");
                return false;
            }
            return true;
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.d(TAG, "result:" + result);
            // Cleanup needs both a successful upload and a matching version. Otherwise the install
            // version name stays stored, and the next construction of the instance uploads again.
            if (result) {
                String downloadFileName = mUpgradePrefs.getString("key_download_local_filename", "");
                if (isInstallSuccess) {
                    CommonUtils.deleteDownloadFile(downloadFileName);
                    versionPrefs.clear();
                    mUpgradePrefs.clear();
                }
            }
        }
    }
}
