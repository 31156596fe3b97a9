/*
 * Plain holder for one pending icon load: the file path, its id and its data type.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.DataType;

public class IconRequest {
	public IconRequest(String path, long id, DataType fileCategory) {
		this.path = path;
		this.mId = id;
		this.dataType = fileCategory;
	}

	public String path;
	public long mId;
	public DataType dataType;
}
