/*
 * Background thread that looks up an app's data directory and runs restorecon recursively on it
 * through RootShell. It passes along the executor's rootCommand setting. If the package lookup or
 * the shell call throws, the error is logged and the thread ends without retrying the command.
 */
package com.obtatec.dataghost.data.app;

import android.content.pm.PackageInfo;

import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

final class RestoreconThread extends Thread {

    final String packageName;
    final AppBackupRestoreExecutor executor;

    RestoreconThread(AppBackupRestoreExecutor backupRestoreExecutor, String str) {
        executor = backupRestoreExecutor;
        packageName = str;
    }

    @Override
    public void run() {
        try {
            // Package lookup is retried with a count of 5. If it still fails, the exception skips
            // the shell command entirely.
            PackageInfo pInfo = CommonUtil.getPackageInfoWithRetry(packageName, 5);
            String filePath = pInfo.applicationInfo.dataDir;
            Logger.info("restorecon\u547d\u4ee4\u6062\u590d\u6587\u4ef6\u7684\u5b89\u5168\u4e0a\u4e0b\u6587,filePath=" + filePath);
            RootShell.runCommandsInShell(new String[] {
                "restorecon -RDF " + filePath
            }, true, true, executor.rootCommand);
        } catch (Exception ex) {
            Logger.e(ex);
        }
    }
}
