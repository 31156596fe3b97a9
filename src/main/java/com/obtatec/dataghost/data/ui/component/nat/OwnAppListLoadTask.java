package com.obtatec.dataghost.data.ui.component.nat;

import com.obtatec.dataghost.data.ui.component.GetOwnAppSizeTask;
import com.obtatec.dataghost.exchange.launcher.SessionThread;

import java.util.List;

/**
 * Runs the own-app load for the given list on a SessionThread, as AppListLoadTask does for apps.
 */
final class OwnAppListLoadTask extends SessionThread {

    final List appList;
    final NatOwnAppItemFragment fragment;

    OwnAppListLoadTask(NatOwnAppItemFragment owner, List list) {
        fragment = owner;
        appList = list;
    }

    @Override
    public void run() {
        (new GetOwnAppSizeTask(appList)).execute();
    }
}
