package com.obtatec.dataghost.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.exchange.ui.nat.NatSendDataActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NatWelcomeActivityTest {

    @After
    public void resetStatics() {
        DataGhostStatusManager.getInstance().clear();
        DataGhostEnv.setFrom(DataGhostEnv.DataGhostFrom.Others);
    }

    @Test
    public void launcherShowsWelcomeOnceThenTheEntrance() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(NatWelcomeActivity.class.getName(), launcher.activityInfo.name);

        Activity welcome = Robolectric.buildActivity(NatWelcomeActivity.class, main).setup().get();
        // First launch: the welcome screen stays for a second before routing.
        assertFalse(welcome.isFinishing());
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.isFinishing());
        assertEquals(NatEntranceActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void routerPicksEntrancePrivateEntranceOrOngoingTransfer() {
        DataGhostApp.getPreferences().edit().putBoolean("first_launch", false).commit();

        assertEquals(NatEntranceActivity.class.getName(), route(null));
        // Started by the encrypt-space app while the normal side was last used.
        assertEquals(NatEntrancePrivateActivity.class.getName(), route("com.obtatec.encryptspace"));

        // Same side as before with a transfer running: back to that transfer's screen.
        DataGhostEnv.setFrom(DataGhostEnv.DataGhostFrom.Others);
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatus.Sending);
        assertEquals(NatSendDataActivity.class.getName(), route(null));
    }

    private static String route(String callingPackage) {
        ActivityController<NatWelcomeActivity> controller = Robolectric.buildActivity(NatWelcomeActivity.class);
        shadowOf(controller.get()).setCallingPackage(callingPackage);
        NatWelcomeActivity activity = controller.create().get();
        // Without the first-launch pause the router finishes at once.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
