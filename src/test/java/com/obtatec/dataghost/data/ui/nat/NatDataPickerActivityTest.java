package com.obtatec.dataghost.data.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.systemdata.FakeRowsProvider;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
