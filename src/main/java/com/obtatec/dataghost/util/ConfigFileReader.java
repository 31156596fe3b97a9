package com.obtatec.dataghost.util;

import android.text.TextUtils;

/**
 * 读写配置文件。配置文件先从应用目录（服务器下发后保存的副本）读取，读不到时用 assets 里的默认文件。
 */
public class ConfigFileReader {

    /**
     * 读取任意路径的文件，不存在时返回null
     */
    public static String readFile(String fullPath) {
        return FileUtils.getFileContent(fullPath);
    }

    /**
     * 写入任意路径的文件，已有文件会被替换
     */
    public static void writeFile(String fullPath, String content) throws Exception {
        FileUtils.saveFile(fullPath, content);
    }

    /**
     * 读取应用目录下的配置文件，读不到时为空串
     */
    public static String readAppDirFile(String fileName) {
        return FileUtils.readFromSystemFile(fileName);
    }

    public static String readFromBackup(String fileName) {
        return readAppDirFile(fileName);
    }

    /**
     * 读取 assets 里的配置文件，读不到时为空串
     */
    public static String readAssetFile(String fileName) {
        return FileUtils.getFromAssets(fileName);
    }

    public static String readFromDefault(String fileName) {
        return readAssetFile(fileName);
    }

    /**
     * 先读应用目录，再读 assets；都读不到时返回null
     */
    public static String readConfigFile(String fileName) {
        String content = readAppDirFile(fileName);
        if (TextUtils.isEmpty(content)) {
            content = readAssetFile(fileName);
        }
        return TextUtils.isEmpty(content) ? null : content;
    }

    /**
     * 校验下载的配置文件为合法JSON后，保存为应用目录下的同名配置文件
     */
    public static boolean verifyFile(String fileName, String downloadedPath) {
        String content = readFile(downloadedPath);
        if (TextUtils.isEmpty(content)) {
            Logger.warn("配置文件为空:" + downloadedPath);
            return false;
        }
        try {
            CommonUtil.getObjectMapper().readTree(content);
        } catch (Exception e) {
            Logger.error("配置文件不是合法的JSON:" + downloadedPath);
            return false;
        }
        return FileUtils.writeToSystemFile(fileName, downloadedPath);
    }
}
