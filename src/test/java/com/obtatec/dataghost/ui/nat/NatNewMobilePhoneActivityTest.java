package com.obtatec.dataghost.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.ui.nat.NatFindPhonesActivity;
import com.obtatec.dataghost.ios.ui.NatIosWaitPhonesActivity;
import com.obtatec.dataghost.sdk.env.AmiEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The new phone's screen: "receive from an iPhone" and "receive from an Android phone". */
@RunWith(RobolectricTestRunner.class)
public class NatNewMobilePhoneActivityTest {

    private ActivityController<NatNewMobilePhoneActivity> screen;

    @After
    public void leave() throws Exception {
        // The user leaves the find-phones screen: the scan stops and the Wi-Fi is given back.
        ClientConnectManager.getInstance().resetConnection();
        joinSessionThreads();
        screen.pause().stop().destroy();
        HostConnectManager.getInstance().setup(ExchangeProvider.SdkType.AMI);
        DataGhostEnv.setRole(DataGhostEnv.DataGhostRole.UnAssign);
    }

    @Test
    public void appleThenAndroidButtonOpenTheirScreensAndExchanges() throws Exception {
        screen = Robolectric.buildActivity(NatNewMobilePhoneActivity.class).setup();
        NatNewMobilePhoneActivity activity = screen.get();
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ERRORED);

        // The iPhone's hotspot needs the system-settings permission: its page opens first, and
        // once the user grants it the iPhone wait screen opens and this phone opens its hotspot.
        activity.findViewById(R.id.receive_apple_data).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(NatIosWaitPhonesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        joinSessionThreads();
        assertTrue(AmiEnv.isIosDevice());
        // The user leaves the iPhone wait screen and picks an Android phone instead.
        HostConnectManager.getInstance().startConnectLoop();
        joinSessionThreads();

        activity.findViewById(R.id.receive_android_data).performClick();
        assertEquals(NatFindPhonesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        joinSessionThreads();
        // The scan runs the Android exchange, not the iPhone one of the session before.
        assertEquals(AmiEnv.DataGhostRole.Ami, AmiEnv.getDataGhostRole());
    }

    /** Waits for the exchange's start and stop tasks the buttons set off. */
    public static void joinSessionThreads() throws InterruptedException {
        boolean running = true;
        for (int pass = 0; running && pass < 5; pass++) {
            running = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof SessionThread && thread.isAlive()) {
                    running = true;
                    thread.join(10000);
                }
            }
        }
    }
}
