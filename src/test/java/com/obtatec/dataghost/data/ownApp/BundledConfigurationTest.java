package com.obtatec.dataghost.data.ownApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.obtatec.dataghost.data.app.AppWhiteListManager;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppManager;
import com.obtatec.dataghost.env.DataGhostApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** With nothing downloaded, the own-app list and the app white list come from the bundled assets. */
@RunWith(RobolectricTestRunner.class)
public class BundledConfigurationTest {

    @Test
    public void bundledOwnAppFileListsTheInstalledNoteAppAndWhiteListAnswers() {
        PackageInfo note = new PackageInfo();
        note.packageName = "com.obtatec.note";
        shadowOf(DataGhostApp.getConext().getPackageManager()).installPackage(note);

        OwnAppManager manager = OwnAppManager.getInstance();
        assertEquals(Arrays.asList("com.obtatec.note"), manager.getPackageNames(OwnAppType.CONFIGURATION));
        List<OwnAppPath> paths = manager.getPathList("com.obtatec.note");
        assertEquals(5, paths.size());
        assertEquals("/Pictures/.NoteMedia/photo", paths.get(0).getPath());
        assertTrue(paths.get(3).isShared());
        assertTrue(paths.get(3).isHidden());

        AppWhiteListManager.instance = null;
        assertTrue(AppWhiteListManager.getInstance().isInWhiteList("com.tencent.mm"));
        assertFalse(AppWhiteListManager.getInstance().isInWhiteList("com.example.other"));
    }
}
