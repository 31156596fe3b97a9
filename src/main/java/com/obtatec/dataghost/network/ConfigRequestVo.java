/*
 * Serializable request body for the config update call, carrying the module name, an encoded
 * device id and the config version stored on the device; ConfigUpdater fills it and turns it into
 * JSON.
 */
package com.obtatec.dataghost.network;

import java.io.Serializable;

public class ConfigRequestVo implements Serializable {

	private String mod;
	private String sdid;
	/**
	 * Version last saved after a fully successful update, or 0 if none has succeeded yet.
	 */
	private int cver;

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public String getSdid() {
		return sdid;
	}

	public void setSdid(String sdid) {
		this.sdid = sdid;
	}

	public int getCver() {
		return cver;
	}

	public void setCver(int cver) {
		this.cver = cver;
	}

	@Override
	public String toString() {
		return "ConfigRequestVo [mod=" + mod + ", sdid=" + sdid + ", cver=" + cver + "]";
	}

}
