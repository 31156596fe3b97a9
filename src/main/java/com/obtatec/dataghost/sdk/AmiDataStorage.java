/*
 * Chooses where transferred files are stored. It lists the writable storage volumes, picks the one
 * with the most free space, appends the amihuanji folder and caches the result in DataGhostApp.
 * Each DataType is mapped to a subfolder beneath that root. getStoragePaths feeds getLargerStorage
 * and getSmallerStorage, which feed getRootStorage and getStandbyRootStoragePath, and
 * getRootStoragePath computes the root only while DataGhostApp holds no path. Fixed older root
 * paths under external storage are also exposed.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.util.AmiCommonUtil;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 此模块主要用于设置发送和接收的文件缓存路径。
 */
public class AmiDataStorage {

    public static final String ROOT_DIR = "amihuanji";

    /**
     * 存储设备的应用路径列表。
     */
    private static List<String> storagePaths = null;

    public enum PathMode {
        CURRENT_TIME
    }

    /**
     * 设置存储路径列表，并初始化根目录缓存路径。
     * 
     * @param pathMode 路径模式
     * 
     * @see com.obtatec.dataghost.sdk.AmiDataStorage#getDataTypeStoragePath(DataType).
     */
    public static void setAmiDataStorage(PathMode pathMode) {
        // Refreshes the volume list; for CURRENT_TIME or a null mode it then makes sure the root
        // path has been computed and cached.
        setStoragePaths(getStoragePaths());
        if (pathMode == null || pathMode == PathMode.CURRENT_TIME) {
            getRootStoragePath();
        }
    }
    

    /*
     * 获取可用的存储路径。
     */
    public static ArrayList<String> getStoragePaths() {
        // getVolumePaths is not part of StorageManager's public API, so it is called by
        // reflection. Any failure returns a one-item list holding the primary external storage
        // directory, without the writability check.
        ArrayList<String> Arraypaths = new ArrayList<String>();
        String[] paths = null;
        try {
            StorageManager mStorageManager = (StorageManager) DataGhostApp.getConext().getSystemService(Context.STORAGE_SERVICE);  
	        Method mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");  
	        paths = (String[]) mMethodGetPaths.invoke(mStorageManager);  
		} catch (Exception e) {
			Arraypaths.add(Environment.getExternalStorageDirectory().toString());
			LogUtil.e(e);
			return Arraypaths;
		}  	
        // Only volumes this process can write are kept, so the list can be empty when none are
        // writable.
        for (String path : paths) {
        //path有可能是 /data/ ，因此得判断能不能写
	       	File file = new File(path);
	    	if(file.canWrite()){
	    		Arraypaths.add(path);
	    	}
        }
        return Arraypaths;
    }
    /**
     * 获取数据类型的文件夹名。<p>
     * 
     * switch Ami transfer data type.
     */
    public static String getDataTypeDirName(DataType dataType) {
        // The returned names become directory names under the root, so renaming one changes where
        // that type is stored; types not listed share the Others folder.
        String dirName;
        switch (dataType) {
            case IMAGE:
                dirName = "Image";
                break;
            case MUSIC:
                dirName = "Music";
                break;
            case VIDEO:
                dirName = "Video";
                break;
            case DOC:
                dirName = "Document";
                break;
            case APP:
                dirName = "App";
                break;
            case CALLS_RINGTONE:
                dirName = "Voice_call_ringtone";
                break;
            case SMS_RINGTONE:
                dirName = "Notification_ringtone";
                break;
            case CONTACT:
                dirName = "Contact";
                break;
            case SMS:
                dirName = "Message";
                break;
            case CALL:
                dirName = "Calllog";
                break;
            case CALENDAR:
                dirName = "Calendar";
                break;
            case WIFI:
                dirName = "WLAN_password";
                break;
            case File:
                dirName = "File";
                break;
            case OTHERS:
                dirName = "Others";    
                break;
            case OWNAPP:
                dirName = "ownapp";
                break;
            default:
                dirName = "Others";
                break;
        }
        return dirName;
    }

    /**
     * 获取某种数据类型的文件夹路径。
     * 
     * @param dataType 数据类型
     */
    public static String getDataTypeStoragePath(DataType dataType) {
        // Example: with root /storage/emulated/0/amihuanji and IMAGE, this returns
        // /storage/emulated/0/amihuanji/Image.
        return getRootStoragePath() + "/" + getDataTypeDirName(dataType);
    }
    
