package com.obtatec.dataghost.data.ui.component.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppDataManager;
import com.obtatec.dataghost.data.ui.component.ApkInfo;
import com.obtatec.dataghost.env.DataGhostEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app picker's stored packages and the APK lists' counts. */
@RunWith(RobolectricTestRunner.class)
public class NatAppSelectionTest {

    @After
    public void resetStatics() {
        DataGhostEnv.autoSyncEnabled = true;
        AppDataManager.getInstance().clearSelectedPackages();
    }

    @Test
    public void confirmingWithNoAppSelectedClearsTheStoredPackages() {
        AppDataManager.getInstance().setSelectedPackages(Arrays.asList("com.example.mail"));
        DataGhostEnv.autoSyncEnabled = false;
        NatAppItemFragment fragment = new NatAppItemFragment();
        fragment.setDataType(DataType.APP);
        fragment.setFilterKey("app");
        fragment.setAdapter(new DataListAdapter(RuntimeEnvironment.getApplication(), "app", DataType.APP));

        fragment.saveSelection();

        assertTrue(AppDataManager.getInstance().getSelectedPackages().isEmpty());
    }

    private static List<ApkInfo> apks() {
        ApkInfo chosen = new ApkInfo();
        chosen.setSelected(true);
        return new ArrayList<ApkInfo>(Arrays.asList(chosen, new ApkInfo()));
    }

    @Test
    public void apkListsCountTheSelectedEntriesApartFromAll() {
        ApkManagerAdapter list = new ApkManagerAdapter(null, null);
        list.dataManager.setApkList(apks());
        AppExpandableAdapter groups = new AppExpandableAdapter(null, null);
        groups.appDataModel.setApkList(apks());

        assertEquals(1, list.getSelectedCount());
        assertEquals(2, list.getTotalCount());
        assertEquals(1, groups.getSelectedCount());
        assertEquals(2, groups.getTotalCount());
    }
}
