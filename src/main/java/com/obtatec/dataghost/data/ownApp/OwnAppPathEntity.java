/*
 * Holds a source path and a target path, each with flags for whether it is system data and whether
 * it is a file. The three-argument constructor fills only the source side. The target path stays
 * null and its flags stay false until their setters are called.
 */
package com.obtatec.dataghost.data.ownApp;

public class OwnAppPathEntity {
	private String srcPath;
	private boolean isSystemData_src;
	private boolean isFile_src;
	private String targetPath;
	private boolean isSystemData_tar;
	private boolean isFile_tar;
	public OwnAppPathEntity(){}
	public OwnAppPathEntity(String srcPath, boolean isSys, boolean isFile) {
		this.srcPath = srcPath;
		this.isSystemData_src = isSys;
		this.isFile_src = isFile;
	}
	public String getSrcPath() {
		return srcPath;
	}
	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
	public boolean isSystemData_src() {
		return isSystemData_src;
	}
	public void setSystemData_src(boolean isSystemData_src) {
		this.isSystemData_src = isSystemData_src;
	}
	public boolean isFile_src() {
		return isFile_src;
	}
	public void setFile_src(boolean isFile_src) {
		this.isFile_src = isFile_src;
	}
	public String getTargetPath() {
		return targetPath;
	}
	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}
	public boolean isSystemData_tar() {
		return isSystemData_tar;
	}
	public void setSystemData_tar(boolean isSystemData_tar) {
		this.isSystemData_tar = isSystemData_tar;
	}
	public boolean isFile_tar() {
		return isFile_tar;
	}
	public void setFile_tar(boolean isFile_tar) {
		this.isFile_tar = isFile_tar;
	}
	
}