    /**
     * Probes the larger volume by creating and deleting a test directory and falls back to primary
     * external storage if that fails; unlike getRootStoragePath, it does not cache the result.
     */
    public static String initRootStoragePath(){
        String rootStoragePath = getRootStorage();
        return isPathCanMkdirsFile(rootStoragePath) ? rootStoragePath + "/" + ROOT_DIR : Environment.getExternalStorageDirectory().toString() + "/" + ROOT_DIR;
    }

    /**
     * 获取根目录缓存的路径。
     * 
     * @return 比如/storage/emulated/legacy/amihuanji
     */
    public static String getRootStoragePath() {
        // The first call computes the path and stores it in DataGhostApp; later calls return the
        // stored value even if free space has changed since.
        String rootStoragePath = DataGhostApp.getRootStoagePath();
        if (rootStoragePath == null) {
            // 使用可用空间较大的存储
            rootStoragePath = getRootStorage() + "/" + ROOT_DIR;
            DataGhostApp.setRootStoragePath(rootStoragePath);
        }
        return rootStoragePath;
    }
    
    /**
     * 判断指定路径下面能否新建文件
     * @param storage
     * @return
     */
    public static boolean isPathCanMkdirsFile(final String storage) {
        boolean isMkdirsSuccess = false;
        try {
            // mkdirs returns false when storage/test already exists, so a leftover test folder
            // makes the probe report false; the folder is removed only when this call created it.
            final String rootFile = storage + "/test"; 
            isMkdirsSuccess = new File(rootFile).mkdirs(); 
            LogUtil.i(storage + "路径测试文件创建是否成功：" + isMkdirsSuccess);
            if (isMkdirsSuccess) {//如果创建成功则清除文件
                TransferHelper.deleteDirectoryByShell(rootFile);
            }
        } catch (Exception e) {
           LogUtil.e(e);
           isMkdirsSuccess = false;
        }
        return isMkdirsSuccess;
    }
    
    /**
     * 获取需要设置的手机存储位置，不对其合法性做出判断
     * @return
     */
    public static String getRootStorage() {
        // When the result is empty according to CommonUtil.isEmpty, for example when no volume is
        // writable, primary external storage is used instead.
        String rootpath = AmiDataStorage.getLargerStorage();
        if (CommonUtil.isEmpty(rootpath)) {
            rootpath = Environment.getExternalStorageDirectory().toString();
        }
        return rootpath;
    }
    
    /**
     * 获取备用的存储路径（存储空间较小的存储）
     * @return
     */
    public static String getStandbyRootStoragePath(){
        // Null when fewer than two writable volumes exist, so single-storage devices get no
        // standby root.
        String standbyPath = AmiDataStorage.getSmallerStorage();
        return standbyPath == null ? null : standbyPath + "/" + ROOT_DIR;
    }
    
    
    public static String getLargerStorage(){
        String lPath = null;
        storagePaths = AmiDataStorage.getStoragePaths();
        // Keeps the path with the strictly greatest available size, so ties go to the earlier
        // entry; for example, sizes A=5, B=8, C=8 select B.
        for (String path : storagePaths) {
            if (lPath == null) {
                lPath = path;
            } else {
                if (AmiCommonUtil.getSDAvailableSize(path) > AmiCommonUtil.getSDAvailableSize(lPath)) {
                    lPath = path;
                }
            }
        }
        return lPath;
    }
    
    
    public static String getSmallerStorage(){
        String sPath = null;
        storagePaths = AmiDataStorage.getStoragePaths();
        //只有一个路径的时候，不用做空间大小判断
        if (storagePaths.size() < 2) {
            return sPath;
        } else {
            for (String path : storagePaths) {
                if (sPath == null) {
                    sPath = path;
                } else if (AmiCommonUtil.getSDAvailableSize(path) < AmiCommonUtil.getSDAvailableSize(sPath)) {
                    sPath = path;
                }
            }
        }
        return sPath;
    }
    
    /**
     * Fixed roots under primary external storage, unaffected by the volume selection above.
     */
    public static String getOldRootStoragePath() {
        return Environment.getExternalStorageDirectory() + "/Amigo/AmiClone";
    }
    
    public static String getOlderRootStoragePath(){
        return Environment.getExternalStorageDirectory() + "/AmiClone"; 
    }
    
    public static String getOldestRootStoragePath(){
        return Environment.getExternalStorageDirectory() + "/Ami换机"; 
    }

    /**
     * @param storagePaths the storagePaths to set
     */
    public static void setStoragePaths(List<String> storagePaths) {
        AmiDataStorage.storagePaths = storagePaths;
    }
    
    
}
