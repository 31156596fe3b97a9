package com.obtatec.dataghost.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigUpdaterTest {
    private final AtomicInteger requests = new AtomicInteger();
    private volatile int cver = 5;
    private volatile String fileContent = "{\"apps\":[]}";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/conf", exchange -> {
            requests.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            byte[] body = ("{\"r\":\"0\",\"wid\":\"w\",\"cver\":" + cver + ",\"configs\":[{\"filename\":"
                    + "\"own_app_configuration.txt\",\"downloadurl\":\"" + base + "/file\"}]}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/file", exchange -> {
            byte[] body = fileContent.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("dataghost.config.url", base + "/conf");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("dataghost.config.url");
    }

    private int configVersion() {
        return DataGhostApp.getPrefs().getInt("config_version", 0);
    }

    @Test
    public void downloadsOnceADay() {
        new ConfigUpdater().run();
        assertEquals(5, configVersion());

        cver = 6;
        new ConfigUpdater().run();
        assertEquals(1, requests.get());
        assertEquals(5, configVersion());

        long dayAgo = System.currentTimeMillis() - 25L * 60 * 60 * 1000;
        DataGhostApp.getPrefs().edit().putLong("get_config_last_time", dayAgo).commit();
        new ConfigUpdater().run();
        assertEquals(6, configVersion());
    }

    @Test
    public void fileFailingVerificationKeepsTheOldVersion() {
        fileContent = "not json {";
        new ConfigUpdater().run();
        assertEquals(1, requests.get());
        assertEquals(0, configVersion());
        assertEquals(0L, DataGhostApp.getPrefs().getLong("get_config_last_time", 0L));
    }
}
