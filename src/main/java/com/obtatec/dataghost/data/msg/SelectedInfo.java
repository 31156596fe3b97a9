/*
 * Plain holder for a title, a summary and an enabled flag, each with a getter and setter; until
 * set they are null, null and false.
 */
package com.obtatec.dataghost.data.msg;

public class SelectedInfo {

	private String title;
	private String summary;
	private boolean enabled;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
