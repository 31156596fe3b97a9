package com.obtatec.dataghost.exchange.ui.nat;

final class FindPhonesFinishTask implements Runnable {
    final NatFindPhonesActivity activity;

    FindPhonesFinishTask(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    /**
     * If the activity is not in the foreground, finishing is deferred through a flag.
     */
    public void run() {
        if (activity.resumed) {
            activity.finish();
        } else {
            activity.finishPending = true;
        }
    }
}
