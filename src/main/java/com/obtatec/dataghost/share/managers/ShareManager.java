/*
 * Keeps one lazily created manager that picks a share strategy by type, runs its init and then
 * startShare, and tears it down on destroy together with the registered listener. Strategies reach
 * the listener through getInstance().getListener(), so setListener must be called before
 * startShare if results are to be seen.
 */
package com.obtatec.dataghost.share.managers;

public class ShareManager {
    private final static String TAG = "ShareManager";
    private static ShareManager instance;
    private ShareListener listener;
    private ShareStrategy shareStrategy;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareManager() {
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public ShareListener getListener() {
        return listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * 启动分享
     */
    public void startShare(ShareType type) {
        // Only WIFI creates a strategy; for any other type shareStrategy keeps what it held
        // before, which is null after destroy, so nothing starts.
        createStrategy(type);
        if (shareStrategy != null) {
            shareStrategy.init();
            shareStrategy.startShare();
        }
    }

    public void destroy() {
        clearListener();
        // Resetting to null makes the next startShare build a fresh strategy instead of reusing a
        // destroyed one.
        if (shareStrategy != null) {
            shareStrategy.destroy();
            shareStrategy = null;
        }
    }

    /**
     * 创建分享策略
     */
    private void createStrategy(ShareType type) {
        switch (type) {
            case WIFI:
                shareStrategy = new WifiApShareImpl();
                break;
            default:
                break;
        }
    }
}
