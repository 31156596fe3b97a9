package com.obtatec.dataghost.plugin.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a plugin service reports about its app's data: a display name and the total size in bytes.
 * Parcel layout (fixed by IDataGhostService): name, then size.
 */
public class PluginInfo implements Parcelable {

	private String name;
	private long size;

	public PluginInfo() {
	}

	PluginInfo(Parcel source) {
		name = source.readString();
		size = source.readLong();
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeLong(size);
	}

	public static final Parcelable.Creator<PluginInfo> CREATOR = new Parcelable.Creator<PluginInfo>() {

		@Override
		public PluginInfo createFromParcel(Parcel source) {
			return new PluginInfo(source);
		}

		@Override
		public PluginInfo[] newArray(int size) {
			return new PluginInfo[size];
		}
	};

	@Override
	public String toString() {
		return "PluginInfo [name=" + name + ", size=" + size + "]";
	}
}
