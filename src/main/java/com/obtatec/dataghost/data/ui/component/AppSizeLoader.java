/*
 * Session thread holding an app list for size loading, with the fragment kept alongside it; the
 * list is passed on as given.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.launcher.SessionThread;

import java.util.List;

/**
 * Runs GetAppSizeTask for the given list as DataType.APP.
 */
final class AppSizeLoader extends SessionThread {
    final List list;
    final AppItemFragment fragment;
    AppSizeLoader(AppItemFragment fragment,List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // A fresh task is created on each run, so running again starts another execution.
        new GetAppSizeTask(list, DataType.APP).execute();
    }
}
