/*
 * Session thread that binds, in the background, each PLUGIN-typed package in the data handler's
 * type map that has no binder yet.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.obtatec.dataghost.exchange.launcher.SessionThread;

final class PluginRefreshTask extends SessionThread {
    final OwnAppManager owner;

    PluginRefreshTask(OwnAppManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        owner.agentConnector.connectPluginPackages();
    }
}
