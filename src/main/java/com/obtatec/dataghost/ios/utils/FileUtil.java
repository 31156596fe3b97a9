/*
 * Maps file paths sent by an iOS peer onto local storage folders. It keeps every resolved path
 * inside its base folder by comparing canonical paths. filterExistedFile walks each data type's
 * entries and drops any entry that is empty, that escapes its base folder or whose target folder
 * is absent. It then keeps an entry only when AmiFileUtil.startFilter says it still needs sending.
 * getNewFilePath and getExistedFilePath build local paths per data type: images and videos go
 * under the external storage's DCIM/Camera, and other types go under AmiDataStorage's folder for
 * the type.
 */
package com.obtatec.dataghost.ios.utils;

import android.os.Environment;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileUtil {

    public static List<IosSendDataInfo> filterExistedFile(List<IosSendDataInfo> sendList) {
        List<IosSendDataInfo> iosSendList = new ArrayList<IosSendDataInfo>();
        // A null or empty input gives an empty result list, never null.
        if (sendList != null && !sendList.isEmpty()) {
            for (Iterator<IosSendDataInfo> iterator = sendList.iterator(); iterator.hasNext();) {
                IosSendDataInfo next = iterator.next();
                DataType dataType = DataType.swapDataType(next.getDataType());
                List<SendDataInfo> value = next.getSendDataInfoList();
                List<SendDataInfo> filterList = new ArrayList<SendDataInfo>();
                filterList.clear();
                IosSendDataInfo iosSendDataInfo = new IosSendDataInfo();
                for (SendDataInfo info : value) {
                    String oldPath = info.getPath();
                    long size = info.getSize();
                    LogUtil.i("oldTotalPath=" + oldPath + ",size=" + size);
                    // An entry with size 0 or with a null or empty path is skipped before any path
                    // is built.
                    if (size == 0 || oldPath == null || "".equals(oldPath)) {
                        LogUtil.i("old file is illigal !!!continue----");
                        continue;
                    }
                    String newFileParent;
                    String baseParent;
                    // For non-media types the target folder is the type's storage folder plus the
                    // name of the sent path's parent folder. For a path with no parent the name is
                    // empty, which leaves base + "/".
                    if (dataType != DataType.IMAGE && dataType != DataType.VIDEO) {
                        baseParent = AmiDataStorage.getDataTypeStoragePath(dataType);
                        File oldParentFile = new File(oldPath).getParentFile();
                        newFileParent = baseParent + "/" + (oldParentFile != null ? oldParentFile.getName() : "");
                    } else {
                        newFileParent = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                        baseParent = newFileParent;
                    }
                    LogUtil.i("newFileParent=" + newFileParent);
                    // Both the folder and the full candidate path must resolve inside the base
                    // folder, so an entry whose ".." segments climb out of it is skipped.
                    if (!isInside(baseParent, newFileParent) || !isInside(baseParent, newFileParent + oldPath)) {
                        LogUtil.i("path outside storage folder !!!continue----");
                        continue;
                    }
                    File file = new File(newFileParent);
                    if (!file.exists()) {
                        LogUtil.i("newFileParent don't exists !!!continue----");
                        continue;
                    }

                    // The entry is kept only when startFilter returns true for the candidate path,
                    // the existing folder and the sent size.
                    boolean needSend = AmiFileUtil.startFilter(newFileParent + oldPath, file, size);
                    if (needSend) {
                        filterList.add(info);
                    }
                }
                // A data type is added to the result only if at least one of its entries was kept,
                // and its type string comes from DataType.toString().
                if (filterList.size() != 0) {
                    iosSendDataInfo.setDataType(dataType.toString());
                    iosSendDataInfo.setSendDataInfoList(filterList);
                    iosSendList.add(iosSendDataInfo);
                }
            }

        }

        return iosSendList;
    }

    public static String getNewFilePath(String oldPath, DataType dataType, String expandData)
            throws Exception {
        LogUtil.i("getNewFilePath,oldPath=" + oldPath + ",dataType=" + dataType.toString());
        String newParentPath = getNewParentPath(oldPath, dataType, expandData);
        return AmiFileUtil.getNewPath(newParentPath, oldPath, dataType);
    }

    private static String getNewParentPath(String fileName, DataType dataType, String expandData) {
        String newParentPath = AmiDataStorage.getDataTypeStoragePath(dataType);
        if (dataType == DataType.IMAGE || dataType == DataType.VIDEO) {
            newParentPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        }
        LogUtil.i("newParentPath=" + newParentPath);
        return newParentPath;
    }

    /**
     * A sent image path that contains "/DCIM/Camera/" resolves under the camera folder, and every
     * other type resolves under its storage folder. The result joins the folder and the path with
     * "/". A path that escapes that folder, for example "../x", throws IllegalArgumentException.
     */
    public static String getExistedFilePath(String oldPath, DataType dataType) throws Exception {
        LogUtil.i("getExistedFilePath,oldPath=" + oldPath + ",dataType=" + dataType.toString());
        String newParentPath =AmiDataStorage.getDataTypeStoragePath(dataType);
        if (dataType == DataType.IMAGE && oldPath.contains("/DCIM/Camera/")) {
            newParentPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        }
        LogUtil.i("newParentPath=" + newParentPath + ",oldPath=" + oldPath);
        String newFilePath = newParentPath + "/" + oldPath;
        if (!isInside(newParentPath, newFilePath)) {
            throw new IllegalArgumentException("invalid path: " + oldPath);
        }
        return newFilePath;
    }

    /**
     * Both paths are canonicalized, which removes "." and ".." and may resolve links. The target
     * must equal the base or start with the base plus a separator. With base "/s/doc", "/s/doc/a"
     * passes but "/s/docs/a" fails, because the prefix compared is "/s/doc/". An IOException
     * counts as outside.
     */
    private static boolean isInside(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            LogUtil.e(e);
            return false;
        }
    }
}
