/*
 * Chooses where transferred data is stored on the device. Writable volumes are listed by calling
 * StorageManager.getVolumePaths through reflection, falling back to the external storage
 * directory. The primary volume is the one with the most free space; the secondary is the one with
 * the least and exists only when at least two volumes are writable. The save path, the primary
 * root plus DATA_DIR_NAME, is cached in DataGhostApp on first use. Per-type folders are built
 * under that path, and the alias methods at the end forward to these lookups.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
	
	/**
	 * Folder appended to a volume root for the save, data root and secondary data paths.
	 */
	public static final String DATA_DIR_NAME = "amihuanji";

	/**
	 * Reassigned by initStorage and by each pick method, which list the volumes again on every
	 * call.
	 */
	private static List<String> writablePaths = null;
	
	public static enum PathMode {
		CURRENT_TIME
	}
	
	public static void initStorage(PathMode pathMode) {
		List<String> volumes = listWritableVolumes();
		setWritablePaths(volumes);
		
		// PathMode has only CURRENT_TIME, so every call ends in getSavePath, which fixes the save
		// path if it is not yet stored.
		if (pathMode == null || pathMode == PathMode.CURRENT_TIME) {
			getSavePath();
			return;
		}
	}
	
	public static ArrayList<String> listWritableVolumes() {
		ArrayList<String> found = new ArrayList<String>();
		String[] sm_volumePathLSit = null;
		try {
			StorageManager sm = (StorageManager)DataGhostApp.getInstance().getSystemService(Context.STORAGE_SERVICE);
			// Any failure here, such as the method being absent, gives a one-entry list holding
			// the external storage directory, which is not checked for writability.
			Method method = sm.getClass().getMethod("getVolumePaths");
			sm_volumePathLSit = (String[])method.invoke(sm);
		} catch (Exception e) {
			found.add(Environment.getExternalStorageDirectory().toString());
			Logger.e(e);
			return found;
		}
		
	    for (String sm_volumePath : sm_volumePathLSit){
	    	File dir = new File(sm_volumePath);
	    	// Only volume roots that report canWrite are kept, so the list can be empty.
	    	if(dir.canWrite()){
	    		found.add(sm_volumePath);
	    	}
	    }
		return found;
	}
	
	/**
	 * Unlisted types and OTHERS both map to "Others"; OWNAPP alone is lower case.
	 */
	public static String getCategoryName(DataType option) {
        switch (option) {
        case CONTACT:
            return "Contact";
        case MUSIC:
            return "Music";
        case OWNAPP:
            return "ownapp";
        case SMS:
            return "Message";
        case CALL:
            return "Calllog"; 
        case DOC:
            return "Document";
        case File:
            return "File";
        case IMAGE:
            return "Image";
        case VIDEO:
            return "Video";
        case OTHERS:
            return "Others";
        case APP:
            return "App"; 
        case WIFI:
            return "WLAN_password";
        case CALENDAR:
            return "Calendar";
        case SMS_RINGTONE:
        	return "Notification_ringtone";
        case CALLS_RINGTONE:
        	return "Voice_call_ringtone";
        default:
            return "Others";
        }
    }
	
    public static String getCategoryPath(DataType option) {
        // Example: MUSIC with save path "/storage/emulated/0/amihuanji" gives
        // "/storage/emulated/0/amihuanji/Music".
        return getSavePath() + "/" + getCategoryName(option);
    }
    
    public static String getDataRootDir() {
    	String rootPath = getRootStoragePath();
        // The primary root is used only if a test directory can be created under it; otherwise the
        // external storage directory is used.
        if (canCreateDir(rootPath)) {
        	return rootPath + "/" + DATA_DIR_NAME;
        } else {
        	return Environment.getExternalStorageDirectory().toString() + "/" + DATA_DIR_NAME;
        }
    } 
    
    /**
     * The first call stores the path through DataGhostApp.setSavePath. Every later call returns
     * that stored value, even if the volumes have changed.
     */
    public static String getSavePath() {
        String path = DataGhostApp.getSavePath();
        if(path == null) {
        	// The primary root is chosen by free space at this moment, so the cached path keeps
        	// whichever volume had the most space on the first call.
        	path = getRootStoragePath() + "/" + DATA_DIR_NAME;
        	DataGhostApp.setSavePath(path);
        }
        return path;
    }

	public static String getMediaRootPath() {
		String rootStoragePath = getRootStoragePath();
		Logger.debug("Media-----rootStoragePath: " + rootStoragePath);
        return rootStoragePath;
    }
	
	public static boolean canCreateDir(String filePath) {
		try {
			String dirPath = filePath + "/test";
			File file = new File(dirPath);
			// mkdirs returns false when the directory already exists, so a leftover "test"
			// directory makes this check fail.
			boolean result = file.mkdirs();
			Logger.debug(filePath + "路径测试文件创建是否成功：" + result);
			if (result) {
				// The probe directory is removed through TransferHelper's shell delete only if
				// this call created it.
				TransferHelper.deleteDirectoryByShell(dirPath);
			}
			return result;
		} catch (Exception e) {
			Logger.e(e);
			return false;
		}
	}
	
	/**
     * 返回可用的外部存储根路径
     * @return String 存储路径
     */
    public static String getRootStoragePath() {
        String sRootPath = pickPrimaryStorage();
        // pickPrimaryStorage returns null when no volume is writable, which lands here.
        if(CommonUtil.isEmpty(sRootPath)){
            sRootPath = Environment.getExternalStorageDirectory().toString();
        }
        return sRootPath;
    }
    
	public static String getExtStoragePath() {
		String secondary = pickSecondaryStorage();
		// null when fewer than two volumes are writable.
		if (secondary == null) {
			return null;
		}
		return secondary + "/" + DATA_DIR_NAME;
	}
    
    public static String pickPrimaryStorage() {
    	writablePaths = listWritableVolumes();
    	String pick = null;
    	// The first volume seeds pick, and each later one replaces it only with strictly more free
    	// space. Example: A with 2 GB and B with 5 GB gives B, while equal space keeps the earlier
    	// volume.
    	for (String path : writablePaths) {
    		if (pick == null) {
    			pick = path;
    			continue;
    		}
    		long storage = ProtocolUtil.getAvailableStorage(path);
    		long pickStorage = ProtocolUtil.getAvailableStorage(pick);
			pick = (storage > pickStorage) ? path : pick;
    	}
    	return pick;
    }
    
	public static String pickSecondaryStorage() {
		writablePaths = listWritableVolumes();
    	if (writablePaths.size() < 2) {
    		return null;
    	}
    	String pick = null;
    	for (String path : writablePaths) {
    		if (pick == null) {
    			pick = path;
    			continue;
    		}
    		long storage = ProtocolUtil.getAvailableStorage(path);
    		long pickStorage = ProtocolUtil.getAvailableStorage(pick);
			// The same loop with the comparison reversed keeps the volume with the least free
			// space. With A at 2 GB and B at 5 GB it returns A; if all volumes report equal space,
			// both this and the primary pick return the first volume.
			pick = (storage < pickStorage) ? path : pick;
    	}
    	return pick;
	}
	
	public static String getAmigoCloneDir() {
		// These record folders are fixed paths under external storage and are not probed for
		// writability.
		return Environment.getExternalStorageDirectory() + "/Amigo/AmiClone";
    }
	
    public static String getAmiCloneDir() {
        return Environment.getExternalStorageDirectory() + "/AmiClone";
    }
    
    public static String getAmiSwitchDir() {
    	return Environment.getExternalStorageDirectory() +"/Ami换机";
    }
	
	public static void setWritablePaths(List<String> volumes) {
		writablePaths = volumes;
	}

	/*
	 * The names the data, share and exchange code uses for the paths above.
	 */
	public static void setPathMode(PathMode pathMode) {
		initStorage(pathMode);
	}

	/**
	 * Lists volumes afresh on each call, with no caching.
	 */
	public static ArrayList<String> getStorageRootPaths() {
		return listWritableVolumes();
	}

	public static String getTypeDirName(DataType dataType) {
		return getCategoryName(dataType);
	}

	public static String pathFor(DataType dataType) {
		return getCategoryPath(dataType);
	}

	public static String getStorageRoot() {
		return getRootStoragePath();
	}

	public static String getRootPath() {
		return getRootStoragePath();
	}

	public static String getStoragePath() {
		return getRootStoragePath();
	}

	public static String getSdcardPath() {
		return getRootStoragePath();
	}

	/**
	 * Fixed after the first call, like getSavePath.
	 */
	public static String getDataRoot() {
		return getSavePath();
	}

	/**
	 * null when fewer than two volumes are writable.
	 */
	public static String getSecondaryDataRoot() {
		return getExtStoragePath();
	}

	public static String getRecordRoot() {
		return getAmigoCloneDir();
	}

	public static String getSecondaryRecordRoot() {
		return getAmiCloneDir();
	}

	public static String getThirdRecordRoot() {
		return getAmiSwitchDir();
	}
}
