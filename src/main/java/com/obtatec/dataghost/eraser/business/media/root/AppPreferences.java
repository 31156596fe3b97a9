/*
 * Static helpers for storage, installed apps and root shells. Space queries go through StatFs, as
 * block count times block size. The summing methods add the free bytes of each volume from
 * getPaths plus /data/data, and a path that fails adds zero. Root commands are run by starting su,
 * writing each command line to its stdin and then sending exit; chmodFiles and chmodRecursive
 * quote each path and pass the batch to runSuCommands. Other helpers find the app's own package,
 * size a ListView to its rows and request removal of every other package.
 */
package com.obtatec.dataghost.eraser.business.media.root;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.eraser.business.core.filter.PathFilter;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPreferences {

    /**
     * Binary names and shell text written to root processes; EXIT_COMMAND ends in a newline so the
     * shell reads it as a full line.
     */
    public static final String SH_BINARY = "sh";

    public static final String SU_BINARY = "su";

    public static final String AMIGOSU_BINARY = "amigosu";

    public static final String NEWLINE = "\n";

    public static final String EXIT_COMMAND = "exit\n";

    private static final String PREFS_NAME = "Er";

    /**
     * Internal storage root that the space-summing methods add on top of the volumes from
     * getPaths.
     */
    private static String DATA_DIR_PATH = "/data/data";

    public static Application getApplication() {
        return DataGhostApp.getInstance();
    }

    public static SharedPreferences getSharedPreferences() {
        return DataGhostApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取当前的应用包名
     */
    public static String getPackageName() {
        // Looks the package up through PackageManager; if that throws NameNotFoundException, the
        // error is logged and null is returned.
        String pkgName = null;
        try {
            PackageInfo packageInfo = getApplication().getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0);
            pkgName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
        }
        return pkgName;
    }

    /**
     * Measures every row with unspecified specs, measure(0, 0), so each takes its natural height.
     * It then sets the list height to their sum plus one divider between each pair: 3 rows of 50
     * px with a 2 px divider give 150 + 2 × 2 = 154. Does nothing when no adapter is set.
     */
    public static void setListViewHeightByChildren(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItemView = adapter.getView(i, null, list);
            listItemView.measure(0, 0);

            totalHeight += listItemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Starts one ACTION_DELETE activity per installed package except this app, so the system shows
     * an uninstall request for each; getPackageName is called again on every pass.
     */
    public static void uninstallAllPackages(Context context) {
        List<PackageInfo> list = getApplication().getPackageManager().getInstalledPackages(0);
        Iterator<PackageInfo> iterator = list.listIterator();
        while (iterator.hasNext()) {
            PackageInfo info = iterator.next();
            if (!info.packageName.equals(getPackageName())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DELETE");
                intent.setData(Uri.parse("package:" + info.packageName));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Unlike getAvailableSpaceText this has no catch, so a bad path throws from StatFs.
     */
    public static String getTotalSpaceText(File volumeDir) {
        StatFs stat = new StatFs(volumeDir.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(DataGhostApp.getInstance(), totalBlocks * blockSize);
    }

    /**
     * 返回某路径总字节数byte
     */
    public static long getTotalSpaceBytes(String path) {
        // The same total-size computation, returned as raw bytes and also uncaught on a bad path.
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        return totalBlocks * blockSize;
    }

    public static String getAvailableSpaceText(File volumeDir) {
        // Any failure, such as a missing path, is logged and shown as a formatted zero.
        try {
            StatFs stat = new StatFs(volumeDir.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return Formatter.formatFileSize(DataGhostApp.getInstance(), availableBlocks * blockSize);
        } catch (Exception e) {
            Logger.w("错误的路径:" + volumeDir);
            return Formatter.formatFileSize(DataGhostApp.getInstance(), 0);
        }
    }

    /**
     * 返回某路径可用的存储空间byte
     */
    public static long getAvailableSpaceBytes(String path) {
        // Uses available blocks, the space open to apps, and returns 0 on any exception, so a
        // summing loop simply gains nothing from a bad path.
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            Logger.w("错误的路径:" + path);
            return 0;
        }

    }

    /**
     * 获取系统可写路径的可用存储总空间
     */
    public static String getTotalSize() {
        // Returns free bytes, not capacity. A listed volume counts only if it exists and is
        // writable, and /data/data passes the same checks. The sum is formatted as text, and a
        // path on the same filesystem as /data/data would be counted twice.
        List<String> paths = getPaths();
        long availableSpaceSize = 0l;
        Iterator<String> it = paths.iterator();
        while (it.hasNext()) {
            String path = it.next();
            File volumeDir = new File(path);
            if (volumeDir.exists()) {
                if (volumeDir.canWrite()) {
                    availableSpaceSize += getAvailableSpaceBytes(volumeDir.getPath());
                }
            }
        }
        File internalDir = CommonUtil.newFile(DATA_DIR_PATH);
        if (internalDir.exists()) {
            if (internalDir.canWrite()) {
                availableSpaceSize += getAvailableSpaceBytes(DATA_DIR_PATH);
            }
        }
        return Formatter.formatFileSize(DataGhostApp.getInstance(), availableSpaceSize);
    }

    /**
     * 获取系统可写路径的可用存储总空间
     */
    public static long getWritableAvailableSpace() {
        // Byte form of getTotalSize; the /data/data step checks only canWrite, which is already
        // false for a path that does not exist.
        long availableSpaceSize = 0l;
        for (String path : getPaths()) {
            File volumeDir = new File(path);
            if (volumeDir.exists()) {
                if (volumeDir.canWrite()) {
                    availableSpaceSize += getAvailableSpaceBytes(volumeDir.getPath());
                }
            }
        }
        File internalDir = new File(DATA_DIR_PATH);
        if (internalDir.canWrite()) {
            availableSpaceSize += getAvailableSpaceBytes(DATA_DIR_PATH);
        }
        return availableSpaceSize;
    }

    /**
     * 获取所有路径（不论是否可写）的可用存储空间之和
     */
    public static long getAllAvailableSpace() {
        // Also adds /data/data; paths StatFs cannot read add 0 through getAvailableSpaceBytes.
        long availableSpaceSize = 0;
        List<String> paths = getPaths();
        for (String path : paths) {
            availableSpaceSize += getAvailableSpaceBytes(path);
        }
        availableSpaceSize += getAvailableSpaceBytes(DATA_DIR_PATH);
        return availableSpaceSize;
    }

    /**
     * 获取系统中储存空间的路径，出错时返回空列表
     */
    public static ArrayList<String> getPaths() {
        ArrayList<String> list = new ArrayList<String>();
        try {
            list = CommonUtil.getWritableVolumePaths();
        } catch (Exception e) {
            // Do nothing
        }
        return list;
    }

    public static void noOp(String command) {
    }

    /**
     * 遍历 mount 命令的输出，获取所有已挂载可写的分区路径
     */
    public static ArrayList<String> getMountedWritablePaths() {
        ArrayList<String> mMountedPathList = new ArrayList<String>();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        String mDevMountStr = "";
        try {
            // Runs the unprivileged mount command and reads its stdout as UTF-8; the loop ends at
            // end of stream, and the process is never waited on.
            process = Runtime.getRuntime().exec("mount");
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // A line that mentions secure or asec anywhere is dropped before the type tests.
                if (line.contains("secure")) {
                    continue;
                }
                if (line.contains("asec")) {
                    continue;
                }
                // Matches fat anywhere in the line, so vfat mounts qualify; the continue at the
                // end of this branch means a line that also mentions fuse is counted once.
                if (line.contains("fat")) {
                    String[] parts = line.split(" ");
                    if (parts == null || parts.length <= 1) {
                        continue;
                    }
                    // The second space-separated field is the mount point: "/dev/x /mnt/usb vfat
                    // rw" gives "/mnt/usb". Lines with no space are skipped above.
                    mDevMountStr = parts[1];
                    // The path is kept only if PathFilter.isOutsideData accepts it and this
                    // process can write there; the fuse branch below applies the same test.
                    if (PathFilter.isOutsideData(mDevMountStr)) {
                        File fileMountedPath = new File(mDevMountStr);
                        boolean isWritable = fileMountedPath.canWrite();
                        if (!isWritable) {
                            continue;
                        }
                        mMountedPathList.add(mDevMountStr);
                    }
                    continue;
                }
                if (line.contains("fuse")) {
                    String[] parts = line.split(" ");
                    if (parts == null || parts.length <= 1) {
                        continue;
                    }
                    mDevMountStr = parts[1];
                    if (PathFilter.isOutsideData(mDevMountStr)) {
                        File fileMountedPath = new File(mDevMountStr);
                        boolean isWritable = fileMountedPath.canWrite();
                        if (!isWritable) {
                            continue;
                        }
                        mMountedPathList.add(mDevMountStr);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Logger.e(e);
        } catch (IOException e) {
            Logger.e(e);
        } finally {
            // Closing errors are ignored, so the list built so far is still returned, as it is
            // after an IOException above.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                // Do nothing
            }
        }
        return mMountedPathList;
    }

    /**
     * 切换到root环境执行一系列命令，并获取返回结果
     *
     * @param fpaths 要执行的命令，为null的跳过
     * @return 命令的输出
     */
    public static String runSuCommands(String... fpaths) {
        // Runs all non-null commands in one su shell and returns its stdout, prefixed with a
        // newline; stderr is discarded. The exit code is only logged. After an IOException,
        // whatever output was already collected is returned.
        BufferedReader br = null;
        StringBuffer output = new StringBuffer();
        output.append(NEWLINE);
        Process process = null;
        DataOutputStream os = null;
        int result = 0;
        try {
            // Always starts su directly and never consults getSuBinary or amigosu.
            process = Runtime.getRuntime().exec(SU_BINARY);
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exec 2>/dev/null" + NEWLINE);
            for (String cmd : fpaths) {
                if (cmd != null) {
                    Logger.d("command=" + cmd);
                    // Written as UTF-8 bytes because DataOutputStream.writeBytes keeps only the
                    // low byte of each char and would corrupt non-ASCII paths; the fixed ASCII
                    // strings can safely use writeBytes.
                    os.write(cmd.getBytes("utf-8"));
                    os.writeBytes(NEWLINE);
                    os.flush();
                }
            }
            // All commands and exit are written before any output is read, so stdout is read to
            // end of stream only after the shell has been told to finish.
            os.writeBytes(EXIT_COMMAND);
            os.flush();

            br = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            String line = "";
            while ((line = br.readLine()) != null) {
                output.append(line).append(NEWLINE);
            }
            // waitFor comes after the read loop, so the pipe is drained and a shell with much
            // output cannot block on a full buffer while this thread waits.
            result = process.waitFor();
            Logger.i("result=" + result);
        } catch (InterruptedException e) {
            Logger.e(e);
        } catch (IOException e) {
            Logger.w("doInBackground", e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return output.toString();
    }

    /**
     * 切换到root环境执行一条命令，并返回是否执行成功
     *
     * @param fpath 要执行的命令
     * @return 出现异常时为false
     */
    public static boolean execSuCommand(String fpath) {
        // The su exit code is never read, so a command that fails inside the shell still gives
        // true; false comes only from an exception, such as su failing to start or the wait being
        // interrupted.
        Process process = null;
        DataOutputStream cmdline = null;
        try {
            process = Runtime.getRuntime().exec(SU_BINARY);
            cmdline = new DataOutputStream(process.getOutputStream());
            cmdline.write((fpath + NEWLINE).getBytes("utf-8"));
            cmdline.writeBytes(EXIT_COMMAND);
            cmdline.flush();
            process.waitFor();
        } catch (Exception e) {
            Logger.e(e);
            return false;
        } finally {
            try {
                if (cmdline != null) {
                    cmdline.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e2) {
                // Do nothing
            }
        }
        return true;
    }

    /**
     * Prefers amigosu and falls back to su, returning null when neither can be started; each probe
     * spawns and destroys a process.
     */
    private static String getSuBinary() {
        if (isAmigosuAvailable()) {
            return AMIGOSU_BINARY;
        } else if (isSuAvailable()) {
            return SU_BINARY;
        }
        return null;
    }

    /**
     * True when either binary can be launched; a launch does not show that root is granted.
     */
    public static boolean isRootAvailable() {
        if (isAmigosuAvailable()) {
            return true;
        } else if (isSuAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Only checks that exec finds and starts the binary; the process is destroyed at once with no
     * command sent, and an IOException means it could not be started.
     */
    public static boolean isSuAvailable() {
        try {
            Process process = Runtime.getRuntime().exec(SU_BINARY);
            process.destroy();
            return true;
        } catch (IOException e) {
            Logger.e(e);
            return false;
        }
    }

    public static boolean isAmigosuAvailable() {
        try {
            Process process = Runtime.getRuntime().exec(AMIGOSU_BINARY);
            process.destroy();
            return true;
        } catch (IOException e) {
            Logger.e(e);
            return false;
        }
    }

    /**
     * Builds one chmod 777 line per path, each path single-quoted, and runs them all in one su
     * shell through runSuCommands; the output is discarded.
     */
    public static void chmodFiles(String... fpaths) {
        String cmd[] = new String[fpaths.length];
        int index = 0;
        for (String str : fpaths) {
            cmd[index++] = "chmod 777 " + quoteShellArg(str);
        }
        runSuCommands(cmd);
    }

    /**
     * Same as chmodFiles but with -R, so each directory changes along with everything below it.
     */
    public static void chmodRecursive(String... fpaths) {
        String cmd[] = new String[fpaths.length];
        int index = 0;
        for (String str : fpaths) {
            cmd[index++] = "chmod -R 777 " + quoteShellArg(str);
        }
        runSuCommands(cmd);
    }

    /**
     * Wraps the argument in single quotes, inside which the shell expands nothing. Each embedded
     * quote becomes '\'' (close, escaped quote, reopen), so it's becomes 'it'\''s', which the
     * shell reads as the single word it's. Null gives null.
     */
    private static String quoteShellArg(String arg) {
        if (arg == null) {
            return null;
        }
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * Tests the FLAG_SYSTEM bit of the application's flags.
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

}
