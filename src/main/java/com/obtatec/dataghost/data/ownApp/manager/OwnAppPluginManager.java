/*
 * Finds, binds and calls plugin services in other apps that answer a given intent action, keeping
 * one remote interface per package in a map keyed by package name. Binding is asynchronous:
 * bindService starts it, and the shared ServiceConnection stores the interface when it arrives and
 * wakes any thread blocked in ensureServiceBinded. Plugin info, file list and restore calls first
 * ensure the binding, waiting up to ten seconds. They fall back to an empty or false result when
 * the package is still missing or the remote call throws RemoteException. The two completion
 * notifications and unBindServices walk every stored binding.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.plugin.aidl.IDataGhostService;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 管理自有数据转移插件
 * */
public class OwnAppPluginManager {
    
    /**
     * Intent actions that plugin services declare; the one passed to the constructor chooses which
     * set of services this manager looks up and binds.
     */
    public static final String ACTION_AGENT = "dataghost.intent.action.AGENT";
    public static final String ACTION_PRIVATE_AGENT = "dataghost.intent.action.PRIVATE_AGENT";
    
    protected String mAction;
    /**
     * Package name to bound remote interface. An entry appears only after onServiceConnected, so
     * containsKey serves as the "bound" test throughout.
     */
    private HashMap<String, IDataGhostService> agentServiceMap = new HashMap<String, IDataGhostService>();

