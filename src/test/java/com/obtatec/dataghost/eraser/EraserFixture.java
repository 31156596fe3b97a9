package com.obtatec.dataghost.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;

import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;
import com.obtatec.dataghost.eraser.business.media.root.AppPreferences;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel;
import com.obtatec.dataghost.msg.MessageBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A phone for the eraser to work on: a storage volume in a temp folder with a bounded free space,
 * call log, contacts, SMS and media tables, and one user app.
 */
public class EraserFixture {

    /** Free space of the volume as StatFs reports it: 1024 blocks of 4 KiB. */
    public static final long FREE_BYTES = 1024L * ShadowStatFs.BLOCK_SIZE;
    public static final String USER_APP = "com.example.notes";

    public File volume;
    public FakeTableProvider callLog;
    public FakeTableProvider contacts;
    public FakeTableProvider sms;
    public FakeTableProvider media;

    public void setUp() throws IOException {
        // No listener, manager or count of an earlier test is left behind.
        for (ErMessage message : ErMessage.values()) {
            MessageBus.getInstance().getListeners(message).clear();
        }
        EraseTaskManager.setInstance(null);
        DisplayUiModel.getInstance().reset();
        ShadowRootChecker.reset();

        Context context = RuntimeEnvironment.getApplication();
        volume = Files.createTempDirectory("eraser-volume").toFile().getCanonicalFile();
        assertTrue(volume.getPath().startsWith(
                new File(System.getProperty("java.io.tmpdir")).getCanonicalPath()));
        StorageManager storage = context.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("eraser", volume, "Storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        // The delete phase removes everything under these paths: only the temp volume may be
        // among them.
        assertEquals(Collections.singletonList(volume.getPath()), AppPreferences.getPaths());
        ShadowStatFs.registerStats(volume, 1024, 1024, 1024);

        file("DCIM/a.jpg");
        file("DCIM/b.png");
        file("Music/c.mp3");
        file("Movies/d.mp4");
        file("Download/e.txt");
        file("tencent/f.dat");

        callLog = Robolectric.setupContentProvider(FakeTableProvider.class, CallLog.AUTHORITY);
        callLog.rows.put(CallLog.Calls.CONTENT_URI.getPath(), 3);
        contacts = Robolectric.setupContentProvider(FakeTableProvider.class, ContactsContract.AUTHORITY);
        contacts.rows.put(ContactsContract.RawContacts.CONTENT_URI.getPath(), 2);
        sms = Robolectric.setupContentProvider(FakeTableProvider.class, Telephony.Sms.CONTENT_URI.getAuthority());
        sms.rows.put(Telephony.Sms.CONTENT_URI.getPath(), 4);
        media = Robolectric.setupContentProvider(FakeTableProvider.class, MediaStore.AUTHORITY);
        media.rows.put(MediaStore.Images.Media.getContentUri("external").getPath(), 2);
        media.rows.put(MediaStore.Audio.Media.getContentUri("external").getPath(), 1);

        PackageInfo app = new PackageInfo();
        app.packageName = USER_APP;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = USER_APP;
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    public File file(String path) throws IOException {
        File file = new File(volume, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        return file;
    }

    /** Waits for the worker thread of the eraser to bring the model to the given status. */
    public static void awaitStatus(DisplayUiModel.Status status) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (DisplayUiModel.getInstance().getStatus() != status) {
            if (System.currentTimeMillis() > end) {
                fail("status " + DisplayUiModel.getInstance().getStatus() + ", expected " + status);
            }
            Thread.sleep(10);
        }
    }

    /** Files named like the overwrite phase's fill files, anywhere under the volume. */
    public int fillFiles() {
        return fillFiles(volume);
    }

    private static int fillFiles(File dir) {
        int n = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                n += (f.getName().startsWith("AmiErTmp") ? 1 : 0) + (f.isDirectory() ? fillFiles(f) : 0);
            }
        }
        return n;
    }
}
