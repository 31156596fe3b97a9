/*
 * Runs RootChecker.isRoot() on the SessionThread started by the main activity and only logs the
 * result; the activity reference is not used.
 */
package com.obtatec.dataghost.eraser.ui;

import com.obtatec.dataghost.eraser.business.media.root.RootChecker;
import com.obtatec.dataghost.util.Logger;

final class RootCheckTask implements Runnable {
    final PubErMainActivity activity;

    RootCheckTask(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isroot = RootChecker.isRoot();
        Logger.info("isroot=" + isroot);
    }
}