    /**
     * One connection object is shared by every package, so the component name given to each
     * callback is what tells the packages apart.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtil.i(className.getPackageName() + "连接成功");
            IDataGhostService mService = IDataGhostService.Stub.asInterface(service);
            agentServiceMap.put(className.getPackageName(), mService);
            // Wakes ensureServiceBinded, which may be blocked waiting for exactly this entry.
            notifyIfWaiting();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The map entry is left in place on disconnect; entries are only removed by
            // unBindServices.
            LogUtil.i(className.getPackageName() + "连接失败");
        }
    };

    public OwnAppPluginManager(String action) {
        mAction = action;
    }

    /**
     * Returns the package of each installed service that resolves the manager's action, one entry
     * per resolved service, so a package exposing two such services appears twice. Returns an
     * empty list when none are found.
     */
    public List<String> getPluginSuportedApps() {
        List<String> appPackageNames = new ArrayList<String>();

        PackageManager pm = DataGhostApp.getConext().getPackageManager();
        Intent intent = new Intent(mAction, null);
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, 0);
        if (!CommonUtil.isEmpty(resolveInfoList)) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String packageName = resolveInfo.serviceInfo.packageName;
                LogUtil.i("支持自有数据转移插件的应用名：" + packageName);
                appPackageNames.add(packageName);
            }
        } else {
            LogUtil.w("无法找到任何Service,action = " + mAction);
        }
        
        return appPackageNames;
    }

    public void requestBindAllAgentServices() {
        Map<String, OwnAppType> map = OwnAppManager.getInstance().getOwnAppPackageNames();
        if (!map.isEmpty()) {
            List<String> packageNameList = new ArrayList<String>();
            for (Map.Entry<String, OwnAppType> entry : map.entrySet()) {
                // Only packages recorded as PLUGIN type and not already bound are collected; an
                // empty source map only logs a warning.
                if (entry.getValue() == OwnAppType.PLUGIN && !agentServiceMap.containsKey(entry.getKey())) {
                    packageNameList.add(entry.getKey());
                }
            }
            if (!CommonUtil.isEmpty(packageNameList)) {
                requestBindAgentServices(packageNameList);
            }
        } else {
            LogUtil.w("无法找到任何Service,action = " + mAction);
        }
    }
    
    /**
     * Drops packages already bound and duplicates within the input before binding. For example,
     * [a, b, a] with a already bound binds only b.
     */
    public void requestBindAgentServices(List<String> packageNameList) {
        List<String> toBindPackageNameList = new ArrayList<String>();
        for(String packageName : packageNameList) {
            if(!isAgentServiceBinded(packageName) && !toBindPackageNameList.contains(packageName)) {
                toBindPackageNameList.add(packageName);
            }
        }
        
        for(String packageName : toBindPackageNameList) {
            bindServiceByPackageName(packageName);
        }
    }

    /**
     * Starts an asynchronous bind. A true result only means the bind request was accepted; the
     * interface arrives later through serviceConnection. A null package is ignored, and exceptions
     * from bindService are logged.
     */
    private void bindServiceByPackageName(String packageName) {
        LogUtil.i("准备连接，packageName=" + packageName);
        if (packageName != null) {
            try {
                Intent intent = new Intent(mAction);
                intent.setPackage(packageName);
                // BIND_AUTO_CREATE makes the system create the plugin service if it is not already
                // running.
                boolean result = DataGhostApp.getConext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                LogUtil.i("连接结果=" + result + ",packageName=" + packageName);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
    

    /**
     * Unbinds once per stored entry, then empties the map, so later calls bind again through
     * ensureServiceBinded.
     */
    public void unBindServices() {
        for (Map.Entry<String, IDataGhostService> entry : agentServiceMap.entrySet()) {
            unBindServiceByPackageName(entry.getKey());
        }
        agentServiceMap.clear();
    }

    /**
     * Exceptions thrown by unbindService are logged rather than propagated.
     */
    private void unBindServiceByPackageName(String packageName) {
        try {
            Intent intent = new Intent(mAction);
            intent.setPackage(packageName);
            DataGhostApp.getConext().unbindService(serviceConnection);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public IDataGhostService getServiceByPackageName(String packageName) {
        return agentServiceMap.get(packageName);
    }
    
    /**
     * Returns false and logs a warning when no interface has been stored for the package.
     */
    public boolean isAgentServiceBinded(String packageName) {
        boolean binded = true;
        if (!agentServiceMap.containsKey(packageName)) {
            binded = false;
            LogUtil.w("packageName=" + packageName + ",没有连接成功");
        }
        return binded;
    }
    
    /**
     * Returns the plugin's own info. Returns a new empty PluginInfo when the package could not be
     * bound, the remote returns null or the call fails. A non-null result comes from a second
     * remote call.
     */
    public PluginInfo getPluginInfo(String packageName) {
        ensureServiceBinded(packageName);
        if (agentServiceMap.containsKey(packageName)) {
            IDataGhostService service = agentServiceMap.get(packageName);
            try {
                if (service.getPluginInfo() != null) {
                    return service.getPluginInfo();
                }
            } catch (RemoteException e) {}
        } else {
            LogUtil.w("packageName=" + packageName + ",没有连接成功");
        }
        
        return new PluginInfo();
    }
    
    public List<FileInfo> getFileInfos(String packageName) {
        ensureServiceBinded(packageName);
        if (agentServiceMap.containsKey(packageName)) {
            IDataGhostService service = agentServiceMap.get(packageName);
            try {
                // prepare runs before every getFileInfo; a RemoteException from either one yields
                // an empty list.
                service.prepare();
                if (service.getFileInfo() != null) {
                    return service.getFileInfo();
                }
            } catch (RemoteException e) {}
        } else {
            LogUtil.w("packageName=" + packageName + ",没有连接成功");
        }
        
        return new ArrayList<FileInfo>();

    }

    /**
     * Blocks up to ten seconds for the binding, then passes paths and versionCode to the plugin.
     * Returns false when the package is unbound or the call throws RemoteException.
     */
    public boolean restore(String packageName, List<String> paths, long versionCode) {
        ensureServiceBinded(packageName);
        if (agentServiceMap.containsKey(packageName)) {
            LogUtil.i("已经连接成功调用packageName=" + packageName);
            IDataGhostService service = agentServiceMap.get(packageName);
            try {
                return service.restore(paths, versionCode);
            } catch (RemoteException e) {}
        } else {
            LogUtil.w("packageName=" + packageName + ",没有连接成功");
        }

        return false;
    }
    
    /**
     * Same flow as restore, but sends PathInfo objects through restoreV2.
     */
    public boolean restoreV2(String packageName, List<PathInfo> paths, long versionCode) {
        ensureServiceBinded(packageName);
        if (agentServiceMap.containsKey(packageName)) {
            LogUtil.i("已经连接成功调用packageName=" + packageName);
            IDataGhostService service = agentServiceMap.get(packageName);
            try {
                return service.restoreV2(paths, versionCode);
            } catch (RemoteException e) {}
        } else {
            LogUtil.w("packageName=" + packageName + ",没有连接成功");
        }

        return false;
    }

    /**
     * Calls every bound plugin; a failure in one is logged and does not stop the rest.
     */
    public void handleSendCompleted() {
        for (Map.Entry<String, IDataGhostService> entry : agentServiceMap.entrySet()) {
            try {
                IDataGhostService service = entry.getValue();
                service.handleSendCompleted();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Like handleSendCompleted: each bound plugin is told in turn, and per-plugin exceptions are
     * logged.
     */
    public void handleRestoreCompleted() {
        for (Map.Entry<String, IDataGhostService> entry : agentServiceMap.entrySet()) {
            try {
                LogUtil.i("调用恢复完成接口，packageName=" + entry.getKey());
                IDataGhostService service = entry.getValue();
                
                service.handleRestoreCompleted();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * True only while a thread is inside ensureServiceBinded's wait loop; it lets notifyIfWaiting
     * skip notifyAll otherwise.
     */
    private boolean isWaiting = false;

    /**
     * If the package is absent, starts a bind and waits on this monitor until onServiceConnected
     * stores it, for up to 10000 ms in total. Because wait releases the monitor, notifyIfWaiting
     * can enter and wake it. Remaining time is recomputed after each wake-up: woken at 4000 ms by
     * another package's connection, it waits again for about 6000 ms. An interrupt ends the wait
     * early. The method returns silently on timeout, so callers check the map afterwards.
     * Connection callbacks arrive on the main thread, so calling this there blocks for the full
     * timeout.
     */
    public synchronized void ensureServiceBinded(String packageName) {
        if (!agentServiceMap.containsKey(packageName)) {
            bindServiceByPackageName(packageName);
            isWaiting = true;
            long deadline = System.currentTimeMillis() + 10000;
            long remaining = 10000;
            while (!agentServiceMap.containsKey(packageName) && remaining > 0) {
                try {
                    wait(remaining);
                } catch (InterruptedException e) {
                    break;
                }
                remaining = deadline - System.currentTimeMillis();
            }
            isWaiting = false;
        }
    }

    /**
     * Called from onServiceConnected; synchronized because notifyAll requires holding this
     * monitor.
     */
    public synchronized void notifyIfWaiting() {
        if (isWaiting) {
            notifyAll();
        }
    }
    
    /**
     * Returns the live map, not a copy, so changes through it alter what counts as bound.
     */
    public HashMap<String, IDataGhostService> getAgentServiceMap() {
        return this.agentServiceMap;
    }
}
