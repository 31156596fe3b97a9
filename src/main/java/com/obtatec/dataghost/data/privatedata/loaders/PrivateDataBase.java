/*
 * Base for private-data providers whose items are files, with the directories chosen by a data
 * type that subclasses set. removeItems encrypts the given files into the type's secret directory
 * and asks a media scanner, found by reflection, to index the results. toSendDataBatch decrypts
 * the item paths into the type's temp directory and describes each decrypted file that exists.
 * toSendData describes items as they are. dataType must be set before any of these run, since it
 * picks both directories.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.data.privatedata.c.PrivateDataPaths;
import com.obtatec.dataghost.data.privatedata.c.PrivateFileCopier;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class PrivateDataBase implements DataProvider {
    /**
     * Subclasses assign this, as PrivateImageData does in its constructor; both directory lookups
     * depend on it.
     */
    protected DataType dataType;

    @Override
    public boolean removeItems(List<String> files, Object removeItem) {
    	String privPath= PrivateDataPaths.getInstance().getSecretDir(dataType);
    	PrivateFileCopier copier = new PrivateFileCopier();
    	// The returned list may be shorter than the input; that mismatch is only logged below.
    	List<String> privFiles = copier.encryptFiles(files, privPath);
    	// An exactly sized array, so toArray fills it and the scanner gets just the encrypted
    	// paths.
    	String[] filesCopied = new String[privFiles.size()];
    	scanFilesReflectively(privFiles.toArray(filesCopied), null);
    	
    	if(files.size() != privFiles.size()){
    	    Logger.log("target file size is not same as source file size");
    	}
    	
        // Success means at least one file reached the secret directory, even if others did not;
        // the removeItem argument is not used.
        return privFiles.size() > 0;
    }

    @Override
    public List<SendDataInfo> toSendData(List<DataItem> items)
            throws Exception {
        List<SendDataInfo> dataInfos = new ArrayList<SendDataInfo>();

        for (DataItem dataItem : items) {
        	// Every item must be a FileItem, or the cast throws ClassCastException.
        	FileItem item = (FileItem) dataItem;
            SendDataInfo svi = new SendDataInfo(item.getPath(),
                    item.getID(), item.getSize());
            dataInfos.add(svi);
        }
        return dataInfos;
    }
 
    @Override
    public List<SendDataInfo> toSendDataBatch(List<DataItem> items) throws Exception{
    	List<String> sources = new ArrayList<String>();
    	for (DataItem dataItem : items) {
        	FileItem item = (FileItem) dataItem;
            sources.add(item.getPath());        	
    	}
    	String privPath= PrivateDataPaths.getInstance().getTempDir(dataType);
    	PrivateFileCopier copier = new PrivateFileCopier();
    	// The decrypted copies in the temp directory, not the sources, supply the IDs, paths and
    	// sizes sent below.
    	Iterable<String> privFiles = copier.decryptFiles(sources, privPath);
    	    	
    	List<SendDataInfo> sendList = new ArrayList<SendDataInfo>();
    	
    	for(String privFile : privFiles) {
    		File file = new File(privFile);
    		// Paths with no file on disk are dropped, so the result can be shorter than items.
    		if(file.exists()){
    			SendDataInfo sdi = new SendDataInfo();
    			sdi.setID(privFile);
    			sdi.setPath(privFile);
    			sdi.setSize(file.length());
    			sendList.add(sdi);
    		}
    	}
    	   	
        return sendList;    	 
    }

    @Override
    public abstract Counter getCounter();

    @Override
    public boolean removeItem(Object removeItem) {
        // Reports success without doing anything.
        return true;
    }

	/**
	 * Uses the public MediaScannerConnection API; its listener only logs.
	 */
	protected void scanMediaFiles(String[] privFiles, String[] mimeTypes) {
		MediaScanListener listener = new MediaScanListener(this);
		MediaScannerConnection.scanFile(DataGhostApp.getContext(), privFiles, mimeTypes, listener);
	}
	/**用反射的方式调用 android.media.PrivateMediaScannerConnection 的 scanFile() 方法，
	 * 通知媒体库扫描文件
	 * */
    protected void scanFilesReflectively(String[] privFiles, String[] mimeTypes) {
    	// Any lookup or invocation failure is printed and swallowed, so callers never learn
    	// whether the scan was requested.
    	try {
			Class<?> mediaScanClass = Class.forName("android.media.PrivateMediaScannerConnection");
			Class<?> listenerClass = Class.forName("android.media.PrivateMediaScannerConnection$OnScanCompletedListener");
			Method scanFileMethod = mediaScanClass.getDeclaredMethod("scanFile", Context.class, String[].class, String[].class, listenerClass);
			// The null target is for a static method; no listener object is passed.
			scanFileMethod.invoke(null, DataGhostApp.getContext(), privFiles, mimeTypes, null);
			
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
