/*
 * Holds the parsed JSON reply of the config update call: a new version number and a list of files,
 * each given by name and download URL.
 */
package com.obtatec.dataghost.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigResponseVo implements Serializable {

	public String r;
	public String wid;
	public int cver;
	/**
	 * An empty list is read by ConfigUpdater as already up to date, so nothing is downloaded and
	 * no version is saved.
	 */
	public List<Configs> configs = new ArrayList<Configs>();

	public static class Configs implements Serializable {
		public String filename;
		public String downloadurl;

		@Override
		public String toString() {
			return "Configs [filename=" + filename + ", downloadurl=" + downloadurl + "]";
		}

	}

	@Override
	public String toString() {
		return "ConfigResponseVo [r=" + r + ", wid=" + wid + ", cver=" + cver + ", configs=" + configs + "]";
	}

}
