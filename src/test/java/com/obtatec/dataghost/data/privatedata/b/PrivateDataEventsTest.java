package com.obtatec.dataghost.data.privatedata.b;

import static org.junit.Assert.assertEquals;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Checking own apps of the private space one by one on the private data screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivateDataEventsTest {

    @After
    public void clearSelection() {
        DataModelManager.getInstance().clearEverything();
    }

    @Test
    public void checkingASecondOwnAppKeepsTheFirst() {
        PrivateDataEvents.updateTypeWithOwner(DataType.PRIVATE_OWNAPP, true, "com.example.a");
        PrivateDataEvents.updateTypeWithOwner(DataType.PRIVATE_OWNAPP, true, "com.example.b");
        assertEquals(Arrays.<Object>asList("com.example.a", "com.example.b"), ownApps());

        PrivateDataEvents.updateTypeWithOwner(DataType.PRIVATE_OWNAPP, false, "com.example.a");
        assertEquals(Arrays.<Object>asList("com.example.b"), ownApps());
    }

    private static List<Object> ownApps() {
        return DataModelManager.getInstance().getSelectedItemsByType().get(DataType.PRIVATE_OWNAPP).get("ownapp");
    }
}
