package com.obtatec.dataghost.util;

import amigoui.app.AmigoActivity;

/**
 * 普通入口与私密空间入口各自的界面栈，栈本身由 DataGhostActivityManager 保存。
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final DataGhostActivityManager manager = DataGhostActivityManager.getInstance();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(AmigoActivity activity) {
        manager.addNatActivity(activity);
    }

    public void removeActivity(AmigoActivity activity) {
        manager.finishNatActivity(activity);
    }

    public void addPrivateActivity(AmigoActivity activity) {
        manager.addPriActivity(activity);
    }

    public void removePrivateActivity(AmigoActivity activity) {
        manager.finishPriActivity(activity);
    }

    /**
     * 进入普通入口前，关闭私密空间的界面
     */
    public void clearForNormalEntrance() {
        manager.finishPriAllActivity();
    }

    /**
     * 进入私密空间入口前，关闭普通入口的界面
     */
    public void clearForPrivateEntrance() {
        manager.finishNatAllActivity();
    }

    /**
     * 断开私密空间的连接后（来源改为普通入口），关闭私密空间的界面
     */
    public void quitFromOthers() {
        manager.finishPriAllActivity();
    }

    /**
     * 断开普通连接后（来源改为私密空间），关闭普通入口的界面
     */
    public void quitFromPrivateSpace() {
        manager.finishNatAllActivity();
    }

    /**
     * 私密空间入口按返回键：关闭全部私密空间界面，回到启动它的加密空间
     */
    public void handleBack(AmigoActivity activity) {
        manager.finishPriAllActivity();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
