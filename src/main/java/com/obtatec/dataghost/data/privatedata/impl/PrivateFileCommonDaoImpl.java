/*
 * Shared base for the private file and image DAOs, which move files in and out of an encrypted
 * area. Each subclass sets dataType in its constructor, and CryptManager uses that value to pick
 * the encrypt and decrypt directories. insert encrypts the source paths and then asks a private
 * media scanner, reached by reflection, to index the outputs. load passes stored paths through
 * unchanged, while loadAndPackage decrypts them into the decrypt directory and reports the
 * decrypted copies.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.encrypt.CryptManager;
import com.obtatec.dataghost.data.privatedata.encrypt.CryptTask;
import com.obtatec.dataghost.data.privatedata.items.FileInfo;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class PrivateFileCommonDaoImpl implements IDao {
    /**
     * Left null unless a subclass constructor assigns it, and it is passed straight to
     * CryptManager for directory lookup.
     */
    protected DataType dataType;

    @Override
    public boolean insert(List<String> encryptDataIdList, Object entityList) {
        // The list items are source file paths handed to encryptFiles; the scan runs on whatever
        // was encrypted before the count check.
        String destDir = CryptManager.getInstance().getEncryptFileDir(dataType);
        List<String> destList = new CryptTask().encryptFiles(encryptDataIdList, destDir);
        scanPrivateFile(destList.toArray(new String[] {}), null);
        if (encryptDataIdList.size() != destList.size()) {
            LogUtil.d("target file size is not same as source file size");
        }
        // Partial success still returns true. For example, 3 sources with 2 encrypted files logs
        // the mismatch and returns true, while 0 encrypted returns false.
        return destList.size() > 0;
    }

    @Override
    public List<SendDataInfo> load(List<IDataInfo> dataInfoList) throws Exception {
        List<SendDataInfo> fileList = new ArrayList<>();
        for (IDataInfo di : dataInfoList) {
            // Every item must be a FileInfo, or the cast throws; path, id and size are copied
            // without touching file contents.
            FileInfo dataInfo = (FileInfo) di;
            SendDataInfo si = new SendDataInfo(dataInfo.getPath(), dataInfo.getID(), dataInfo.getSize());
            fileList.add(si);
        }
        return fileList;
    }

    @Override
    public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfoList) throws Exception {
        List<String> srcFiles = new ArrayList<>();
        for (IDataInfo di : dataInfoList) {
            FileInfo fileInfo = (FileInfo) di;
            srcFiles.add(fileInfo.getPath());
        }
        String destDir = CryptManager.getInstance().getDecryptFileDir(dataType);
        List<String> destList = new CryptTask().decryptFiles(srcFiles, destDir);

        List<SendDataInfo> sendInfoList = new ArrayList<>();
        for (String destPath : destList) {
            File destFile = new File(destPath);
            // Decrypted outputs that are not on disk are dropped, so the result can be shorter
            // than the input.
            if (!destFile.exists()) {
                continue;
            }
            SendDataInfo sendInfo = new SendDataInfo();
            // The decrypted path serves as both id and path, replacing the original id.
            sendInfo.setID(destPath);
            sendInfo.setPath(destPath);
            sendInfo.setSize(destFile.length());

            sendInfoList.add(sendInfo);
        }
        return sendInfoList;
    }

    @Override
    abstract public BasicInfo queryBasicInfo();

    @Override
    public boolean isEffective(Object ID) {
        // Every id is accepted.
        return true;
    }

    protected void scanFile(String[] paths, String[] mimeTypes) {
        MediaScannerConnection.scanFile(DataGhostApp.getConext(), paths, mimeTypes,
                new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                // The callback only logs, so callers get no signal when scanning completes.
                LogUtil.d("scan file end!");
            }
        });
    }

    /**
     * 通过反射调用私密媒体扫描接口
     */
    protected void scanPrivateFile(String[] paths, String[] mimeTypes) {
        Class<?> privateMediaScannerClass;
        try {
            privateMediaScannerClass = Class.forName("android.media.PrivateMediaScannerConnection");
            Class<?> privateOnScanCompletedListenerClass = Class
                    .forName("android.media.PrivateMediaScannerConnection$OnScanCompletedListener");
            Method scanFileMethod = privateMediaScannerClass.getDeclaredMethod("scanFile", Context.class,
                    String[].class, String[].class, privateOnScanCompletedListenerClass);
            // The null receiver works because the reflected scanFile is static, and the null last
            // argument means no completion callback. On any lookup or invocation failure, the
            // stack trace is printed and the files stay unscanned.
            scanFileMethod.invoke(null, DataGhostApp.getConext(), paths, mimeTypes, null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
