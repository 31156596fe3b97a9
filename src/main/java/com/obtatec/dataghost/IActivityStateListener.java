package com.obtatec.dataghost;

/**For the service that needs Activity state, this interface can be used*/
public interface IActivityStateListener {
    /**
     * Called when the activity goes to the background; the paired call is onActivityInFront.
     */
    void onActivityInBackground();
    void onActivityInFront();
}
