/*
 * Runs the same own-app listing, sending and restore flow as OwnAppProvider, but reads from
 * OwnAppFileRestorer and builds private temp-dir file and tar paths. The system-directory tar path
 * in resolveSendPath is not overridden.
 */
package com.obtatec.dataghost.data.ownApp;

import com.obtatec.dataghost.data.ownApp.manager.OwnAppFileRestorer;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppManager;
import com.obtatec.dataghost.data.utils.FilePaths;

public class PrivateOwnAppProvider extends OwnAppProvider {


    @Override
    protected OwnAppManager getDataStore() {
        return OwnAppFileRestorer.getInstance();
    }
    
    @Override
    protected String getTargetPath(String packageName, String path) {
        return FilePaths.getPrivateOwnAppFilePath(packageName, FilePaths.getTempDir(), path);
    }
    
    @Override
    protected String getSourcePath(String packageName, String path) {
        return FilePaths.getPrivateOwnAppTarPath(packageName, FilePaths.getTempDir(), path);
    }
}
