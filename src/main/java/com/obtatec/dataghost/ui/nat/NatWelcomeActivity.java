/*
 * Launch screen that routes to the right entrance. On first launch it shows the welcome layout and
 * posts WelcomeStartTask one second later; otherwise it checks at once whether the
 * encryption-space package started it and routes. Routing compares this start's source with the
 * one DataGhostEnv remembers. When they match, the target screen named by DataGhostStatusManager
 * opens. When they differ, the entrance for the new source opens, and the activity stack is
 * cleared first if no exchange is running.
 */
package com.obtatec.dataghost.ui.nat;

import amigoui.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.util.ActivityStack;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

public class NatWelcomeActivity extends AmigoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 是否是第一次启动 
        if(DataGhostApp.isFirstLaunch()) {
            setContentView(R.layout.nat_activity_welcom);
            // The 1000 ms delay keeps the welcome layout on screen for one second before
            // WelcomeStartTask runs with this activity.
            new Handler().postDelayed(new WelcomeStartTask(this), 1000);
        } else {
            boolean fromPrivate = isCallingFromEncryptSpace();
            routeToEntrance(fromPrivate);
        }
    }

    /**
     * 根据启动来源进入对应的入口页面
     */
    final void routeToEntrance(boolean fromPrivate) {
        Logger.i("当前的DataGhostEnv.isFromPrivate()=" + DataGhostEnv.isFromPrivate() + ",isPrivate=" + fromPrivate);
        
        if (fromPrivate == DataGhostEnv.isFromPrivate()) {
            launchActivity(DataGhostStatusManager.getInstance().getTargetActivity());
        } else {
            if (fromPrivate) {
                // The stack is cleared only when status is Nil, so the screens of a running
                // exchange are kept.
                if (DataGhostStatusManager.getInstance().getStatus() == DataGhostStatus.Nil) {
                    ActivityStack.getInstance().clearForPrivateEntrance();
                }
                launchActivity(NatEntrancePrivateActivity.class);
            } else {
                if (DataGhostStatusManager.getInstance().getStatus() == DataGhostStatus.Nil) {
                    ActivityStack.getInstance().clearForNormalEntrance();
                }
                launchActivity(NatEntranceActivity.class);
            }
        }
        // On devices that need an environment reset, keepEnv is set to false before this screen
        // closes.
        if(DeviceUtil.needsEnvReset()) {
            DataGhostEnv.keepEnv = false;
        }
        // The launch screen always finishes after routing, so back never returns to it.
        finish();
    }
    
    private void launchActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }
    
    // 判断是否由加密空间启动
    final boolean isCallingFromEncryptSpace() {
        try {
            // getCallingPackage is null unless the activity was started for a result; a plain
            // start therefore counts as a normal-space start.
            String packageName = getCallingPackage();
            Logger.i("NatWelcomeActivity页面启动，packageName=" + packageName);
            if (packageName != null && packageName.equals("com.obtatec.encryptspace")) {
                return true;
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }
}
