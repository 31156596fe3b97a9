/*
 * Reads its app list from PrivateOwnAppManager and writes packed files and directories under the
 * private own-app backup paths from AppUtils. All querying, packing and restore logic is inherited
 * from OwnAppDaoImpl.
 */
package com.obtatec.dataghost.data.ownApp;

import com.obtatec.dataghost.data.ownApp.manager.BaseOwnAppManager;
import com.obtatec.dataghost.data.ownApp.manager.PrivateOwnAppManager;
import com.obtatec.dataghost.data.utils.AppUtils;

public class PrivateOwnAppDaoImpl extends OwnAppDaoImpl {

    @Override
    protected BaseOwnAppManager getOwnAppManager() {
        return PrivateOwnAppManager.getInstance();
    }
    
    /**
     * Both overrides take the same package name, temp root and path as the parent's versions.
     */
    @Override
	protected String getFileBackupDestPath(String packageName, String path) {
    	return AppUtils.getPrivateOwnAppFileBackupDestPath(packageName, AppUtils.getAppTempRootPath(), path);
	}

	@Override
	protected String getDirBackupDestPath(String packageName, String path) {
		return AppUtils.getPrivateOwnAppDirBackupDestPath(packageName, AppUtils.getAppTempRootPath(), path);
	}
}
