/*
 * Runnable that routes to the entrance screen, reading isCallingFromEncryptSpace when it runs
 * rather than when it is created.
 */
package com.obtatec.dataghost.ui.nat;

final class WelcomeStartTask implements Runnable {
    final NatWelcomeActivity activity;
    WelcomeStartTask(NatWelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.routeToEntrance(activity.isCallingFromEncryptSpace());
        
    }
}
