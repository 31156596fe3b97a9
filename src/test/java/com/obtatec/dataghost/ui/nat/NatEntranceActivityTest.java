package com.obtatec.dataghost.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;

import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.jar.logic.AppUpgradeImpl;
import com.obtatec.appupgrade.jar.logic.State;
import com.obtatec.appupgrade.jar.net.HttpUtils;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.upgrade.AppUpgradeManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NatEntranceActivityTest {

    private static boolean allowed() {
        return DataGhostApp.getPreferences().getBoolean("allow_comein_ami", false);
    }

    private static AlertDialog continueConsent(boolean remember) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.rember_cb)).setChecked(remember);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void consentIsKeptOnlyWhenRemembered() {
        Robolectric.buildActivity(NatEntranceActivity.class).setup();
        AlertDialog first = continueConsent(false);
        assertFalse(first.isShowing());
        assertFalse(allowed());

        // Asked again on the next start; this time the choice is remembered.
        Robolectric.buildActivity(NatEntranceActivity.class).setup();
        continueConsent(true);
        assertTrue(allowed());

        // Once remembered, the entrance opens without asking.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(NatEntranceActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == last);
    }

    @Test
    public void quitInConsentDialogClosesTheEntrance() {
        NatEntranceActivity activity = Robolectric.buildActivity(NatEntranceActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(allowed());
    }

    @Test
    public void newAndOldPhoneButtonsOpenTheirScreens() {
        DataGhostApp.getPreferences().edit().putBoolean("allow_comein_ami", true).commit();
        NatEntranceActivity activity = Robolectric.buildActivity(NatEntranceActivity.class).setup().get();
        // Drops what the start itself opened (such as a permission request).
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        activity.findViewById(R.id.btn_new_phone).performClick();
        assertEquals(NatNewMobilePhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_old_phone).performClick();
        assertEquals(NatOldMobilePhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The server offers a file that is no package, then no file: the install fails once, the
     * retry downloads again (instead of installing the kept file again and again) and ends there.
     */
    @Test
    public void invalidDownloadEndsInOneInstallFailure() throws Exception {
        AtomicInteger downloads = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] check = ("{\"versionCode\":99,\"versionName\":\"99.0\",\"downloadUrl\":\"" + base + "/app.apk\"}")
                .getBytes("UTF-8");
        server.createContext("/check", exchange -> {
            exchange.sendResponseHeaders(200, check.length);
            exchange.getResponseBody().write(check);
            exchange.close();
        });
        server.createContext("/app.apk", exchange -> {
            byte[] body = "not a package".getBytes("UTF-8");
            if (downloads.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty(HttpUtils.SERVER_URL_PROPERTY, base);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataGhostApp.setAmigoDevice(true);
        DataGhostApp.getPreferences().edit().putBoolean("allow_comein_ami", true).commit();
        try {
            NatEntranceActivity activity = Robolectric.buildActivity(NatEntranceActivity.class).setup().get();
            AppUpgradeImpl upgrade = (AppUpgradeImpl) FactoryAppUpgrade.getAppUpgrade(activity, activity.getPackageName());
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            long end = System.currentTimeMillis() + 20000;
            // The offer's download button (Robolectric's showDialog asks only onCreateDialog(int),
            // so the offer dialog itself stays unbuilt here).
            while (upgrade.getState() != State.READY_TO_DOWNLOAD && System.currentTimeMillis() < end) {
                looper.idle();
                Thread.sleep(10);
            }
            new DownloadClickListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
            while (System.currentTimeMillis() < end && ShadowToast.shownToastCount() <= 1
                    && !(downloads.get() == 2 && upgrade.getState() == State.READY_TO_DOWNLOAD && looper.isIdle())) {
                if (looper.isIdle()) {
                    Thread.sleep(10);
                } else {
                    looper.runOneTask();
                }
            }
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.error_install_failed_invalid_apk), ShadowToast.getTextOfLatestToast());
            assertEquals(2, downloads.get());
        } finally {
            AppUpgradeManager.getInstance().release();
            shadowOf(Looper.getMainLooper()).idle();
            server.stop(0);
            System.clearProperty(HttpUtils.SERVER_URL_PROPERTY);
            DataGhostApp.setAmigoDevice(false);
        }
    }
}
