/*
 * Test helpers that create the private image encryption directory if it is absent and log whether
 * mkdirs succeeded. Both methods perform the same steps.
 */
package com.obtatec.dataghost.data.privatedata.encrypt;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;

public class PrivatePermissionTest {
	
	public static void testPrivatePermission1(){
        String encryptPath = CryptManager.getInstance().getEncryptFileDir(DataType.PRIVATE_IMAGE);
        File file = new File(encryptPath);
        if(!file.exists()){
        	// mkdirs reports failure, such as lacking write access to a parent, by returning false
        	// rather than throwing.
        	boolean isSuccess = file.mkdirs();
        	LogUtil.d("make dir " + encryptPath +  " success?" + isSuccess);
        }
	}
	
	
	public static void testPrivatePermission2(){
        String encryptPath = CryptManager.getInstance().getEncryptFileDir(DataType.PRIVATE_IMAGE);
        File file = new File(encryptPath);
        if(!file.exists()){
        	boolean isSuccess = file.mkdirs();
        	LogUtil.d("make dir " + encryptPath +  " success?" + isSuccess);
        }
	}
}
