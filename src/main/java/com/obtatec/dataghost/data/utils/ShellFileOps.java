/*
 * Runs file operations as shell commands: cp and tar archive creation are built as strings with
 * single-quoted paths and handed to RootShell, extraction goes through TarUtils, and APK
 * installation launches pm directly through ProcessBuilder. Success is judged from the command's
 * result code, and for tar also from whether the archive exists afterwards. On non-system ROMs,
 * tar is run through a busybox binary in the app's files directory, which is made executable
 * first. The only shared state is lastExecuteTime, which lets the throttled tar call sleep one
 * second when the previously recorded call was less than a second earlier.
 */
package com.obtatec.dataghost.data.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellFileOps {

    public static boolean copyFileWithShell(String srcPath, String dstPath, String cmdPath) {
        // The parent directory and an empty destination file are created before cp; their outcomes
        // are only logged or ignored, and the cp result alone decides the return value.
        if (!(new File(dstPath)).getParentFile().exists()) {
            Logger.logDebug("创建文件夹是否成功" + (new File(dstPath)).getParentFile().mkdirs());
        }
        if (!(new File(dstPath).exists())) {
            try {
                Logger.logDebug("创建文件是否成功" + (new File(dstPath).createNewFile()));
            } catch (IOException e) {
            }
        }
        // shellQuote keeps spaces and shell metacharacters in both paths literal; cmdPath is
        // passed to RootShell unchanged.
        String command = " cp " + shellQuote(srcPath) + " " + shellQuote(dstPath);
        CommandResult result = RootShell.runCommandsInShell(new String[] { command }, true, true, cmdPath);

        // A result of zero means success; any other code returns false.
        if (result.getResult() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wall-clock time in milliseconds of the last tar call that ran without waiting; only needWait
     * reads or writes it.
     */
    static long lastExecuteTime = 0;

    public static boolean compressFilesToTarThrottled(String baseDir, String tarFileName, String cmdPath, String paths) {

        // An interrupt during the one-second sleep is logged, and the archive is still created.
        if (needWait()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.e(e);
            }
        }

        if (!(new File(tarFileName)).getParentFile().exists()) {
            Logger.logDebug("创建文件夹是否成功" + (new File(tarFileName)).getParentFile().mkdirs());
        }

        // paths is appended unquoted, so it can list several entries relative to baseDir, which -C
        // makes tar change into first; callers must quote anything inside it themselves.
        String command = "tar cf " + shellQuote(tarFileName) + " -C " + shellQuote(baseDir) + " " + paths;

        // Without a system ROM the command becomes "<filesDir>/busybox tar cf ...", after
        // grantBusyboxExecutable.
        if (!DataGhostApp.isSystemRom()) {
            String pre = DataGhostApp.getAppContext().getFilesDir().getAbsolutePath()
                    + "/busybox ";
            command = pre + command;
            CommonUtil.grantBusyboxExecutable();
        }

        CommandResult result = RootShell.runCommandsInShell(new String[] { command }, true, true, cmdPath);
        // Even with a zero result, the archive must exist at tarFileName for the call to return
        // true.
        if (result.getResult() == 0) {
            if (isFileExist(tarFileName)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
    
    /**
     * Note the argument order (baseDir, paths, tarFileName); this builds the same command as
     * compressFilesToTarThrottled but skips the wait and cmdPath, and runs through
     * runCommandArray.
     */
    public static boolean compressFilesToTar(String baseDir, String paths, String tarFileName) {
        if (!(new File(tarFileName)).getParentFile().exists()) {
            Logger.logDebug("创建文件夹是否成功" + (new File(tarFileName)).getParentFile().mkdirs());
        }
        
        String command = "tar cf " + shellQuote(tarFileName) + " -C " + shellQuote(baseDir) + " " + paths;

        if (!DataGhostApp.isSystemRom()) {
            String pre = DataGhostApp.getAppContext().getFilesDir().getAbsolutePath()
                    + "/busybox ";
            command = pre + command;
            CommonUtil.grantBusyboxExecutable();
        }
        
        CommandResult result = RootShell.runCommandArray(new String[]{ command }, false);
        if (result.getResult() == 0) {
            if (isFileExist(tarFileName)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Works like copyFileWithShell without cmdPath, running through runCommandArrayWithOptions;
     * the createNewFile result is not logged here.
     */
    public static boolean copyFileWithCp(String srcPath, String dstPath) {
        if (!(new File(dstPath)).getParentFile().exists()) {
            Logger.logDebug("创建文件夹是否成功" + (new File(dstPath)).getParentFile().mkdirs());
        }
        if (!(new File(dstPath).exists())) {
            try {
                (new File(dstPath)).createNewFile();
            } catch (IOException e) {
            }
        }
        String command = "cp " + shellQuote(srcPath) + " " + shellQuote(dstPath);

        CommandResult result = RootShell.runCommandArrayWithOptions(new String[] { command }, false, true);

        if (result.getResult() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unpacks the archive into the directory that contains it, e.g. /x/bk/app.tar extracts into
     * /x/bk; a path with no slash makes substring throw StringIndexOutOfBoundsException before the
     * try block.
     */
    public static boolean extractArchive(String srcTarPath) {
        if (!FileUtils.isFileExist(srcTarPath)) {
            return false;
        }

        String path = srcTarPath.substring(0, srcTarPath.lastIndexOf("/"));
        if (!(new File(path)).exists()) {
            if ((new File(path)).mkdirs()) {
                Logger.logInfo("mkdirs");
            }
        }

        Logger.logInfo("解压数据，从" + srcTarPath + "  恢复到  " + path);

        try {
            TarUtils.untarToPath(srcTarPath, path);
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
        return true;
    }

    /**
     * Unlike FileUtils.isFileExist, this checks existence only, so a directory also passes.
     */
    private static boolean isFileExist(String filePath) {
        return (new File(filePath)).exists();
    }

    /**
     * Each embedded quote closes the quoting, adds an escaped quote and reopens it: it's becomes
     * 'it'\''s', which the shell reads as a single literal argument.
     */
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * Returns true only when lastExecuteTime is less than 1000 ms behind now, and then leaves it
     * unchanged; otherwise it records now. A clock set backwards gives a non-positive delta and
     * means no wait.
     */
    private static boolean needWait() {
        long now = System.currentTimeMillis();
        long timeDelta = now - lastExecuteTime;
        if (timeDelta > 0 && timeDelta < 1000) {
            return true;
        } else {
            lastExecuteTime = now;
            return false;
        }
    }

    /**
     * Returns 0 when pm's standard output contains "Success", 1 for a null, empty, zero-length or
     * non-file path, and 2 otherwise, including when the process cannot start.
     */
    public static int installApkSilently(Context context, String apkPath) {

        // 0 安装成功
        // 1 安装包无效
        // 2 安装失败
        if (apkPath == null || apkPath.length() == 0) {
            return 1;
        }
        File file = new File(apkPath);
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
            return 1;
        }

        // -r replaces an existing install, -i sets the installer package name and --user 0 targets
        // the primary user; arguments go straight to ProcessBuilder, so no shell quoting is
        // needed.
        String[] args = { "pm", "install", "-r", "-i", "com.obtatec.dataghost", "--user",
                "0", apkPath };
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;

        String successMsg = null;
        String errorMsg = null;
        StringBuilder sbStderr = new StringBuilder();
        StringBuilder sbStdout = new StringBuilder();
        try {
            process = processBuilder.start();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "utf-8"));

            // Stdout is read to its end before stderr, and lines are joined without separators,
            // which is enough for the "Success" substring test.
            while ((successMsg = successResult.readLine()) != null) {
                sbStdout.append(successMsg);
            }
            while ((errorMsg = errorResult.readLine()) != null) {
                sbStderr.append(errorMsg);
            }

        } catch (IOException e) {
            Logger.e(e);
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                Logger.e(e);
            }
            // destroy runs after both readers are closed, whichever path the method takes.
            if (process != null) {
                process.destroy();
            }
        }
        int result = sbStdout.toString().contains("Success") ? 0 : 2;
        Logger.logVerbose("installSlient", "successMsg:" + sbStdout + ", ErrorMsg:" + sbStderr);
        return result;
    }

    public static boolean isSystemApp(Context context, String apkPath) {
        ApplicationInfo info = context.getApplicationInfo();
        // Tests FLAG_SYSTEM on the ApplicationInfo of the context's own package, i.e. whether the
        // app that owns the context is installed as a system app.
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return false;
    }

}
