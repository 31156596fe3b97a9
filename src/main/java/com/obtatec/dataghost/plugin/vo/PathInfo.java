package com.obtatec.dataghost.plugin.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where one received path came from on the sender and where it lies on this phone. Parcel layout
 * (fixed by IDataGhostService): sendPath, then receivePath.
 */
public class PathInfo implements Parcelable {

	public static final Parcelable.Creator<PathInfo> CREATOR = new PathInfoCreator();

	private String sendPath;
	private String receivePath;

	public PathInfo() {
	}

	PathInfo(Parcel source) {
		sendPath = source.readString();
		receivePath = source.readString();
	}

	public String getSendPath() {
		return sendPath;
	}

	public void setSendPath(String sendPath) {
		this.sendPath = sendPath;
	}

	public String getReceivePath() {
		return receivePath;
	}

	public void setReceivePath(String receivePath) {
		this.receivePath = receivePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sendPath);
		dest.writeString(receivePath);
	}
}
