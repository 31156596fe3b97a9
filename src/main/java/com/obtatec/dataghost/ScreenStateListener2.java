package com.obtatec.dataghost;

/**
 * Receives the screen events that ScreenStateListener picks up.
 */
public interface ScreenStateListener2 {

    void onUserPresent();

    void onScreenOn();

    void onScreenOff();
}
