/*
 * Runs version checks one at a time. execute accepts only a CheckManager.Request and answers error
 * 2001 through that request's callback while a previous CheckVersionJob is still running.
 * Otherwise it cancels any old job and submits a new one to the shared AsyncWorkService. The
 * nested Request is a fluent builder of check options that holds its callback weakly. getKey
 * supplies the map key AppUpgradeImpl uses to find this manager.
 */
package com.obtatec.appupgrade.jar.logic;

import android.content.Context;

import com.obtatec.appupgrade.jar.IManager;
import com.obtatec.appupgrade.jar.exception.AppUpgradeException;
import com.obtatec.appupgrade.jar.exception.AppUpgradeRuntimeException;
import com.obtatec.appupgrade.jar.net.AsyncWorkService;
import com.obtatec.appupgrade.jar.net.CheckVersionJob;
import com.obtatec.appupgrade.jar.utils.Log;

import java.lang.ref.WeakReference;

public class CheckManager implements IManager{
    private static final String TAG = "CheckManager";
    private CheckVersionJob mCheckVersionJob;
    private Context mContext;
    private String mPackageName;
    
    protected CheckManager(Context context, String appName) {
        mContext = context;
        this.mPackageName = appName;
    }
    
    /**
     * Package-private, so outside callers reach it through AppUpgradeImpl.checkAppVersion.
     */
    void execute(IRequest request) {
        Log.d(TAG, "request = "+request);
        if (!(request instanceof Request)) {
            throw new AppUpgradeRuntimeException("error request for check ->" + request.getClass().getSimpleName());
        }
        // A running job wins: the new request is neither queued nor merged, and only its callback,
        // if still alive, receives 2001.
        if (mCheckVersionJob != null && mCheckVersionJob.isRunning()) {
            
            if (null != request) {
                CheckCallBack callback = ((Request)request).getCallBack();
                if (null != callback) {
                    callback.onError(2001);
                }
            }
            return;
        }
        
        // Drops any idle or finished job before replacing it. A failed submit is only printed,
        // which leaves the new job stored but never run.
        cancel();
        mCheckVersionJob = new CheckVersionJob(mContext, mPackageName, (Request)request);
        AsyncWorkService asyncWorkService = AsyncWorkService.getInstance();
        try {
            asyncWorkService.submit(mCheckVersionJob);
        } catch (AppUpgradeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        // Only a job not already canceled is canceled and dropped. A job that was already canceled
        // stays referenced.
        if (mCheckVersionJob != null && !mCheckVersionJob.isCanceled()) {
            mCheckVersionJob.cancel();
            mCheckVersionJob = null;
        }  
    } 
    
    public static final class Request implements IRequest {
        /**是否增量升级  默认false*/
        private boolean isIncUpgrade;
        
        /**不同渠道的版本有不同的升级包*/
        private String mChannel;
        
        private boolean isIgnore;
        
        private String mCheckUrl;
        
        /**
         * A weak reference, so the request does not keep the caller's callback alive; getCallBack
         * returns null once the callback has been collected.
         */
        private WeakReference<CheckCallBack> mCallBack;

        public boolean isIncUpgrade() {
            return isIncUpgrade;
        }

        public Request setIncUpgrade(boolean isIncUpgrade) {
            this.isIncUpgrade = isIncUpgrade;
            return this;
        }


        public Request setCallBack(CheckCallBack callBack) {
            mCallBack =  new WeakReference<CheckCallBack>(callBack);
            return this;
        }

        public Request setIgnore(Boolean ignore) {
            isIgnore = ignore;
            return this;
        }

        public String getChannel() {
            return mChannel;
        }

        public Request setChannel(String channel) {
            mChannel = channel;
            return this;
        }

        public CheckCallBack getCallBack() {
            // Throws NullPointerException if setCallBack was never called.
            return mCallBack.get();
        }
        
        public boolean isIgnore() {
            return isIgnore;
        }

        public String getCheckUrl() {
            return mCheckUrl;
        }

        public void setCheckUrl(String checkUrl) {
            this.mCheckUrl = checkUrl;
        }
        
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("isIncUpgrade  : ").append(isIncUpgrade);
            builder.append("mChannel      : ").append(mChannel);
            builder.append("isIgnore      : ").append(isIgnore);
            builder.append("mCheckUrl     : ").append(mCheckUrl);
            builder.append("mCallBack     : ").append(mCallBack == null ? null : mCallBack.get());
            
            return builder.toString();
        }
    }
    
    public interface CheckCallBack extends ICallback {
        public void onResult(boolean hasNewVersion);
    }
    
    /**
     * The class simple name, matching the key under which AppUpgradeImpl stores this manager.
     */
    protected static final String getKey() {
        return CheckManager.class.getSimpleName();
    }
}
