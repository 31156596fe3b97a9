/*
 * Serializable value object describing an available new version, filled by CheckCallBackImpl from
 * the upgrade library's version info and sent as the extra of UPGRADE_WITH_NEW_VERSION.
 */
package com.obtatec.dataghost.upgrade;

import java.io.Serializable;

public class NewAppInfo implements Serializable {
	/**
	 * Declared explicitly, so serialized instances keep matching the class while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Strings start empty and sizes at zero, so an unfilled instance prints without nulls; the
	 * setters do accept null, though.
	 */
	private String newVersion = "";
	/**
	 * Copied from the version info's isPatchFile flag.
	 */
	private boolean isInc = false;
	private long newVersionTotalSize = 0;
	/**
	 * Kept apart from the total size because the library reports both separately.
	 */
	private long newVersionDownloadSize = 0;
	private String releaseNote = "";
	private String htmlReleaseNote = "";

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public boolean isInc() {
		return isInc;
	}

	public void setInc(boolean isInc) {
		this.isInc = isInc;
	}

	public long getNewVersionTotalSize() {
		return newVersionTotalSize;
	}

	public void setNewVersionTotalSize(long newVersionTotalSize) {
		this.newVersionTotalSize = newVersionTotalSize;
	}

	public long getNewVersionDownloadSize() {
		return newVersionDownloadSize;
	}

	public void setNewVersionDownloadSize(long newVersionDownloadSize) {
		this.newVersionDownloadSize = newVersionDownloadSize;
	}

	public String getReleaseNote() {
		return releaseNote;
	}

	public void setReleaseNote(String releaseNote) {
		this.releaseNote = releaseNote;
	}

	public String getHtmlReleaseNote() {
		return htmlReleaseNote;
	}

	public void setHtmlReleaseNote(String htmlReleaseNote) {
		this.htmlReleaseNote = htmlReleaseNote;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NewAppInfo [newVersion=").append(newVersion)
				.append(", isInc=").append(isInc)
				.append(", newVersionTotalSize=").append(newVersionTotalSize)
				.append(", newVersionDownloadSize=")
				.append(newVersionDownloadSize).append(", releaseNote=")
				.append(releaseNote).append(", htmlReleaseNote=")
				.append(htmlReleaseNote).append("]");
		return builder.toString();
	}
	
}
