/*
 * Runs a batch of file encryptions or decryptions through FileCryptSDK and blocks until every
 * started file reports completion or error. Each source path gets a crypt work object built by
 * reflection and its own progress listener, then all works are queued together. The caller's
 * thread polls the pending set once a second. Completed files add their destination path to the
 * result list, so the returned list holds only successes. Both collections are instance fields
 * reset at the start of each run, so one instance runs one batch at a time.
 */
package com.obtatec.dataghost.data.privatedata.encrypt;

import android.app.filecrypt.zyt.callback.ProgressListener;

import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CryptTask {
	
	/**
	 * Destination paths of files that finished. This same list object is returned to callers and
	 * is cleared on the next run.
	 */
	private List<String> destFilePathes = new ArrayList<String>();
	/**
	 * Source paths still pending; listener callbacks remove entries while synchronizing on this
	 * set.
	 */
	private HashSet filesToCrypt = new HashSet();
	/**
	 * Static, so directory creation is serialised across all instances.
	 */
	private static Object lock =  new Object();
	
	/**
	 * Creates the destination directory if it is absent; if mkdirs fails, returns the result list
	 * without decrypting anything.
	 */
	public List<String> decryptFiles(List<String> srcPathes, String decryptFilesDir){
		File destDirFile = new File(decryptFilesDir);
		synchronized (lock) {
			if(!destDirFile.exists()){
				boolean isSuccess = destDirFile.mkdirs();
				LogUtil.d("dir " + decryptFilesDir + " make success ? " + isSuccess);
				if(!isSuccess){
					return destFilePathes;
				}
			}
		}
		
		return cryptCore(srcPathes, decryptFilesDir, false);
	}
	
	public List<String> encryptFiles(List<String> srcPathes, String encryptFilesDir){
		return cryptCore(srcPathes, encryptFilesDir, true);
	}
	
	/**
	 * Returns null when executeCryptWork throws, for instance when the path list is null.
	 */
	private List<String> cryptCore(List<String> srcPathes, String cryptFilesDir,  boolean isEncrypt){
		filesToCrypt.clear();
		destFilePathes.clear();
		
		List<String> targetFiles = null;
		try {
			targetFiles = executeCryptWork(srcPathes, cryptFilesDir, isEncrypt);
		} catch (Exception ex) {
			LogUtil.e(ex);
		}
		
		return targetFiles;
	}
	
	
	/**
	 * For example, with three paths where one work cannot be constructed, two paths enter the
	 * pending set and both are queued. The loop exits once both have called onCompleted or
	 * onError.
	 */
	private List<String> executeCryptWork(List<String> srcPathes,
			String decryptFilesDir,boolean isEncrypt){
		ArrayList<Object> cryptWorks = new ArrayList<Object>();
		for (String path : srcPathes) {
			Object cryptTask = prepareCryptTask(path, decryptFilesDir, isEncrypt);
			if(cryptTask == null){
				continue;
			}
			filesToCrypt.add(path);
			cryptWorks.add(cryptTask);
		}
		
		//设置进度
		for (Object task : cryptWorks) {
			setProgressCallBack(task);
		}
		
		//start task
		LogUtil.d("start crypt works, works size = " + cryptWorks.size());
		FileCryptSDK.addTasks(cryptWorks);
		// Exits only when the pending set is empty; an interrupt is printed and polling continues.
		while(true){
			if(filesToCrypt.size() > 0){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				break;
			}
		}
		LogUtil.d("all crypt works were done");
		
		return destFilePathes;
	}
	
	/**
	 * The destination is destDir plus the source's last path segment: "/sd/a/boat.png" into "/tmp"
	 * gives "/tmp/boat.png". Encryption uses the three-argument constructor with true; decryption
	 * uses the four-argument one with two false flags. A missing constructor or a reflection
	 * failure is logged, and null is returned so the caller skips that file.
	 */
	private Object prepareCryptTask(String srcFile, String destDir, boolean isEncrypt){
		//create work element
		//  获得要加密文件的名字
	       int beginSubIndex = srcFile.lastIndexOf("/")+1;
	       String srcFileName = srcFile.substring(beginSubIndex);
	       String destFilePath = destDir+File.separator+srcFileName;
		
	    Object cryptWork = null;
		try {
			Constructor<?> cryptWorkCon = null;
			if(isEncrypt){
			    try {
			        cryptWorkCon = FileCryptSDK.getCryptWorkClass().getConstructor(String.class, String.class, 
	                        boolean.class);
                    cryptWork = cryptWorkCon.newInstance(srcFile,destFilePath, true);
                } catch (NoSuchMethodException ex) {
                    
                    LogUtil.d(ex.getMessage());
                }
			}else{
			    try {
			        cryptWorkCon = FileCryptSDK.getCryptWorkClass().getConstructor(String.class, String.class, 
	                        boolean.class, boolean.class);
                    cryptWork = cryptWorkCon.newInstance(srcFile,destFilePath, false, false);
                } catch (NoSuchMethodException ex) {
                    
                    LogUtil.d(ex.getMessage());
                }
			}
		} catch (InstantiationException ex) {
		    
		    LogUtil.d(ex.getMessage());
		} catch (IllegalAccessException ex) {
		   
		    LogUtil.d(ex.getMessage());
		} catch (IllegalArgumentException ex) {
		   
		    LogUtil.d(ex.getMessage());
		} catch (InvocationTargetException ex) {
		   
		    LogUtil.d(ex.getMessage());
		}
		
        return cryptWork;
	}
	
	
	 /**
	  * Each work gets its own listener. Both onError and onCompleted remove the source path, but
	  * only onCompleted records the destination.
	  */
	 private void setProgressCallBack(Object singleWork) {
		 FileCryptSDK.setProgressCallback(singleWork, new ProgressListener() {
	            // srcFilePath为本次加解密的源文件路径。
	            // dstFilePath为本次加解密的目标文件路径
	            // isEncrypt表明本次操作是加密true还是解密false
				@Override
				public void onError(String srcFilePath, String dstFilePath,
						boolean isEncrypt, int errorType, String message,
						Object userTagObj) {
					LogUtil.d("on error srcPath = " + srcFilePath  + ", encrypt ?" + isEncrypt + ", error msg = " + message);
					synchronized (filesToCrypt) {
						filesToCrypt.remove(srcFilePath);
					}
				}
				
				@Override
				public void onProgress(String srcFilePath, String dstFilePath,
						boolean isEncrypt, long fileTotalSize, long processedSize,
						Object userTagObj) {
					
				}
				
				@Override
				public void onStart(String srcFilePath, String dstFilePath,
						boolean isEncrypt, Object userTagObj) {
					LogUtil.d("crypt start srcPath = " + srcFilePath  + ", dstPath ?" + dstFilePath);		
				}
				
				@Override
				public void onCompleted(String srcFilePath, String dstFilePath,
						boolean isEncrypt, Object userTagObj) {
					LogUtil.d("crypt Completed srcPath = " + srcFilePath  + ", dstPath ?" + dstFilePath);
					 synchronized (filesToCrypt) {
						 filesToCrypt.remove(srcFilePath);
						 destFilePathes.add(dstFilePath);
					}
				}
			});
	 }
}
