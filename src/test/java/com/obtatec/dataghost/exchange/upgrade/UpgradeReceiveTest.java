package com.obtatec.dataghost.exchange.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.protocol.notify.ReceiveNotifyProtocol;
import com.obtatec.dataghost.sdk.protocol.notify.SendNotifyProtocol;
import com.obtatec.dataghost.sdk.protocol.transfer.ReceiveDataProtocol;
import com.obtatec.dataghost.sdk.protocol.transfer.SendDataProtocol;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * The receiving phone of a phone-to-phone upgrade: the Upgrade notice and then the APK, as the
 * sending phone writes them, end in the package installer being opened on the received file.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeReceiveTest {

    @Test
    public void receivedApkIsHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = new byte[3000];
        new Random(3).nextBytes(apk);
        File sent = new File(app.getCacheDir(), "app/dataghost.apk");
        sent.getParentFile().mkdirs();
        FileOutputStream file = new FileOutputStream(sent);
        file.write(apk);
        file.close();

        // The sending phone: its upgrade state, the notice, then the package of its own APK.
        UpgradeManager.getInstance().startSending();
        ByteArrayOutputStream notice = new ByteArrayOutputStream();
        new SendNotifyProtocol().handle(null, notice, NotifyType.Upgrade);
        TransportPackage transportPackage = new TransportPackage(DataType.APP);
        FileTransportItem item = new FileTransportItem(sent.getPath(), DataType.APP);
        item.setID("com.obtatec.dataghost");
        transportPackage.addTransportItem(item);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        new SendDataProtocol().handle(null, data, transportPackage);
        sent.delete();

        // The receiving phone.
        new ReceiveNotifyProtocol().process(new ByteArrayInputStream(notice.toByteArray()), new ByteArrayOutputStream());
        new ReceiveDataProtocol().process(new ByteArrayInputStream(data.toByteArray()), new ByteArrayOutputStream());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer finds the received file, whole, behind the content URI.
        Cursor cursor = app.getContentResolver().query(install.getData(), null, null, null, null);
        cursor.moveToFirst();
        assertEquals("dataghost.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(apk.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();
        assertEquals(UpgradeStatus.UPGRADE_SUCCESS, UpgradeManager.getInstance().getStatus());
        assertEquals(false, UpgradeManager.getInstance().isSending());
    }
}
