/*
 * Holds the figures reported for one erase module: its ErModuleTpye, an item count, a size in
 * bytes, a file count, a total size and an untyped extra payload. Each constructor fills a
 * different subset and leaves the rest at 0 or null, and the setters fill the others later.
 */
package com.obtatec.dataghost.eraser.business.core.stats;

import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

public class ModuleInfo {
	
	private ErModuleTpye type;
	private long count;
	
	private long sizeBytes;
	
	private long fileCount;
	
	private Object info;
	
	public ModuleInfo(long count){
		this.count = count;
	}

	public ModuleInfo (ErModuleTpye type) {
		this.type = type;
	}
	
	public ModuleInfo(ErModuleTpye type, long count) {
		this.type = type;
		this.count = count;
	}

	/**
	 * Parameter order alone separates this from the (type, count) constructor: a long first means
	 * a size in bytes, while a long second means an item count.
	 */
	public ModuleInfo(long sizeBytes, ErModuleTpye type) {
		this.type = type;
		this.sizeBytes = sizeBytes;
	}
	
	public ModuleInfo() {
	}

	public ErModuleTpye getType() {
		return type;
	}

	public void setType(ErModuleTpye type) {
		this.type = type;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getSizeBytes() {
		return sizeBytes;
	}

	public void setSizeBytes(long sizeBytes) {
		this.sizeBytes = sizeBytes;
	}
    
	public long getFileCount() {
		return fileCount;
	}

	public void setFileCount(long fileCount) {
		this.fileCount = fileCount;
	}

	public Object getInfo() {
		return info;
	}

	public void setInfo(Object info) {
		this.info = info;
	}

	private long totalSize;
	
	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	
	
}
