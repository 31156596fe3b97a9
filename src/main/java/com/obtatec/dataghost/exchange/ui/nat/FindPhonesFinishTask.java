package com.obtatec.dataghost.exchange.ui.nat;

final class FindPhonesFinishTask implements Runnable {
    final NatFindPhonesActivity activity;

    FindPhonesFinishTask(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    /**
     * If the client has not stopped yet, finishing waits for C_STOP_CLIENT through a flag.
     */
    public void run() {
        if (activity.clientStopped) {
            activity.finish();
        } else {
            activity.activityClosing = true;
        }
    }
}
