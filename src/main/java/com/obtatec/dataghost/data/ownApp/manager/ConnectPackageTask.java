/*
 * Session thread that asks the manager's connector to bind one package, passed as a single-element
 * list; connectPackages skips it if it is already connected.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.obtatec.dataghost.exchange.launcher.SessionThread;

import java.util.ArrayList;
import java.util.List;

final class ConnectPackageTask extends SessionThread {
    final OwnAppManager owner;
    final String packageName;

    ConnectPackageTask(OwnAppManager manager, String s) {
        owner = manager;
        packageName = s;
    }

    @Override
    public void run() {
        List<String> packageNames = new ArrayList<String>();
        packageNames.add(packageName);
        owner.agentConnector.connectPackages(packageNames);
    }
}
