package com.obtatec.dataghost.data.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.FakeRowsProvider;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.msg.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NatDataPickerActivityTest {

    @After
    public void resetStatics() {
        DataGhostStatusManager.getInstance().clear();
        DataModelManager.getInstance().clearAll();
    }

    private static void fill(String authority, int rows) {
        FakeRowsProvider provider = Robolectric.setupContentProvider(FakeRowsProvider.class, authority);
        for (int i = 0; i < rows; i++) {
            ContentValues row = new ContentValues();
            row.put(CallLog.Calls.NUMBER, "1000" + i);
            provider.rows.add(row);
        }
    }

    /** Category label to the count its cell shows. */
    private static Map<String, String> cells(GridView grid) {
        Map<String, String> cells = new HashMap<String, String>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View cell = adapter.getView(i, null, grid);
            cells.put(((TextView) cell.findViewById(R.id.data_type_tv)).getText().toString(),
                    ((TextView) cell.findViewById(R.id.data_count_tv)).getText().toString());
        }
        return cells;
    }

    @Test
    public void categoriesShowTheCountsOfTheProviders() throws Exception {
        fill("sms", 2);
        fill(CallLog.AUTHORITY, 3);
        NatDataPickerActivity activity = Robolectric.buildActivity(NatDataPickerActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.data_gv);
        String sms = activity.getString(R.string.sms);
        // The counts come from a worker thread started when the screen resumes.
        String call = activity.getString(R.string.call);
        for (int i = 0; i < 600 && ("(0)".equals(cells(grid).get(sms)) || "(0)".equals(cells(grid).get(call))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, String> cells = cells(grid);
        assertEquals("(2)", cells.get(sms));
        assertEquals("(3)", cells.get(call));
        assertEquals("(0)", cells.get(activity.getString(R.string.contact)));
    }

    @Test
    public void theDialCodeCheckStartsTheSendOnlyWhenPassed() {
        // The encryption space has a dial code.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "encrypt_dialcode_exist", 1);
        ActivityController<NatDataPickerActivity> screen = Robolectric.buildActivity(NatDataPickerActivity.class).setup();
        NatDataPickerActivity activity = screen.get();
        View send = activity.findViewById(R.id.sendBtn);

        // The private data is loaded: the picker opens the encryption space's check, which the
        // user leaves.
        MessageDispatcher.dispatch(DataMessage.LOAD_PRIVATE_DATA_COMPELETED, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.obtatec.encryptspace.encryption", check.intent.getAction());
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_CANCELED, null);
        assertTrue(send.isEnabled());

        // Again, and the password is confirmed: the send starts.
        MessageDispatcher.dispatch(DataMessage.LOAD_PRIVATE_DATA_COMPELETED, null);
        shadowOf(Looper.getMainLooper()).idle();
        check = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, null);
        assertFalse(send.isEnabled());
        // On a phone the check's page stops the picker, which clears the "left for the encryption
        // space" mark; here the user leaves the picker.
        screen.pause().stop().destroy();
    }
}
