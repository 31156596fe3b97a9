package com.obtatec.dataghost.data.privatedata.c;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.util.Logger;

import java.io.File;

public class PrivateDirs {

    /**
     * Creates the secret image directory if missing. The mkdirs result is only logged.
     */
    public static void createImageDir() {
        String secretImageDir = PrivateDataPaths.getInstance().getSecretDir(DataType.PRIVATE_IMAGE);
        File dir = new File(secretImageDir);
        if (!dir.exists()) {
            Logger.info("make dir "+ secretImageDir+ " success?" + dir.mkdirs());
        }
    }
    
    /**
     * Same body as createImageDir.
     */
    public static void createImageDirCopy() {
        String secretImageDir = PrivateDataPaths.getInstance().getSecretDir(DataType.PRIVATE_IMAGE);
        File dir = new File(secretImageDir);
        if (!dir.exists()) {
            Logger.info("make dir "+ secretImageDir+ " success?" + dir.mkdirs());
        }
    }
}
