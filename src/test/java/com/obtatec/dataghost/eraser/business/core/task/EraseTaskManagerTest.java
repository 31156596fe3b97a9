package com.obtatec.dataghost.eraser.business.core.task;

import static com.obtatec.dataghost.eraser.EraserFixture.FREE_BYTES;
import static com.obtatec.dataghost.eraser.EraserFixture.USER_APP;
import static com.obtatec.dataghost.eraser.EraserFixture.awaitStatus;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;

import com.obtatec.dataghost.eraser.EraserFixture;
import com.obtatec.dataghost.eraser.ShadowAppPreferences;
import com.obtatec.dataghost.eraser.ShadowRootChecker;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.business.core.stats.ModuleInfo;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel.Status;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obtatec.dataghost.eraser.business.media.root",
        shadows = {ShadowRootChecker.class, ShadowAppPreferences.class})
public class EraseTaskManagerTest {

    private final EraserFixture phone = new EraserFixture();
    private DisplayUiModel model;
    /** fileCount and totalSize of each overwrite report, with the model's figures after it. */
    private final List<long[]> eraseReports = new ArrayList<long[]>();

    @Before
    public void setUp() throws Exception {
        phone.setUp();
        model = DisplayUiModel.getInstance();
        model.registerMessages();
        MessageBus.getInstance().registerForMessage(ErMessage.ER_ERASER_UPDATE, new MessageListener() {
            @Override
            public void onMessage(Message2 message, Object param) {
                ModuleInfo info = (ModuleInfo) param;
                eraseReports.add(new long[] {info.getFileCount(), info.getTotalSize(),
                        model.getEraserCompletedSize(), model.getEraserTotalSize()});
            }
        });
    }

    private void scan() throws InterruptedException {
        EraseTaskManager.getInstance().query();
        awaitStatus(Status.QUERY_COMPLETE);
    }

    /** Stops the way the main screen's stop dialog does, as soon as the given phase starts. */
    private void stopOn(ErMessage start) {
        MessageBus.getInstance().registerForMessage(start, new MessageListener() {
            @Override
            public void onMessage(Message2 message, Object param) {
                EraseTaskManager.getInstance().cancel();
                EraseTaskManager.getInstance().stop();
            }
        });
    }

    private String chown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
        return "chown " + uid + ":" + uid + " /data/data";
    }

    @Test
    public void scanCountsProviderRowsStorageFilesAndApps() throws Exception {
        scan();

        assertEquals(3, model.getCallSize());
        assertEquals(2, model.getContactProgress());
        assertEquals(4, model.getSmsSize());
        // storage by kind: photos, music, videos, other files
        assertEquals(2, model.getSdCardDataSize());
        assertEquals(1, model.getImagesSize());
        assertEquals(1, model.getVideoSize());
        assertEquals(2, model.getFilesSize());
        // the user app, and the file in its keyword folder "tencent"
        assertEquals(2, model.getAppDataProgress());
        assertEquals(3 + 2 + 4 + 6 + 2, model.getRemainingSize());
    }

    @Test
    public void oneKeyEraseDeletesEverythingThenOverwrites() throws Exception {
        scan();
        EraseTaskManager.getInstance().prepare();
        EraseTaskManager.getInstance().delete();
        awaitStatus(Status.ERASER_COMPLETE);

        assertEquals(0, phone.callLog.rows(CallLog.Calls.CONTENT_URI));
        assertEquals(0, phone.contacts.rows(ContactsContract.RawContacts.CONTENT_URI));
        assertEquals(0, phone.sms.rows(Telephony.Sms.CONTENT_URI));
        assertEquals(0, phone.media.rows(MediaStore.Images.Media.getContentUri("external")));
        assertEquals(0, phone.media.rows(MediaStore.Audio.Media.getContentUri("external")));
        assertFalse(new File(phone.volume, "DCIM/a.jpg").exists());
        assertFalse(new File(phone.volume, "tencent/f.dat").exists());
        assertEquals(0, model.getRemainingSize());
        // app data goes through root: user apps only, never this app
        String app = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(ShadowRootChecker.COMMANDS.contains("rm -rf /data/data/" + USER_APP + "/*"));
        assertFalse(ShadowRootChecker.COMMANDS.contains("rm -rf /data/data/" + app + "/*"));
        // the overwrite phase followed the delete phase
        assertTrue(ShadowRootChecker.COMMANDS.contains(chown()));
    }

    @Test
    public void overwriteFillsTheBoundedFreeSpaceAndRemovesItsFiles() throws Exception {
        scan();
        EraseTaskManager.getInstance().erase();
        awaitStatus(Status.ERASER_COMPLETE);

        // the storage task wrote the whole free space measured at the start, and no more
        assertArrayEquals(new long[] {FREE_BYTES, FREE_BYTES, FREE_BYTES, FREE_BYTES},
                eraseReports.get(0));
        for (long[] report : eraseReports) {
            // the main screen shows completed * 100 / total: never above 100%
            assertTrue(report[2] <= report[3]);
        }
        // the app-data task, which wrote nothing, keeps the storage task's bytes in the total
        assertEquals(FREE_BYTES, model.getEraserCompletedSize());
        assertEquals(0, phone.fillFiles());
        assertTrue(new File(phone.volume, "DCIM/a.jpg").exists());
    }

    @Test
    public void stopDuringDeleteKeepsTheDataAndSkipsTheOverwrite() throws Exception {
        scan();
        EraseTaskManager.getInstance().prepare();
        stopOn(ErMessage.ER_DELETE_START);
        EraseTaskManager.getInstance().delete();
        awaitStatus(Status.DELETE_CANCELED);

        assertEquals(3, phone.callLog.rows(CallLog.Calls.CONTENT_URI));
        assertEquals(4, phone.sms.rows(Telephony.Sms.CONTENT_URI));
        assertTrue(new File(phone.volume, "DCIM/a.jpg").exists());
        assertTrue(ShadowRootChecker.COMMANDS.isEmpty());
    }

    @Test
    public void stopDuringOverwriteWritesNothingAndLeavesNoFillFile() throws Exception {
        scan();
        stopOn(ErMessage.ER_ERASER_START);
        EraseTaskManager.getInstance().erase();
        awaitStatus(Status.ERASER_CANCELED);

        assertTrue(eraseReports.isEmpty());
        assertEquals(0, phone.fillFiles());
    }

    @Test
    public void stopWhileStorageIsDeletedKeepsTheFilesNotYetReached() throws Exception {
        for (int i = 0; i < 40; i++) {
            phone.file("Backup/" + i + ".bin");
        }
        scan();
        EraseTaskManager.getInstance().prepare();
        // stop on the storage task's first progress report, sent at its 18th file
        MessageBus.getInstance().registerForMessage(ErMessage.ER_DELETE_UPDATE, new MessageListener() {
            @Override
            public void onMessage(Message2 message, Object param) {
                if (((ModuleInfo) param).getType() == ErModuleTpye.SD_CARD) {
                    EraseTaskManager.getInstance().cancel();
                    EraseTaskManager.getInstance().stop();
                }
            }
        });
        EraseTaskManager.getInstance().delete();
        awaitStatus(Status.DELETE_CANCELED);

        assertEquals(6 + 40 - 18, Files.walk(phone.volume.toPath()).filter(Files::isRegularFile).count());
        assertFalse(ShadowRootChecker.COMMANDS.contains(chown()));
    }
}
