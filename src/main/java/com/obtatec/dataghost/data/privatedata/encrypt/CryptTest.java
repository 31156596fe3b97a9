/*
 * Manual test helpers that run image encryption and decryption on background threads. The
 * encryption test reads every image path from the media store and encrypts them into the private
 * image directory. It then asks a private media scanner, reached by reflection, to index the
 * results. The decryption test decrypts two fixed files into the temporary private image directory
 * and ignores the returned list.
 */
package com.obtatec.dataghost.data.privatedata.encrypt;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CryptTest {

	public static void encryptImageTest(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> imageFiles = new ArrayList<String>();
				Cursor cursor = null;
				try {
					cursor = DataGhostApp.getConext()
							.getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
											MediaStore.Images.Media.SIZE }, null, null, null);
					int i = 0;
					// Only the DATA column is read; each row adds one file path to the batch.
					while (cursor != null && cursor.moveToNext()) {

						i++;
						String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						imageFiles.add(path);
					}
				} catch (Exception e) {
					LogUtil.e(e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				
				CryptTask cryptTask = new CryptTask();
				// Blocks this worker thread until every queued file has completed or failed.
				List<String> destFiles = cryptTask.encryptFiles(imageFiles,
						CryptManager.getInstance().getEncryptFileDir(DataType.PRIVATE_IMAGE));
				scanPrivateFile(destFiles.toArray(new String[0]), null);
			}
		}).start();
	}
	
	public static void decryptImageTest(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> srcPathes = new ArrayList<String>();
		 		srcPathes.add("/data/misc/gionee/secret/amihuanji/images/boat.png");
		 		srcPathes.add("/data/misc/gionee/secret/amihuanji/images/square.png");
		 	    CryptTask cryptTask = new CryptTask();
		 		cryptTask.decryptFiles(srcPathes, CryptManager.getInstance().getDecryptFileDir(DataType.PRIVATE_IMAGE));
			}
		}).start();
	}

	
	/**
	 * Looks up the scanner class and its listener type by name, then calls the static scanFile
	 * with a null listener. Every reflection failure is only printed, so scanning does nothing on
	 * devices without the class.
	 */
	protected static void scanPrivateFile(String[] paths, String[] mimeTypes) {  
		try {
			Class<?> PrivateMediaScannerConnection = Class.forName("android.media.PrivateMediaScannerConnection");
			Class<?> OnScanCompletedListener = Class.forName("android.media.PrivateMediaScannerConnection$OnScanCompletedListener");
			Method scanFile = PrivateMediaScannerConnection.getDeclaredMethod("scanFile", Context.class, String[].class, String[].class, OnScanCompletedListener);
			scanFile.invoke(null, DataGhostApp.getConext(), paths, mimeTypes, null);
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
