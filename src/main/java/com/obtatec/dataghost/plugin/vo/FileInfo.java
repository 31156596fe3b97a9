package com.obtatec.dataghost.plugin.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One path of a plugin app's data. Parcel layout (fixed by IDataGhostService): path, then the
 * flags file, systemData, hidden and shared, each as an int.
 */
public class FileInfo implements Parcelable {

	private String path;
	private boolean file;
	private boolean systemData;
	private boolean hidden;
	private boolean shared;

	public FileInfo() {
	}

	FileInfo(Parcel source) {
		path = source.readString();
		file = source.readInt() != 0;
		systemData = source.readInt() != 0;
		hidden = source.readInt() != 0;
		shared = source.readInt() != 0;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isFile() {
		return file;
	}

	public void setFile(boolean file) {
		this.file = file;
	}

	public boolean isSystemData() {
		return systemData;
	}

	public void setSystemData(boolean systemData) {
		this.systemData = systemData;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeInt(file ? 1 : 0);
		dest.writeInt(systemData ? 1 : 0);
		dest.writeInt(hidden ? 1 : 0);
		dest.writeInt(shared ? 1 : 0);
	}

	public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {

		@Override
		public FileInfo createFromParcel(Parcel source) {
			return new FileInfo(source);
		}

		@Override
		public FileInfo[] newArray(int size) {
			return new FileInfo[size];
		}
	};
}
