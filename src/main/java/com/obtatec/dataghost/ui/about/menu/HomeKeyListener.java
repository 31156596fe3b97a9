/*
 * Callbacks that HomeKeyReceiver fires for home press, recent-apps press and screen off.
 */
package com.obtatec.dataghost.ui.about.menu;

public interface HomeKeyListener {
	public void onHomeLongPressed();
	public abstract void onHomePressed();
	public abstract void onPowerPressed();
}
