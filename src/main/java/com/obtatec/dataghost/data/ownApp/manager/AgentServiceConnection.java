/*
 * Receives bind callbacks for every agent the connector binds. On connect it wraps the binder as
 * the agent interface, stores it under the service's package name and calls notifyConnected.
 * Disconnects are only logged, and the stored binder stays in the map.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.dataghost.plugin.aidl.IDataGhostService;
import com.obtatec.dataghost.util.Logger;

final class AgentServiceConnection implements ServiceConnection {
    final AgentServiceConnector owner;

    AgentServiceConnection(AgentServiceConnector connector) {
        owner = connector;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Logger.info(className.getPackageName() + "连接成功");
        IDataGhostService agent = IDataGhostService.Stub.asInterface(service);
        // The binder is stored before notifying, so a thread woken in waitForConnection finds it
        // on its containsKey check.
        owner.services.put(className.getPackageName(), agent);

        owner.notifyConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.info(name.getPackageName() + "连接失败");
    }
};
