package com.obtatec.dataghost.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.ui.nat.NatPriWaitPhonesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The private space's entrance: the old phone sends the encrypt space's apps over a private hotspot. */
@RunWith(RobolectricTestRunner.class)
public class NatEntrancePrivateActivityTest {

    private ActivityController<NatEntrancePrivateActivity> screen;

    @After
    public void leaveTheExchange() throws Exception {
        // The user quits the wait screen: the hotspot and its server go, then the entrance.
        HostConnectManager.getInstance().startConnectLoop();
        NatNewMobilePhoneActivityTest.joinSessionThreads();
        screen.pause().stop().destroy();
        DataModelManager.getInstance().clearEverything();
        DataGhostEnv.setFrom(DataGhostEnv.DataGhostFrom.Others);
        DataGhostEnv.setRole(DataGhostEnv.DataGhostRole.UnAssign);
    }

    @Test
    public void sendPrivateDataOpensAPrivateHotspotWithTheEncryptedApps() throws Exception {
        PackageInfo secret = new PackageInfo();
        secret.packageName = "com.example.secret";
        secret.applicationInfo = new ApplicationInfo();
        File apk = new File(DataGhostApp.getContext().getCacheDir(), "secret.apk");
        Files.write(apk.toPath(), new byte[] {1});
        secret.applicationInfo.sourceDir = apk.getPath();
        shadowOf(DataGhostApp.getContext().getPackageManager()).installPackage(secret);
        Settings.Secure.putString(DataGhostApp.getContext().getContentResolver(), "encryptspace_apps", "com.example.secret;");

        screen = Robolectric.buildActivity(NatEntrancePrivateActivity.class).setup();
        NatEntrancePrivateActivity activity = screen.get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) consent.findViewById(R.id.rember_cb)).setChecked(true);
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataGhostApp.getPreferences().getBoolean("allow_comein_private", false));
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        activity.findViewById(R.id.btn_send_private_data).performClick();
        assertEquals(NatPriWaitPhonesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        NatNewMobilePhoneActivityTest.joinSessionThreads();
        // The hotspot carries the private prefix the new phone's private scan looks for.
        assertTrue(ModelRegistry.getHostModel().getApName(), ModelRegistry.getHostModel().getApName().startsWith("Pri_"));
        // The apps of the encrypt space are loaded for the private data picker.
        List<DataItem> apps = DataModelManager.getInstance().getFilteredItemsByType().get(DataType.PRIVATE_APP_DATA).get("app");
        assertEquals(1, apps.size());
        assertEquals("com.example.secret", apps.get(0).getID());
    }
}
