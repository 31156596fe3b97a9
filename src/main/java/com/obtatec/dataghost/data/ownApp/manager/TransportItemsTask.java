/*
 * Session thread that binds the agent of each package named in a transport package, using every
 * item's ID as a package name; connectPackages then skips duplicates and packages already
 * connected.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.ArrayList;
import java.util.List;

final class TransportItemsTask extends SessionThread {
    final TransportPackage transportPackage;
    final OwnAppManager owner;

    TransportItemsTask(OwnAppManager manager, TransportPackage tp) {
        owner = manager;
        transportPackage = tp;
    }

    @Override
    public void run() {
        List<String> packageNames = new ArrayList<String>();
        for (TransportItem item : transportPackage.getTransportItemList()) {
            // The item list must hold only OwnAppTransportItem entries; any other type throws
            // ClassCastException before any bind starts.
            String id = ((OwnAppTransportItem)item).getID();
            packageNames.add(id);
        }
        owner.agentConnector.connectPackages(packageNames);
    }
}
