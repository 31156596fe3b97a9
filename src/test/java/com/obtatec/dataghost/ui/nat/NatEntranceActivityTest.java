package com.obtatec.dataghost.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
}
