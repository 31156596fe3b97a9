package com.zaltavia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.sun.net.httpserver.HttpServer;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.task.ConfigFetchTask;
import com.zaltavia.statistics.task.UploadWorker;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's calls, from init to pause, end in stored records and an upload to the server the
 * setting names (here a server on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZaltaViaAgentTest {

    private Context context;
    private HttpServer server;
    private final BlockingQueue<byte[]> uploads = new LinkedBlockingQueue<byte[]>();
    private Thread.UncaughtExceptionHandler handler;
    private int sdk;

    @Before
    public void setUp() throws Exception {
        SdkReset.reset();
        context = RuntimeEnvironment.getApplication();
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Below M the device info reads the MAC from WifiManager instead of running /system/bin/cat.
        sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats/uploadData", exchange -> {
            uploads.add(readAll(exchange.getRequestBody()));
            exchange.getResponseHeaders().add("status", "200");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/stats/sysncfg", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(UploadWorker.PROP_UPLOAD_URL, base + "/stats/uploadData?vno=5&c=2");
        System.setProperty(ConfigFetchTask.PROP_CONFIG_URL, base + "/stats/sysncfg");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(UploadWorker.PROP_UPLOAD_URL);
        System.clearProperty(ConfigFetchTask.PROP_CONFIG_URL);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void awaitStored(int type, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (EventStore.getInstance(context).getInt(type) < rows && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(rows, EventStore.getInstance(context).getInt(type));
    }

    @Test
    public void resumeEventPauseAreStoredAndUploaded() throws Exception {
        Networks.use(context, ConnectivityManager.TYPE_WIFI);

        ZaltaViaAgent.init(context, "app1", "");
        ZaltaViaAgent.onResume(context);
        ZaltaViaAgent.onEvent(context, "mainPage");
        ZaltaViaAgent.onPause(context);
        awaitStored(0, 1);
        awaitStored(2, 1);
        // One second after the pause the session check starts the upload.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        byte[] upload = uploads.poll(20, TimeUnit.SECONDS);
        byte[] plain = StreamUtils.decompress(Rc4Cipher.transform(upload));
        // Public info packet first (type 20, sig 1), then the records.
        assertEquals(20, plain[0]);
        assertEquals(1, plain[6]);
        int offset = 10 + ByteUtils.bytesToInt(Arrays.copyOfRange(plain, 8, 10));
        int count = ByteUtils.bytesToInt(Arrays.copyOfRange(plain, offset, offset + 2));
        offset += 2;
        List<Integer> types = new ArrayList<Integer>();
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (int i = 0; i < count; i++) {
            int length = ByteUtils.bytesToInt(Arrays.copyOfRange(plain, offset + 1, offset + 3));
            types.add((int) plain[offset]);
            records.add(new JSONObject(new String(plain, offset + 3, length, "UTF-8")));
            offset += 3 + length;
        }
        // The session, then the app events: the app's event and, once a day, the installed apps.
        assertEquals(Arrays.asList(7, 9, 9), types);
        String session = records.get(0).getString("si");
        assertTrue(session.length() > 0);
        assertEquals("mainPage", records.get(1).getString("ei"));
        assertEquals(session, records.get(1).getString("si"));
        assertEquals("ZaltaViaAppList", records.get(2).getString("ei"));
    }
}
