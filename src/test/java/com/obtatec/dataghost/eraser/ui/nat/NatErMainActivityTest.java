package com.obtatec.dataghost.eraser.ui.nat;

import static com.obtatec.dataghost.eraser.EraserFixture.awaitStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.eraser.EraserFixture;
import com.obtatec.dataghost.eraser.ShadowAppPreferences;
import com.obtatec.dataghost.eraser.ShadowRootChecker;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obtatec.dataghost.eraser.business.media.root",
        shadows = {ShadowRootChecker.class, ShadowAppPreferences.class})
public class NatErMainActivityTest {

    private NatErMainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenFollowsScanEraseAndOffersFactoryReset() throws Exception {
        EraserFixture phone = new EraserFixture();
        phone.setUp();
        phone.callLog.gate = new CountDownLatch(1);
        activity = Robolectric.buildActivity(NatErMainActivity.class).setup().get();
        TextView button = (TextView) activity.findViewById(R.id.process_button);

        // opening the screen starts the scan
        assertEquals(activity.getString(R.string.scanning), text(R.id.process_prompt));
        assertFalse(button.isEnabled());

        phone.callLog.gate.countDown();
        awaitStatus(Status.QUERY_COMPLETE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.scan_complete), text(R.id.status_result_tv));
        assertEquals("17", text(R.id.process_main_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.look_items_button).getVisibility());
        assertTrue(button.isEnabled());

        // one key erase, confirmed in the dialog: delete, then overwrite
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitStatus(Status.ERASER_COMPLETE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.all_eraser_complete), text(R.id.status_result_tv));
        assertEquals("100%", text(R.id.process_main_tv));
        assertEquals(activity.getString(R.string.back_to_factory), button.getText().toString());

        button.performClick();
        assertEquals(Settings.ACTION_PRIVACY_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
