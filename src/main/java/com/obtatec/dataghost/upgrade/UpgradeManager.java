/*
 * Drives the app's self-upgrade through an external upgrade library in three steps: check for a
 * new version, download it, then install it. Each step starts from a public method and completes
 * through a library callback. Callbacks advance upgradeState and send an UpgradeMsg with an
 * optional payload to every Handler given to init, packed as an Object array of message and data
 * in msg.obj. init must run before any other call, because it creates the library instance the
 * steps use and supplies the receivers; destory clears both. One instance is shared through
 * getInstance.
 */
package com.obtatec.dataghost.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.InstallManager;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpgradeManager {

    private static UpgradeManager instance = null;
    /**
     * Read by getState, and by handleError, where it decides whether a network error is reported
     * as a failed check or a failed download.
     */
    private UpgradeState upgradeState = UpgradeState.nil;  // 状态机
    private List<Handler> handlers = new ArrayList<Handler>();// 界面更新消息接收者
    private IAppUpgrade mAppUpgrade = null;
    private IDownloadManager mDownloadManager = null;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        if ( instance == null ) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public void init( Handler... handlers ) {
        // The handlers are copied into a new list, so destory's clear() leaves the caller's array
        // untouched. Calling init again replaces the earlier handlers instead of adding to them.
        this.handlers = new ArrayList<Handler>( Arrays.asList( handlers ) );
        mAppUpgrade = FactoryAppUpgrade.getAppUpgrade( DataGhostApp.getConext(), DataGhostApp.getConext().getPackageName() );
        upgradeState = UpgradeState.nil;
    }

    /**
     * 检查是否有新版本
     */
    public void checkUpgrade( String channel ) {
        // Set before the request goes out, so that a network error raised during the check is
        // recognised as such in handleError.
        upgradeState = UpgradeState.checking;
        CheckManager.Request checkResquest = new CheckManager.Request();
        checkResquest.setIncUpgrade( false ).setCallBack( mCheckCallBack );
        if ( channel != null ) {
            checkResquest.setChannel( channel );
        }
        mAppUpgrade.checkAppVersion( checkResquest );
    }

    private CheckManager.CheckCallBack mCheckCallBack = new CheckManager.CheckCallBack() {
        @Override
        public void onResult( boolean haveVersion ) {
            LogUtil.d( "CheckCallBack onResult = " + haveVersion );
            if ( haveVersion ) {
                // Both branches set checkFinish and differ only in the message. A found version
                // carries a NewAppInfo filled from the library's version info.
                upgradeState = UpgradeState.checkFinish;
                NewAppInfo newAppInfo = new NewAppInfo();
                newAppInfo.setInc(mAppUpgrade.getVersionInfo().isPatchFile());
                newAppInfo.setReleaseNote(mAppUpgrade.getVersionInfo().getReleaseNote());
                newAppInfo.setNewVersion(mAppUpgrade.getVersionInfo().getNewVersionNum());
                newAppInfo.setHtmlReleaseNote(mAppUpgrade.getVersionInfo().getReleaseNoteForHtml());
                newAppInfo.setNewVersionTotalSize(mAppUpgrade.getVersionInfo().getTotalFileSize());
                newAppInfo.setNewVersionDownloadSize(mAppUpgrade.getVersionInfo().getDownloadFileSize());
                LogUtil.i("新版本信息：" + newAppInfo);
                sendMessage( UpgradeMsg.UPGRADE_WITH_NEW_VERSION , newAppInfo);
            } else {
                upgradeState = UpgradeState.checkFinish;
                sendMessage( UpgradeMsg.UPGRADE_NO_NEW_VERSION );
            }
        }

        @Override
        public void onError( int errorCode ) {
            handleError( errorCode );
        }
    };

    /**
     * 下载最新版本
     */
    public void downLoadApk() {
        DownloadManager.Request request = new DownloadManager.Request();
        request.setCallBack( mDownloadCallBack );
        // The returned manager is kept so that interrupt and pause events can cancel it. This call
        // leaves upgradeState unchanged until the first callback arrives.
        mDownloadManager = mAppUpgrade.downloadApk( request );
    }

    private DownloadManager.DownloadCallBack mDownloadCallBack = new DownloadManager.DownloadCallBack() {

        @Override
        public void onDownloading( int totalSize, int currentSize ) {
            // Progress messages carry raw sizes, not a percentage, so receivers compute the share
            // themselves.
            upgradeState = UpgradeState.downloading;
            DownloadingInfo downloadingInfo = new DownloadingInfo();
            downloadingInfo.setCurrentDownloadSize( currentSize );
            downloadingInfo.setTotalDownloadSize( totalSize );
            sendMessage( UpgradeMsg.DOWNLOADING , downloadingInfo );
        }

        @Override
        public void onEvent( DownloadManager.EventType type ) {
            LogUtil.d(  "DownloadCallBack onEvent = " + type );
            switch ( type ) {
            case DOWNLOAD_COMPLETE:
                upgradeState = UpgradeState.downloadFinish;
                sendMessage( UpgradeMsg.DOWNLOAD_COMPLETE );
                break;
            case DOWNLOADING:
                upgradeState = UpgradeState.downloading;
                // A DOWNLOADING event, unlike onDownloading progress, is sent out as
                // ERROR_DOWNLOADING.
                sendMessage( UpgradeMsg.ERROR_DOWNLOADING );
                break;
            case DOWNLOAD_CANCEL:
                // A cancel changes neither the state nor the receivers.
                LogUtil.d( "DOWNLOAD_CANCEL" );
                break;
            case DOWNLOAD_INTERRUPT:
                upgradeState = UpgradeState.nil;
                // Interrupt and pause both reset the state to nil and cancel the kept download
                // manager, so a new download has to start again with downLoadApk.
                mDownloadManager.cancel();
                sendMessage( UpgradeMsg.DOWNLOAD_INTERRUPT );
                LogUtil.d( "DOWNLOAD_INTERRUPT" );
                break;
            case DOWNLOAD_PAUSED:
                upgradeState = UpgradeState.nil;
                mDownloadManager.cancel();
                sendMessage( UpgradeMsg.DOWNLOAD_PAUSED );
                LogUtil.d( "DOWNLOAD_PAUSED" );
                break;
            default:
                break;
            }
        }

        @Override
        public void onError( int errorCode ) {
            LogUtil.d( "DownloadCallBack onError = " + errorCode );
            handleError( errorCode );
        }
    };

    /**
     * 安装
     */
    public void installApk(Activity lauchActivity) {
        upgradeState = UpgradeState.installing;
        InstallManager.Request iRequest = new InstallManager.Request();
        iRequest.setInstallShield( false );
        iRequest.setStartActivityParams(lauchActivity, 0);
        iRequest.setCallBack( mInstallCallBack );
        mAppUpgrade.installApk( iRequest );
    }

    /**
     * 安装回调
     */
    private InstallManager.InstallCallBack mInstallCallBack = new InstallManager.InstallCallBack() {

        @Override
        public void onResult( boolean success ) {
            // Install results are only logged, so after a successful result upgradeState stays
            // installing.
            LogUtil.d(  "InstallCallBack onResult = " + success );

        }

        @Override
        public void onError( int errorCode ) {
            LogUtil.d(  "InstallCallBack onError = " + errorCode );
            handleError( errorCode );
        }
    };

    /**
     * 错误处理
     *
     * @param errorCode
     *            错误码
     */
    private void handleError( int errorCode ) {
        // Each listed library error code maps to one UpgradeMsg, and any code not listed becomes
        // ERROR_UNKNOWN.
        switch ( errorCode ) {
        case 4003:
            sendMessage( UpgradeMsg.ERROR_INSTALL_FAILED_INVALID_APK );
            break;
        case 102:
        case 110:
        case 1003:
        case 4007:
            sendMessage( UpgradeMsg.ERROR_NOSPACE );
            break;
        case 4002:
            sendMessage( UpgradeMsg.ERROR_INSTALL_FAILED_FILE_NOT_EXIST );
            break;
        case 103:
            sendMessage( UpgradeMsg.ERROR_REMOTE_FILE_NOTFOUND );
            break;

        // sdcard异常
        case 101:
            sendMessage( UpgradeMsg.ERROR_NO_SDCARD);
            break;
        // 网络出异常
        case 100:
        case 1001:
            // For example, code 100 while a check is pending sends UPGRADE_NET_ERROR, but the same
            // code at any other state sends ERROR_NET_CONNECT.
            if(upgradeState == UpgradeState.checking){
                // 检查新版本失败
                sendMessage(UpgradeMsg.UPGRADE_NET_ERROR);
            }else{
                //下载失败
                sendMessage(UpgradeMsg.ERROR_NET_CONNECT);
            }
            break;

        case 105:
            sendMessage( UpgradeMsg.ERROR_LOCAL_FILE_NOT_FOUND );
            break;

        case 109:
            sendMessage( UpgradeMsg.ERROR_VERIFY_FILE_ERROR );
            break;
        case 107:
            sendMessage( UpgradeMsg.ERROR_PATCH_FILE_ERROR );
            break;

        case 108:
            sendMessage( UpgradeMsg.ERROR_LOW_MEMORY );
            break;
        case 106:
            sendMessage( UpgradeMsg.ERROR_LOCAL_FILE_VERIFY_ERROR );
            break;
        case 3002:
            // Code 3002 is the only case that notifies no receiver.
            upgradeState= UpgradeState.downloadFinish;  // 不发送消息
            break;
        case 104:
            sendMessage( UpgradeMsg.ERROR_UPGRADING );
            break;
        default:
            sendMessage( UpgradeMsg.ERROR_UNKNOWN );
            break;
        }
        // Runs after every case, so any error, even one during a check or an install, leaves the
        // state at downloadFinish.
        upgradeState= UpgradeState.downloadFinish;
    }

    /**
     * 释放资源
     */
    public void destory() {
        // After this runs, init must run again before any other call, because mAppUpgrade is null
        // and no handlers remain.
        upgradeState = UpgradeState.nil;
        handlers.clear();
        mAppUpgrade = null;
        FactoryAppUpgrade.destoryGnAppUpgrade();
    };

    /**
     * 向外提供消息
     *
     * @param msg
     */
    private void sendMessage( UpgradeMsg msg ) {
        sendMessage( msg, null );
    }

    /**
     * 向外部提供消息
     *
     * @param msg
     * @param data
     */
    private void sendMessage( UpgradeMsg msg, Object data ) {
        // With no handlers, the message is only logged and then dropped.
        if ( handlers == null || handlers.isEmpty() ) {
            LogUtil.e(  "需先进行初始化，才能调用其他API" );
            return;
        }
        for ( Handler handler : handlers ) {
            // Each handler gets a fresh Message, because a Message already queued cannot be sent
            // again.
            Message message = new Message();
            message.obj = new Object[] { msg , data };
            handler.sendMessage( message );
        }

    }
    
    public UpgradeState getState(){
        return this.upgradeState;
    }


}
