package com.obtatec.dataghost.data.privatedata.c;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.StoragePaths;

import java.util.HashMap;

/**
 * Single shared instance that builds temp and secret directory paths per private data type.
 */
public class PrivateDataPaths {

    private static final boolean FLAG_ENABLED = true;
    private static final boolean FLAG_DISABLED = false;

    private static PrivateDataPaths instance;

    private HashMap<DataType, PrivateFileCopier> cryptBatches = new HashMap<DataType, PrivateFileCopier>();

    private PrivateDataPaths() {

    }

    public static PrivateDataPaths getInstance() {
        if (instance == null) {
            instance = new PrivateDataPaths();
        }
        return instance;
    }

    public boolean hasBatches() {
        return cryptBatches.size() > 0;
    }

    /**
     * For example, root "/sdcard" with PRIVATE_IMAGE gives
     * "/sdcard/amihuanji/temp/private_images". Types other than image and file give "".
     */
    public String getTempDir(DataType privateDataType) {
        String rootStoragePath = StoragePaths.getRootStoragePath();
        StringBuffer buffer = new StringBuffer();
        switch (privateDataType) {
            case PRIVATE_IMAGE:
                buffer.append(rootStoragePath).append("/amihuanji").append("/temp")
                        .append("/private_images");
                break;

            case PRIVATE_FILE:
                buffer.append(rootStoragePath).append("/amihuanji").append("/temp")
                        .append("/private_files");
                break;

            default:
                break;
        }
        return buffer.toString();
    }

    /**
     * PRIVATE_FILE gives SECRET_DIR_PATH + "/amihuanji/files". Types other than image and file
     * give "".
     */
    public String getSecretDir(DataType privateDataType) {
        StringBuffer buffer = new StringBuffer();
        switch (privateDataType) {
            case PRIVATE_IMAGE:
                buffer.append(StorageUtils.SECRET_DIR_PATH).append("/amihuanji").append("/images");
                break;

            case PRIVATE_FILE:
                buffer.append(StorageUtils.SECRET_DIR_PATH).append("/amihuanji").append("/files");
                break;

            default:
                break;
        }
        return buffer.toString();
    }

    /**
     * Case-sensitive suffix match, so ".PNG" and ".jpeg" are not matched.
     */
    public static boolean isImageFile(String file) {
        return file.endsWith(".png") || file.endsWith(".jpg") || file.endsWith(".bmp");
    }

}
