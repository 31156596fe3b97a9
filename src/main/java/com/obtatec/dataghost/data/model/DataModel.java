package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;

import java.util.List;

/**
 * Every query is keyed by DataType. Sizes come back as long and counts as int.
 */
public interface DataModel {

	public List<DataItem> getItems(DataType dataType);

	public List<DataType> getAvailableTypes();

	public void setSelectedItems(DataType dataType, List<Object> Items);

	public List<DataType> getCheckedTypes();

	public List<DataType> getSelectedTypes();

	public long getTotalSize(DataType dataType);
	
	public long getSelectedSize(DataType dataType);
	
	public int getSelectedCount(DataType dataType);

}
