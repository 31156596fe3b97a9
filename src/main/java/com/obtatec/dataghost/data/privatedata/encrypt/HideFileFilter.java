/*
 * File filter that rejects entries whose name begins with a dot and accepts everything else,
 * including when reading the name throws.
 */
package com.obtatec.dataghost.data.privatedata.encrypt;

import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.io.FileFilter;

public class HideFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		boolean isAccept = true;
		try {
			if(pathname.getName().startsWith(".")){
				isAccept = false;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}

		return isAccept;
	}

}
