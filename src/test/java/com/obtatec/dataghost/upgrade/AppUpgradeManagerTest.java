package com.obtatec.dataghost.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtatec.appupgrade.jar.net.HttpUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeManagerTest {
    private final List<Object[]> messages = new ArrayList<Object[]>();
    private final List<String> checks = new ArrayList<String>();
    private volatile String answer = "";
    private HttpServer server;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add((Object[]) msg.obj);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", exchange -> {
            checks.add(exchange.getRequestURI().toString());
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(body.length == 0 ? 204 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(HttpUtils.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        AppUpgradeManager.getInstance().init(handler);
    }

    @After
    public void tearDown() {
        AppUpgradeManager.getInstance().release();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        System.clearProperty(HttpUtils.SERVER_URL_PROPERTY);
        DataGhostApp.setAmigoDevice(false);
    }

    private Object[] nextMessage() throws InterruptedException {
        for (int i = 0; i < 1000 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return messages.remove(0);
    }

    @Test
    public void checkAnswersReachTheHandler() throws Exception {
        DataGhostApp.setAmigoDevice(true);
        answer = "{\"versionCode\":9,\"versionName\":\"9.0\",\"size\":2048,\"releaseNote\":\"notes\"}";
        AppUpgradeManager.getInstance().checkUpgrade("web");
        Object[] found = nextMessage();
        assertEquals(UpgradeMsg.UPGRADE_WITH_NEW_VERSION, found[0]);
        assertEquals("9.0", ((NewAppInfo) found[1]).getNewVersion());
        assertEquals(2048, ((NewAppInfo) found[1]).getNewVersionTotalSize());
        assertTrue(checks.get(0), checks.get(0).endsWith("&channel=web"));

        answer = "";
        AppUpgradeManager.getInstance().checkUpgrade(null);
        assertEquals(UpgradeMsg.UPGRADE_NO_NEW_VERSION, nextMessage()[0]);
        assertEquals(UpgradeState.checkFinish, AppUpgradeManager.getInstance().getState());
    }

    @Test
    public void otherBrandsGetNoNewVersionWithoutAsking() throws Exception {
        DataGhostApp.setAmigoDevice(false);
        AppUpgradeManager.getInstance().checkUpgrade(null);
        assertEquals(UpgradeMsg.UPGRADE_NO_NEW_VERSION, nextMessage()[0]);
        assertTrue(checks.isEmpty());
    }

    /** The tree names no upgrade server: without the setting the check fails as a network error. */
    @Test
    public void noServerSetIsANetErrorWithoutARequest() throws Exception {
        System.clearProperty(HttpUtils.SERVER_URL_PROPERTY);
        DataGhostApp.setAmigoDevice(true);
        AppUpgradeManager.getInstance().checkUpgrade(null);
        assertEquals(UpgradeMsg.UPGRADE_NET_ERROR, nextMessage()[0]);
        assertTrue(checks.isEmpty());
    }
}
