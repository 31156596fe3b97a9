/*
 * Declares the operations on a data model keyed by DataType: the items of a type, the available,
 * checked and selected types, per-type total and selected sizes, the selected count, and setting
 * the selected items. The default methods are aliases that forward to these, so an implementer
 * writes only the eight abstract ones.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;

import java.util.List;

public interface DataModel {

	public List<DataItem> getItems(DataType dataType);

	public List<DataType> getAvailableTypes();

	public void setSelectedItems(DataType dataType, List<Object> Items);

	public List<DataType> getCheckedTypes();

	public List<DataType> getSelectedTypes();

	public long getTotalSize(DataType dataType);
	
	public long getSelectedSize(DataType dataType);
	
	public int getSelectedCount(DataType dataType);


	// Names the callers use for the methods above.

	public default List<DataType> getDataTypes() {
		// getDataTypes and getSelectedData both return the selected types; only getFileTypes
		// returns the available ones.
		return getSelectedTypes();
	}

	public default List<DataType> getFileTypes() {
		return getAvailableTypes();
	}

	public default List<DataType> getSelectedData() {
		return getSelectedTypes();
	}

	public default int getTypeCount(DataType dataType) {
		return getSelectedCount(dataType);
	}

	public default int getDataCount(DataType dataType) {
		return getSelectedCount(dataType);
	}

	public default long getTypeSize(DataType dataType) {
		return getSelectedSize(dataType);
	}

	public default long getDataSize(DataType dataType) {
		return getSelectedSize(dataType);
	}

	public default long getSize(DataType dataType) {
		return getSelectedSize(dataType);
	}

	/**
	 * getAppSize and getPackedSize give the total size, while every other size alias gives the
	 * selected size.
	 */
	public default long getAppSize(DataType dataType) {
		return getTotalSize(dataType);
	}

	public default long getPackedSize(DataType dataType) {
		return getTotalSize(dataType);
	}

	public default void setData(DataType dataType, List<Object> items) {
		setSelectedItems(dataType, items);
	}
}
