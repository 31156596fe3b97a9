/*
 * Gathers Android device helpers behind one shared instance. They cover folder creation, file
 * extensions, network and IP lookups, free storage, readable sizes, running-service checks,
 * display access, unit conversion, time formatting and port probing. The instance captures the
 * application context from DataGhostApp when SingletonHolder first loads it. Every method that
 * needs a context uses that captured one.
 */
package com.obtatec.dataghost.share.apk;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.WindowManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Enumeration;

/**
 * 系统工具类
 */
public class SystemInfo {
    public static final String TIME_FORMAT_HMS = "kk:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd kk:mm:ss";
    /**
     * Read once in the constructor and used for the system-service, resource and display lookups.
     */
    private Context mContext = null;

    /**
     * Package-private, so SingletonHolder can build the instance while other code goes through
     * getSingleton.
     */
    SystemInfo() {
        this.mContext = DataGhostApp.getContext();
    }

    public static SystemInfo getSingleton() {
        return SingletonHolder.INSTANCE;
    }

    public boolean createDirectory(final String dirPath) {
        File dirFile = new File(dirPath);
        // Returns true when the path ends up as a directory, either already present or created
        // with any missing parents. An existing regular file, or a failed mkdirs, gives false.
        if (dirFile.exists()) {
            if (dirFile.isDirectory()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (dirFile.mkdirs()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public String getFileExtension(final File file) {
        String extension = "";
        String fileName = file.getName();
        // getName holds no separators, so p is normally -1 and any dot counts. "a.tar.gz" gives
        // "gz", a name without a dot gives "", and ".bashrc" gives "bashrc".
        int i = fileName.lastIndexOf('.');
        int p = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (i > p) {
            extension = fileName.substring(i + 1);
        }
        return extension;
    }

    /** 获取当前网络状态 */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager =
            (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is false; otherwise it is whatever isAvailable
        // reports.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else {
            return networkInfo.isAvailable();
        }
    }

    /** 获取本机第一个非回环IP地址 */
    public String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces =
                NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses =
                    interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Returns the first non-loopback address in enumeration order, whatever its
                    // address family. Returns null when there is none or when listing interfaces
                    // throws SocketException.
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.e(e);
        }
        return null;
    }

    /** 获取当前路径的磁盘可用空间大小 */
    public int getAvailableStorage(final String path) {
        StatFs statFs = new StatFs(path);
        int blockSize = statFs.getBlockSize();
        // 超出int范围时取最大值，避免溢出
        return (int) Math.min((long) blockSize * statFs.getAvailableBlocks(), Integer.MAX_VALUE);
    }

    /** 格式化文件大小（带单位）以便于用户阅读 */
    public String formatFileSize(final long size) {
        // Zero and negative sizes both print "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // The result is the whole power of 1024 below size. For 1536, log10(1536)/log10(1024) ≈
        // 1.06 gives group 1, and 1536/1024 = 1.5 prints "1.5 KB". Sizes must stay below 1024^5
        // for the units index to exist.
        int digitGroups =
            (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size
            / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /** 查询服务是否在运行 */
    public boolean isServiceRunning(final String serviceName) {
        ActivityManager manager =
            (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each running service's full class name with serviceName, so a short name never
        // matches.
        for (ActivityManager.RunningServiceInfo service : manager
            .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取默认屏幕的 {@link Display}
     */
    public Display getDefaultDisplay() {
        WindowManager wndMgr =
            (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final Display disp = wndMgr.getDefaultDisplay();
        return disp;
    }

    /** 依据dp换算出px */
    public int dipToPx(final float dip) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * scale + 0.5f);
    }

    /** 依据px换算出dp */
    public int pxToDip(final float px) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /** 依据sp换算出px */
    public int spToPx(final float sp) {
        // The sp conversions use scaledDensity, which includes the user's font scale, while the dp
        // conversions use plain density.
        final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /** 依据px换算出sp */
    public int pxToSp(final float px) {
        final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    public CharSequence formatCurrentTime(final CharSequence format) {
        // Formats the current wall-clock time with the given pattern, for example
        // DATE_TIME_FORMAT.
        return DateFormat.format(format, System.currentTimeMillis());
    }

    /** 检查端口状态，出现异常时视为可用 */
    public boolean isLocalPortOpen(final int port) {
        // Starts true, so any exception from the probe reports the port as open.
        boolean result = true;
        try {
            result = isHostPortReachable("127.0.0.1", port);
        } catch (final Exception e) {
        }
        return result;
    }

    public boolean isHostPortReachable(final String host, final int port) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(host);
        boolean reachable = false;
        try {
            // Opening a socket is the test: a successful connection counts as reachable and the
            // socket is closed at once. Any IOException, such as a refused connection, leaves the
            // result false. No timeout is set, so the call waits as long as the platform's connect
            // does.
            Socket s = new Socket(address, port);
            s.close();
            reachable = true;
        } catch (IOException e) {
        }
        return reachable;

    }

}
