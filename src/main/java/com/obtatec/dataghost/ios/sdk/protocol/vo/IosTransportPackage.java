/*
 * Jackson-bound value object for one data type's list of iOS file items. The type stays a raw
 * string here and callers convert it with DataType.swapDataType.
 */
package com.obtatec.dataghost.ios.sdk.protocol.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class IosTransportPackage {

	private String dataType = null;//DataType
	/**
	 * The list starts empty, so iterating it or calling isEmpty needs no null check unless a
	 * setter call passes null.
	 */
	private List<IosFileTransportItem> transportItemList = new ArrayList<IosFileTransportItem>();

	public IosTransportPackage() {
	}

	public IosTransportPackage(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * JsonIgnore stops Jackson from reading this getter as an "empty" property when it serializes
	 * or deserializes.
	 */
	@JsonIgnore
	public boolean isEmpty() {
		return transportItemList.isEmpty();
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public List<IosFileTransportItem> getTransportItemList() {
		return transportItemList;
	}

	public void setTransportItemList(List<IosFileTransportItem> transportItemList) {
		this.transportItemList = transportItemList;
	}

	@Override
	public String toString() {
		return "TransportPackage [dataType=" + dataType + ", transportItemList=" + transportItemList + "]";
	}
}
