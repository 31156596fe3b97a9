/*
 * Lazily created singleton that builds the directory paths used when encrypting or decrypting
 * private images and files, plus an extension check for images. Decrypted copies go under a temp
 * folder of the root storage; encrypted ones go under a fixed system data directory.
 */
package com.obtatec.dataghost.data.privatedata.encrypt;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.AmiDataStorage;

import java.util.HashMap;

public class CryptManager {
    
	private static final boolean DECRYPT = false;
	private static final boolean ENCRYPT = true;
	private static CryptManager sInstance;
	
	/**
	 * Crypt tasks per data type; isCryptTaskRunning reports true whenever any entry exists.
	 */
	private HashMap<DataType, CryptTask> cryptTaskes = new HashMap<DataType, CryptTask>();
	
	
	public static CryptManager getInstance() {
		if(sInstance == null) {
			sInstance = new CryptManager();
		}
		
		return sInstance;
	}
	
	
	private CryptManager() {
		
	}
	
	
	public boolean isCryptTaskRunning() {
		return cryptTaskes.size() > 0;
	}
	
	
	/**
	 * Any data type other than PRIVATE_IMAGE or PRIVATE_FILE yields an empty string; the same
	 * holds for getEncryptFileDir.
	 */
	public String getDecryptFileDir(DataType dataType) {
		String storageDir = AmiDataStorage.getRootStorage();
		StringBuffer sb = new StringBuffer();
		switch(dataType) {
		case PRIVATE_IMAGE:
			sb.append(storageDir)
			.append("/amihuanji")
			.append("/temp")
			.append("/private_images");
			break;
		case PRIVATE_FILE:
			sb.append(storageDir)
			.append("/amihuanji")
			.append("/temp")
			.append("/private_files");
			break;
		default:
			break;
		}
		
		return sb.toString();
	}
	
	public String getEncryptFileDir(DataType dataType) {
		StringBuffer sb = new StringBuffer();
		switch(dataType) {
		case PRIVATE_IMAGE:
			sb.append("/data/misc/gionee/secret")
			.append("/amihuanji/images");
			break;
		case PRIVATE_FILE:
			sb.append("/data/misc/gionee/secret")
			.append("/amihuanji/files");
			break;
		default:
			break;
		}
		
		return sb.toString();
	}
	
	/**
	 * Case-sensitive suffix test, so "a.PNG" is not treated as an image; only lower-case png, jpg
	 * and bmp match.
	 */
	public static boolean isImageFile(String name){
		if(name.endsWith(".png")  || name.endsWith(".jpg") || name.endsWith(".bmp")){
			return true;
		}
		return false;
	}
	
}
