/*
 * Runs the four RootShell probes in order on a background thread and stores each result in
 * DataGhostApp, whose getters return false until then.
 */
package com.obtatec.dataghost.env;

import com.obtatec.dataghost.data.utils.RootShell;

/**
 * Enables features according to the presence of various tools or capabilities.
 */
final class FeatureFlagsTask implements Runnable {
    final DataGhostApp app;

    FeatureFlagsTask(DataGhostApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        DataGhostApp.setAmigoSuPresent(RootShell.isAmigoSuExist());
        DataGhostApp.setSuExecutable(RootShell.canExecuteSu());
        DataGhostApp.setSystemTarPresent(RootShell.isTarExist());
        DataGhostApp.setSystemChownPresent(RootShell.isChownExist());
    }
}
