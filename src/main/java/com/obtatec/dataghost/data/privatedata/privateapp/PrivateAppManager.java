/*
 * Drives a remote encrypt-space service, bound by explicit package and class name, that either
 * produces a backup file or restores from a given path. It reports the resulting path through a
 * registered callback. loadFile and restore set the mode flags, then either bind the service, in
 * which case onServiceConnected starts the chosen operation, or call the service directly. Both
 * then block in getFilePath. The callbacks, a RemoteException or a 10-second timer call
 * setFilePath, which records the path, sets isAready and wakes the waiter.
 */
package com.obtatec.dataghost.data.privatedata.privateapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;
import com.obtatec.encryptspace.restore.IEncryptCallback;
import com.obtatec.encryptspace.restore.IEncryptDataRemoteService;

import java.util.Timer;
import java.util.TimerTask;

public class PrivateAppManager{
    /**
     * Passed to setClassName as the service's class name inside the encrypt-space package.
     */
    private static final String ACTION_ENCRYPT = "com.obtatec.encryptspace.restore.EncryptDataRemoteService";
    private static final String PACAGENAME_ENCRYPT = "com.obtatec.encryptspace";
    public IEncryptDataRemoteService mService = null;
    public String filePath = null;
    public boolean isBackup = true;
    public boolean isAready = false;
    
    public String loadFile(){
        // A backup path already obtained is returned without contacting the service again.
        if(filePath != null && isBackup){
            return filePath;
        }
        // Clearing isAready before the request makes getFilePath wait for this request's callback
        // rather than return a path left from earlier.
        isBackup = true;
        isAready = false;
        if (mService == null) {
            bindEncryptService();
        }else{
            backupData();
        }
        return getFilePath();
    }
    
    public String restore(String filepath){
        // The path stays stored until the callback replaces it with the reported restore path, or
        // a failure or timeout replaces it with null.
        this.filePath = filepath;
        isBackup = false;
        isAready = false;
        if (mService == null) {
            bindEncryptService();
        }else{
            setRestorePath(filePath);
        }
        return getFilePath();
    }
    
    private ServiceConnection serviceConnection = new ServiceConnection(){
        @Override
        public void onServiceConnected(ComponentName className,IBinder service) {
            LogUtil.i(className.getPackageName() + "连接成功");
            mService = IEncryptDataRemoteService.Stub.asInterface(service);
            // isBackup is set by loadFile or restore before binding, so it decides which operation
            // runs once the connection arrives.
            if (isBackup){
                backupData();
            }else{
                setRestorePath(filePath);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName className){
            // Only logs; mService keeps the old binder.
            LogUtil.i(className.getPackageName() + "连接失败");
        }
    };

    public void bindEncryptService() {
        LogUtil.i("开始准备连接service");
        Intent intent = new Intent();
        intent.setClassName(PACAGENAME_ENCRYPT, ACTION_ENCRYPT);
        DataGhostApp.getConext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void backupData() {
        try {
            // A new callback is registered on every call; in backup mode only onBackuped delivers
            // a path, and in restore mode only onRestored does.
            mService.registerCallback(new IEncryptCallback.Stub() {
                @Override
                public void onRestored(boolean isRestored, String restorefilePath) throws RemoteException {
                    LogUtil.i("backupData方法，onRestored回调，isRestored=" + isRestored + ",restorefilePath=" + restorefilePath);
                }
                @Override
                public void onBackuped(boolean isBackuped, String backupfilePath) throws RemoteException {
                    LogUtil.i("backupData方法，onBackuped回调，isBackuped=" + isBackuped + ",backupfilePath=" + backupfilePath);
                    setFilePath(backupfilePath);
                }
            });
            mService.backupData();
        } catch (RemoteException e) {
            LogUtil.e(e);
            // Setting null here also releases the blocked getFilePath caller, which then returns
            // null.
            setFilePath(null);
        }
    }

    public void setRestorePath(final String filePath) {
        try {
            mService.registerCallback(new IEncryptCallback.Stub() {
                @Override
                public void onRestored(boolean isRestored, String restorefilePath) throws RemoteException {
                    LogUtil.i("setRestroePath方法，onRestored回调，isRestored=" + isRestored + ",restorefilePath=" + restorefilePath);
                    setFilePath(restorefilePath);
                }
                @Override
                public void onBackuped(boolean isBackuped, String backupfilePath) throws RemoteException {
                    LogUtil.i("setRestroePath方法，onBackuped回调，isBackuped=" + isBackuped + ",backupfilePath=" + backupfilePath);
                }
            });
            mService.setRestroePath(filePath);
        } catch (RemoteException e) {
            LogUtil.e(e);
            setFilePath(null);
        }
    }
    
    public synchronized String getFilePath(){
        // Loops so a wakeup before the path is ready goes back to waiting; a new timer is started
        // on every pass, and the first one to fire ends the wait with a null path.
        while(!isAready){
            // 设置定时器，10秒钟后如果仍未就绪，就以空路径结束等待
            this.startTimer();
            try {
            	// 同步阻塞，直到被唤醒后重新检查是否就绪
                this.wait();
            } catch (InterruptedException e) { }
        }
        return filePath;
    }
    
    /**
     * Called from binder callbacks, the timer thread or the RemoteException branches; holding the
     * lock pairs notifyAll with the wait in getFilePath.
     */
    public synchronized void setFilePath(String filePath){
        this.filePath = filePath;
        isAready = true;
    	// 解除阻塞
        this.notifyAll();
    }
    
    // 设置定时器，10秒钟之后如果仍未就绪，就以空路径结束等待
    private void startTimer(){
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run(){
                synchronized (PrivateAppManager.this) {
                    // The check is made under the lock, so a path that arrived before the timer
                    // fired is not overwritten with null.
                    if(!isAready)
                        setFilePath(null);
                }
            }
        }, 10000);
    }
}
