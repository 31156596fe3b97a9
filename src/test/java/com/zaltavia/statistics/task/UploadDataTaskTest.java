package com.zaltavia.statistics.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.zaltavia.statistics.Networks;
import com.zaltavia.statistics.SdkReset;
import com.zaltavia.statistics.callback.UploadCallback;
import com.zaltavia.statistics.core.SdkPreferences;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.Rc4Cipher;
import com.zaltavia.statistics.util.StreamUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDataTaskTest {

    private Context context;
    private int sdk;
    private byte[] sent;
    private String sentHash;
    private boolean noData;

    private final UploadCallback callback = new UploadCallback() {
        @Override
        public void onStart() {
            noData = true;
        }

        @Override
        public void onData(byte[] buffer, int length, String query) {
            sent = buffer;
            sentHash = query;
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkReset.reset();
        StatisticsManager.setAppId("app1");
        context = RuntimeEnvironment.getApplication();
        // Below M the device info reads the MAC from WifiManager instead of running /system/bin/cat.
        sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        EventRecord event = new EventRecord();
        event.setEventId("mainPage");
        EventStore.getInstance(context).addRecord(event);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** Public info packet, then the records (count, type, length, JSON), compressed then RC4. */
    @Test
    public void payloadIsPublicInfoThenRecordsCompressedAndEncrypted() throws Exception {
        Networks.use(context, ConnectivityManager.TYPE_WIFI);

        new UploadDataTask(context, callback).run();

        byte[] plain = StreamUtils.decompress(Rc4Cipher.transform(sent));
        assertEquals(20, plain[0]);
        assertEquals(4, plain[1]);
        assertEquals(1, plain[6]);
        int infoLength = ByteUtils.bytesToInt(Arrays.copyOfRange(plain, 8, 10));
        JSONObject info = new JSONObject(new String(plain, 10, infoLength, "UTF-8"));
        assertEquals("app1", info.getString("ai"));
        assertEquals("WF", info.getString("un"));
        int offset = 10 + infoLength;
        assertEquals(1, ByteUtils.bytesToInt(Arrays.copyOfRange(plain, offset, offset + 2)));
        assertEquals(9, plain[offset + 2]);
        int recordLength = ByteUtils.bytesToInt(Arrays.copyOfRange(plain, offset + 3, offset + 5));
        assertEquals(plain.length, offset + 5 + recordLength);
        assertEquals(32, sentHash.length());
    }

    /** Public info the server already has is left out once today's forced upload is done. */
    @Test
    public void knownPublicInfoIsLeftOut() throws Exception {
        Networks.use(context, ConnectivityManager.TYPE_WIFI);
        new UploadDataTask(context, callback).run();
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        prefs.setPublicInfoMd5(sentHash);
        prefs.setPreviousUploadTime(System.currentTimeMillis());

        new UploadDataTask(context, callback).run();

        assertNull(sentHash);
        byte[] plain = StreamUtils.decompress(Rc4Cipher.transform(sent));
        assertEquals(20, plain[0]);
        assertEquals(2, plain[6]);
    }

    @Test
    public void usedUpMobileQuotaHoldsTheUploadBack() {
        Networks.use(context, ConnectivityManager.TYPE_MOBILE);
        SdkPreferences.getInstance(context).addUploadedBytesToday(10000);

        new UploadDataTask(context, callback).run();

        assertTrue(noData);
        assertNull(sent);
    }

    @Test
    public void noNetworkSendsNothing() {
        Networks.use(context, -1);

        new UploadDataTask(context, callback).run();

        assertTrue(noData);
    }
}
