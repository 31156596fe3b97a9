/*
 * Lists private non-image files from the private media store's Files table, and counts them with
 * the same query so the count matches the listing. Rows for directories and for paths inside
 * dot-prefixed folders are dropped. Encryption, loading and decryption come from the shared base
 * class, and the constructor sets the data type that selects this DAO's directories.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.database.Cursor;
import android.provider.MediaStore.Images;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.privatedata.encrypt.CryptManager;
import com.obtatec.dataghost.data.privatedata.encrypt.HideFileFilter;
import com.obtatec.dataghost.data.privatedata.items.FileInfo;
import com.obtatec.dataghost.data.privatedata.media.PrivateMediaStore;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateFileDaoImpl extends PrivateFileCommonDaoImpl {


    public PrivateFileDaoImpl() {
        // Must be set here so the base class's encrypt and decrypt calls resolve the file-type
        // directories.
        dataType = DataType.PRIVATE_FILE;
    }

    @Override
    public List<IDataInfo> query(IQueryCondition qc) {
        // The condition is ignored; every qualifying private file is returned.
        return queryFileFromProvider();
    }

    private List<IDataInfo> queryFileFromProvider() {
        Cursor cursor = null;
        List<IDataInfo> fileList = new ArrayList<>();
        try {
            // The projection is id, path and size; the selection keeps every media type except
            // images, which the image DAO lists instead.
            cursor = DataGhostApp.getConext().getContentResolver()
                    .query(PrivateMediaStore.Files.getContentUri("external"),
                            new String[]{Images.ImageColumns._ID, Images.ImageColumns.DATA,
                                    Images.ImageColumns.SIZE}, "media_type != 1", //FileColumns.MEDIA_TYPE_IMAGE
                            null, null);
            // A null cursor yields an empty list, and an exception mid-loop returns the rows
            // collected so far.
            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DATA));
                File file = new File(filePath);

                // 隐藏的目录也被查询了出来，需要去除
                if (file.exists() && file.isDirectory()) {
                    LogUtil.d("file " + filePath + " is directory");
                    continue;
                }

                if (isHideFile(filePath)) {
                    continue;
                }

                FileInfo imageInfo = new FileInfo();
                imageInfo.setID(filePath);
                imageInfo.setPath(filePath);
                imageInfo.setSize(cursor.getLong(cursor.getColumnIndex(Images.ImageColumns.SIZE)));
                // The file path doubles as the id.
                fileList.add(imageInfo);
            }
        } catch (Exception ex) {
            LogUtil.e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileList;
    }

    private boolean isHideFile(String filePath) {
        //判断文件及所在目录中是否有"."开头的目录，有则视为隐藏文件
        String[] pathStrings = filePath.split("/");
        // Only segment starts are checked. "/sdcard/.vault/a.txt" is hidden through ".vault", and
        // "/sdcard/a.b/c.txt" is not; the empty segment before a leading "/" never matches.
        for (String path : pathStrings) {
            if (path.startsWith(".")) {
                return true;
            }
        }
        return false;
    }

    private List<IDataInfo> queryFilesFromFileSystem() {
        List<IDataInfo> fileList = new ArrayList<>();
        try {
            String startDir = "/data/misc/gionee/secret";
            getFiles(fileList, startDir);
        } catch (Exception ex) {
            LogUtil.e(ex);
        }
        return fileList;
    }

    private List<IDataInfo> getFiles(List<IDataInfo> fileList, String dir) {
        File startFile = new File(dir);
        File[] files = startFile.listFiles(new HideFileFilter());
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getFiles(fileList, file.getAbsolutePath());
                } else {
                    if (CryptManager.isImageFile(file.getName())) {
                        continue;
                    }
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setID(file.getAbsolutePath());
                    fileInfo.setPath(file.getAbsolutePath());
                    fileInfo.setSize(file.length());
                    fileList.add(fileInfo);
                }
            }
        }
        return fileList;
    }


    @Override
    public BasicInfo queryBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();
        // Runs the full provider query and counts the result, so the count follows the same
        // directory and hidden-path filtering.
        int count = queryFileFromProvider().size();
        LogUtil.d("private files count = " + count);
        basicInfo.setCount(count);
        return basicInfo;
    }
}
