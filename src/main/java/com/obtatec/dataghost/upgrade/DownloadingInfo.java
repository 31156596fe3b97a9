/*
 * Holder for one progress report, sent as the extra of DOWNLOADING messages and turned into a
 * percent by UpgradeNotifier.
 */
package com.obtatec.dataghost.upgrade;

public class DownloadingInfo {
	private int currentDownloadSize;
	private int totalDownloadSize;

	public int getCurrentDownloadSize() {
		return currentDownloadSize;
	}

	public void setCurrentDownloadSize(int currentDownloadSize) {
		this.currentDownloadSize = currentDownloadSize;
	}

	public int getTotalDownloadSize() {
		return totalDownloadSize;
	}

	public void setTotalDownloadSize(int totalDownloadSize) {
		this.totalDownloadSize = totalDownloadSize;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DownloadingInfo [currentDownloadSize=")
				.append(currentDownloadSize).append(", totalDownloadSize=")
				.append(totalDownloadSize).append("]");
		return builder.toString();
	}

}
