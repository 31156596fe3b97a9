/*
 * Rebuilds PathInfo objects from a Parcel through PathInfo's Parcel constructor and allocates
 * typed arrays of a given size.
 */
package com.obtatec.dataghost.plugin.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class PathInfoCreator implements Parcelable.Creator<PathInfo> {

	@Override
	public PathInfo createFromParcel(Parcel source) {
		return new PathInfo(source);
	}

	@Override
	public PathInfo[] newArray(int size) {
		return new PathInfo[size];
	}

}
