/*
 * Lists private images from the private media store's image table, and reports their count from
 * the same query. Each row becomes a FileInfo whose id and path are the stored data path.
 * Encryption, loading and decryption come from the shared base class, and the constructor sets the
 * image data type that selects the directories.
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

public class PrivateImageDaoImpl extends PrivateFileCommonDaoImpl {


    public PrivateImageDaoImpl() {
        // Selects the image directories in the base class's encrypt and decrypt calls.
        dataType = DataType.PRIVATE_IMAGE;
    }

    @Override
    public List<IDataInfo> query(IQueryCondition qc) {
        // The condition is ignored; all rows of the private image table are returned.
        return queryImagesFromProvider();
    }


    private List<IDataInfo> queryImagesFromProvider() {
        Cursor cursor = null;
        List<IDataInfo> imageList = new ArrayList<>();
        try {
            // A null projection reads every column, and with no selection every row is taken;
            // unlike the file DAO, no directory or hidden-path filtering is applied.
            cursor = DataGhostApp.getConext().getContentResolver()
                    .query(PrivateMediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null,
                            null,
                            null,
                            null);
            // A null cursor gives an empty list, and an exception mid-loop returns the images
            // gathered so far.
            while (cursor != null && cursor.moveToNext()) {
                FileInfo imageInfo = new FileInfo();
                // The data path serves as both id and path.
                imageInfo.setID(cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DATA)));
                imageInfo.setPath(cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DATA)));
                imageInfo.setSize(cursor.getLong(cursor.getColumnIndex(Images.ImageColumns.SIZE)));
                imageList.add(imageInfo);
            }
        } catch (Exception ex) {
            LogUtil.e(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageList;
    }

    @SuppressWarnings("unused")
    private List<IDataInfo> queryImagesFromFileSystem() {
        List<IDataInfo> imageList = new ArrayList<>();
        try {
            String startDir = "/data/misc/gionee/secret";
            getImageFiles(imageList, startDir);
        } catch (Exception ex) {
            LogUtil.e(ex);
        }
        return imageList;
    }

    private List<IDataInfo> getImageFiles(List<IDataInfo> fileList, String dir) {
        File startFile = new File(dir);
        File[] files = startFile.listFiles(new HideFileFilter());
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getImageFiles(fileList, file.getAbsolutePath());
                } else {
                    if (!CryptManager.isImageFile(file.getName())) {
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
        // The count comes from re-running the full provider query, so it always equals the size of
        // query's result.
        int count = queryImagesFromProvider().size();
        LogUtil.d("private images count = " + count);
        basicInfo.setCount(count);
        return basicInfo;
    }
}
