/*
 * Works out where files sent from the other device land on local storage and checks which of them
 * already exist there. Images and videos map to the camera folder under external storage, and
 * other types map to the category directory from StoragePaths. filterExistingFiles walks each
 * IosSendDataInfo group and keeps an entry only if it has a nonzero size, a nonempty path, an
 * existing target parent and a match reported by TransferHelper.hasMatchingFile. getNewFilePath
 * picks a parent and lets TransferHelper.resolveTargetPath choose the final path.
 * getExistedFilePath joins the old path under its parent after a canonical containment check. All
 * methods are static and share no state.
 */
package com.obtatec.dataghost.ios.path;

import android.os.Environment;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FilePathHelper {

    /**
     * Keeps, per data type, only the entries whose file already has a match
     * under its new parent directory.
     * @param dataList
     * @return
     */
    public static List<IosSendDataInfo> filterExistingFiles(List<IosSendDataInfo> dataList) {
        // Null or empty input yields an empty list, never null.
        List<IosSendDataInfo> list = new ArrayList<IosSendDataInfo>();
        if (dataList == null || dataList.isEmpty()) {
            return list;
        }

        for (IosSendDataInfo data : dataList) {
            // The group's type string is turned into a DataType here and written back with
            // toString when a surviving group is rebuilt.
            DataType type = DataType.swapDataType(data.getDataType());
            List<SendDataInfo> sendDataInfoList = data.getSendDataInfoList();
            List<SendDataInfo> childList = new ArrayList<SendDataInfo>();
            childList.clear();
            // A fresh output group is built per input group and kept only if at least one entry
            // survives.
            IosSendDataInfo childData = new IosSendDataInfo();
            for (SendDataInfo info : sendDataInfoList) {
                String oldTotalPath = info.getPath();
                long size = info.getSize();
                Logger.debug("oldTotalPath=" + oldTotalPath + ",size=" + size);
                // An entry with size 0, or with a null or empty path, is dropped before any disk
                // check.
                if (size == 0 || oldTotalPath == null || "".equals(oldTotalPath)) {
                    Logger.debug("old file is illigal !!!continue----");
                    continue;
                }

                String newFileParent = "";
                // Images and videos share one flat camera folder whatever their old parent. Other
                // types keep the old parent's name under the category path: old "/x/work/a.pdf"
                // with category path P gives "P/work".
                if (type == DataType.IMAGE || type == DataType.VIDEO) {
                    newFileParent = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

                } else {
                    File oldParentFile = new File(oldTotalPath).getParentFile();
                    newFileParent = StoragePaths.getCategoryPath(type) + "/" +
                            (oldParentFile != null ? oldParentFile.getName() : "");

                }
                Logger.debug("newFileParent=" + newFileParent);

                File newParentFile = new File(newFileParent);
                // If the target parent directory is missing, the entry is skipped without calling
                // TransferHelper.
                if (!newParentFile.exists()) {
                    Logger.debug("newFileParent don't exists !!!continue----");
                    continue;
                }

                // The candidate passed on is the new parent string joined directly to the full old
                // path, together with the old size.
                if (TransferHelper.hasMatchingFile(newFileParent+oldTotalPath, newParentFile ,size)){
                    childList.add(info);
                }
                
            }
            // Groups with no surviving entries are left out, so the result can hold fewer groups
            // than the input.
            if (childList.size() != 0) {
                childData.setDataType(type.toString());
                childData.setSendDataInfoList(childList);
                list.add(childData);
            }
        }
        return list;
    }

    /**
     * type must be non-null because it is logged through toString. The incoming newPath value only
     * reaches getNewParentPath, which does not use it, so the result comes from resolveTargetPath
     * alone.
     */
    public static String getNewFilePath(String oldTotalPath, DataType type, String newPath) throws Exception {
        Logger.debug("getNewFilePath,oldPath=" + oldTotalPath + ",dataType=" + type.toString());
        String newParentPath;
        newParentPath = getNewParentPath(oldTotalPath, type, newPath);
        newPath = TransferHelper.resolveTargetPath(newParentPath, oldTotalPath, type);
        return newPath;
    }

    /**
     * Returns the category path, except for IMAGE and VIDEO, which get the camera folder with no
     * trailing slash.
     */
    private static String getNewParentPath(String oldTotalPath, DataType type, String newPath) {
        String newParentPath;
        newParentPath = StoragePaths.getCategoryPath(type);
        if (type == DataType.IMAGE || type == DataType.VIDEO) {
            newParentPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        } 
        Logger.debug("newParentPath=" + newParentPath);
        return newParentPath;
    }

    /**
     * Only IMAGE switches parent, and only when the old path contains "/DCIM/Camera/"; VIDEO and
     * every other type stay under the category path. Throws IOException when the joined path would
     * escape that parent.
     */
    public static String getExistedFilePath(String oldTotalPath, DataType type) throws Exception {
        Logger.debug("getExistedFilePath,oldPath=" + oldTotalPath + ",dataType=" + type.toString());
        String newParentPath = StoragePaths.getCategoryPath(type);
        
        if (type == DataType.IMAGE) {
            if (oldTotalPath.contains("/DCIM/Camera/")) {
                newParentPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
            } 
        } 
        Logger.debug("newParentPath=" + newParentPath + ",oldPath=" + oldTotalPath);
        return resolveUnderParent(newParentPath, oldTotalPath);
    }

    /**
     * Canonicalizing both sides resolves ".." and symbolic links before comparing. A separator is
     * added to the prefix so parent "/s/doc" does not accept "/s/docs/x". Child "../x" under
     * "/s/doc" gives "/s/x", which fails the check and throws. On success the plain joined string
     * is returned, not the canonical one.
     */
    private static String resolveUnderParent(String parentPath, String childPath) throws IOException {
        File parentDir = new File(parentPath);
        String parentCanonical = parentDir.getCanonicalPath();
        String targetCanonical = new File(parentDir, childPath).getCanonicalPath();
        if (!targetCanonical.equals(parentCanonical)
                && !targetCanonical.startsWith(parentCanonical.endsWith(File.separator)
                        ? parentCanonical : parentCanonical + File.separator)) {
            throw new IOException("path outside of " + parentPath + ": " + childPath);
        }
        return parentPath + "/" + childPath;
    }
}
