/*
 * Static helpers for local files: streaming an MD5 digest into a lowercase hex string, reading
 * file and directory sizes through Java I/O or through a du command passed to RootShell, creating
 * directories, formatting byte counts for display and loading an APK archive's icon through
 * PackageManager. The methods share no state. getFileSize delegates to getFileAvailableBytes,
 * getDiskUsage relies on extractFirstNumber to parse the du output, and getDirectorySize recurses
 * into subdirectories.
 */
package com.obtatec.dataghost.data.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    // ---------------------------------------------------------------------------------------
    // MD5 --->
    // ---------------------------------------------------------------------------------------
    public static String getFileMd5(String filePath) {

        // Both streams start as null so the finally block can try to close whatever was opened;
        // any exception while closing, including a stream that was never opened, is swallowed.
        DigestInputStream dis = null;
        FileInputStream fis = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(filePath);
            // DigestInputStream feeds every byte it reads into the digest, so the loop below only
            // has to drain the stream.
            dis = new DigestInputStream(fis, messageDigest);

            // The buffer is 1 MiB; read returns -1 at end of file, which ends the loop.
            byte[] buffer = new byte[1048576];
            while (dis.read(buffer) > 0)
                ;
            // digest() finalizes the MessageDigest, and its 16 MD5 bytes become 32 hex characters.
            String digest = bytesToHex(dis.getMessageDigest().digest());
            return digest;
        } catch (Exception e) {
            // A missing algorithm or an unreadable path is logged and yields null instead of a
            // hash.
            Logger.e(e);
            return null;
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Masking with 0xff drops sign extension, so byte -1 becomes 255 and prints as ff rather than
     * ffffffff; an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串  
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i] & 0xff;
            String hex = Integer.toHexString(digital);
            // Values below 16 produce a single digit and get a leading zero, e.g. 0x0a becomes 0a,
            // keeping two characters per byte.
            if (hex.length() == 1) {
                md5str.append("0").append(hex);
            } else {
                md5str.append(hex);
            }
            if (i < bytes.length - 1) {
                md5str.append("");
            }
        }
        return md5str.toString();
    }

    // ---------------------------------------------------------------------------------------
    // MD5 <---
    // ---------------------------------------------------------------------------------------

    // 获取文件大小
    public static long getFileSize(String filePath) throws Exception {
        // A path that does not exist at this check yields 0 without calling getFileAvailableBytes,
        // so the file-creating branch there is not reached from here.
        long size = 0;

        File file = new File(filePath);
        if (file.exists()) {
            size = getFileAvailableBytes(file);
        }
        return size;
    }

    // 获取文件大小
    public static long getFileAvailableBytes(File file) throws Exception {
        // The size comes from the FileChannel of an opened stream; a missing file is instead
        // created empty and reported as 0.
        long blockSize = 0;
        FileInputStream fis = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                blockSize = fis.getChannel().size();
            } else {
                if(file.createNewFile()){
                    Logger.logDebug("createNewFile");
                }
                System.out.println("文件不存在");
            }
        } catch (Exception e) {
            // Failures while opening or sizing return 0; the finally block still closes the
            // stream, and a failure while closing propagates as the declared Exception.
            Logger.e(e);
            return 0;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return blockSize;
    }

    /**
     * mkdirs creates every missing parent; when the path already exists as a regular file, mkdirs
     * returns false and nothing changes.
     */
    public static void createDirectoryIfMissing(String dirName) {
        File dir = new File(dirName);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                Logger.logDebug("mkdirs");
            }
        } else {
            if (!dir.isDirectory()) {
                if (dir.mkdirs()) {
                    Logger.logDebug("mkdirs");
                }
            }
        }
    }

    /**
     * Same steps as createDirectoryIfMissing; the log line appears only when mkdirs reports
     * success.
     */
    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                Logger.logDebug("mkdirs");
            }
        } else {
            if (!dir.isDirectory()) {
                if (dir.mkdirs()) {
                    Logger.logDebug("mkdirs");
                }
            }
        }
    }

    /**
     * True only for an existing regular file; directories and missing paths give false.
     */
    public static boolean isFileExist(String filePath) {
        boolean isFile = true;
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (!file.isFile()) {
            return false;
        }
        return isFile;
    }

    /**
     * Picks the largest 1024-based unit the value reaches: 1536 gives 1.5KB, 150 MiB gives 150MB
     * because values above 100 drop the decimal, 512 gives 512B, and GB always keeps one decimal;
     * the decimal separator follows the default locale.
     */
    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        long sizeByte = 1024 * 1024;
        if (fileS >= sizeByte * 1024) {
            fileSizeString = String.format("%.1fGB", (float) fileS / (sizeByte * 1024));
        } else if (fileS >= sizeByte) {
            float fileM = fileS / (float) sizeByte;
            fileSizeString = String.format(fileM > 100 ? "%.0fMB" : "%.1fMB", fileM);
        } else if (fileS >= 1024) {
            float fileK = fileS / 1024f;
            fileSizeString = String.format(fileK > 100 ? "%.0fKB" : "%.1fKB", fileK);
        } else {
            fileSizeString = String.format("%dB", fileS);
        }
        return fileSizeString;
    }

    /** 
     * 根据APK文件路径获取Icon图标 
     */
    public static Drawable getApkIcon(Context context, String archiveFilePath)
            throws Exception {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo parses an APK that need not be installed and returns null when it
        // cannot, in which case the method returns null.
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES);
        Drawable drawable = null;
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source directories at the archive lets loadIcon read resources from
            // that file, since an uninstalled archive has no installed location.
            appInfo.sourceDir = archiveFilePath;
            appInfo.publicSourceDir = archiveFilePath;
            try {
                // An OutOfMemoryError while decoding the icon is logged and leaves the result
                // null.
                drawable = appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                Logger.logDebug(e.toString());
            }
        }
        return drawable;
    }

    /**
     * Adds up length() of every regular file below dir recursively; a non-directory argument, or a
     * directory whose listFiles returns null, contributes 0.
     */
    public static long getDirectorySize(File dir) throws Exception {
        long size = 0;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return size;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirectorySize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        }
        return size;
    }

    public static long getDiskUsage(String cmd, boolean isBackup) {
        long dirSize = 0;
        try {
            // cmd is appended unquoted, so it may carry several paths or further shell text; -k
            // makes du report kilobytes.
            String command = " du -sHk " + cmd;
            CommandResult result = RootShell.runCommandArrayWithOptions(new String[] { command }, isBackup, true);
            // Empty output leaves 0; otherwise a first line such as "2048 /x/y" yields 2048 * 1024
            // = 2097152 bytes, and any exception, including a failed parse, also leaves 0.
            if (!result.getOutput().isEmpty()) {
                // 这里返回的单位是KB，所以要化成字节
                dirSize = Long.parseLong(extractFirstNumber(result.getOutput().get(0))) * 1024;
            }
        } catch (Exception e) {
        }
        return dirSize;
    }

    /**
     * Returns the first run of decimal digits, e.g. "12 kB in 3" gives "12", so signs and
     * fractions are dropped; with no digits it returns "0", which Long.parseLong still accepts.
     */
    public static String extractFirstNumber(String str) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "0";
    }

}
