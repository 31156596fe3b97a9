package com.obtatec.appupgrade.jar.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.logic.vo.NewVersion;
import com.obtatec.appupgrade.jar.net.HttpUtils;
import com.obtatec.appupgrade.jar.storage.NewVersionPrefs;
import com.obtatec.appupgrade.jar.storage.UpgradePrefs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpgradeImplTest {
    private static final String PKG = "com.obtatec.dataghost";
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private final List<String> requests = new ArrayList<String>();
    private final CountDownLatch releaseFirstDownload = new CountDownLatch(1);
    private final byte[] apk = new byte[48 * 1024];
    private volatile String checkAnswer = "";
    private volatile int downloaded;
    private volatile int logStatus = 200;
    private HttpServer server;
    private String base;
    private Context context;

    private final Recorder recorder = new Recorder();

    private class Recorder implements CheckManager.CheckCallBack, DownloadManager.DownloadCallBack {
        @Override
        public void onResult(boolean hasNewVersion) {
            events.add("result:" + hasNewVersion);
        }

        @Override
        public void onError(int errorCode) {
            events.add("error:" + errorCode);
        }

        @Override
        public void onDownloading(int totalSize, int progress) {
            downloaded = progress;
        }

        @Override
        public void onEvent(DownloadManager.EventType eventType) {
            events.add("event:" + eventType);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/check", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().toString());
            }
            byte[] body = checkAnswer.getBytes("UTF-8");
            if (checkAnswer.startsWith("HTTP ")) {
                exchange.sendResponseHeaders(Integer.parseInt(checkAnswer.substring(5)), -1);
            } else {
                exchange.sendResponseHeaders(body.length == 0 ? 204 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.createContext("/app.apk", this::serveApk);
        server.createContext("/log", exchange -> {
            events.add("log?" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(logStatus, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HttpUtils.SERVER_URL_PROPERTY, base);
    }

    /** Serves the package with Range support; the first request stalls after half the file, later ones until released. */
    private void serveApk(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean first;
        synchronized (requests) {
            first = !requests.contains("apk");
            requests.add("apk");
            requests.add("range:" + range);
        }
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
        OutputStream out = exchange.getResponseBody();
        try {
            if (first) {
                out.write(apk, 0, apk.length / 2);
                out.flush();
            }
            releaseFirstDownload.await(20, TimeUnit.SECONDS);
            if (first) {
                throw new IOException("connection dropped");
            }
            out.write(apk, from, apk.length - from);
            out.close();
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    @After
    public void tearDown() {
        releaseFirstDownload.countDown();
        FactoryAppUpgrade.destoryGnAppUpgrade();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        System.clearProperty(HttpUtils.SERVER_URL_PROPERTY);
    }

    private AppUpgradeImpl upgrade() {
        return (AppUpgradeImpl) FactoryAppUpgrade.getAppUpgrade(context, PKG);
    }

    private AppUpgradeImpl restart() {
        FactoryAppUpgrade.destoryGnAppUpgrade();
        shadowOf(Looper.getMainLooper()).idle();
        return upgrade();
    }

    private String nextEvent() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = events.poll(20, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        return "timeout";
    }

    private void check() {
        upgrade().checkAppVersion(new CheckManager.Request().setIncUpgrade(false).setCallBack(recorder));
    }

    private void setNetwork(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    @Test
    public void stateIsNormalisedAcrossRestart() {
        upgrade().setState(State.DOWNLOADING);
        assertEquals(State.READY_TO_DOWNLOAD, restart().getState());

        upgrade().setState(State.CHECKING);
        assertEquals(State.INITIAL, restart().getState());

        new NewVersionPrefs(context, PKG).setNewVersion(new NewVersion("{\"versionCode\":2}"));
        upgrade().setState(State.DOWNLOAD_COMPLETE);
        assertEquals(State.DOWNLOAD_COMPLETE, restart().getState());

        // Once the running app has reached the downloaded version, the download is stale.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(PKG).versionCode = 2;
        upgrade().setState(State.INSTALLING);
        assertEquals(State.INITIAL, restart().getState());
    }

    @Test
    public void checkReportsNewAndNoNewVersion() throws Exception {
        checkAnswer = "{\"versionCode\":3,\"versionName\":\"3.0\",\"size\":100,\"releaseNote\":\"fixes\"}";
        check();
        assertEquals("result:true", nextEvent());
        assertEquals("3.0", upgrade().getVersionInfo().getNewVersionNum());
        assertEquals(100, upgrade().getVersionInfo().getTotalFileSize());
        assertEquals(State.READY_TO_DOWNLOAD, upgrade().getState());
        assertTrue(requests.get(0), requests.get(0).startsWith("/check?package=" + PKG + "&versionCode=1"));

        checkAnswer = "";
        check();
        assertEquals("result:false", nextEvent());
        assertEquals(State.INITIAL, upgrade().getState());

        checkAnswer = "{\"versionCode\":0,\"versionName\":\"old\"}";
        check();
        assertEquals("result:false", nextEvent());

        checkAnswer = "HTTP 500";
        check();
        assertEquals("error:100", nextEvent());
    }

    @Test
    public void failedCheckKeepsTheDownloadedPackage() throws Exception {
        new NewVersionPrefs(context, PKG).setNewVersion(new NewVersion("{\"versionCode\":3}"));
        upgrade().setState(State.DOWNLOAD_COMPLETE);
        checkAnswer = "HTTP 500";
        check();
        assertEquals("error:100", nextEvent());
        assertEquals(State.DOWNLOAD_COMPLETE, upgrade().getState());
    }

    @Test
    public void downloadInterruptedByLostNetworkResumesWhereItStopped() throws Exception {
        checkAnswer = "{\"versionCode\":3,\"versionName\":\"3.0\",\"downloadUrl\":\"" + base + "/app.apk\",\"size\":"
                + apk.length + ",\"md5\":\"" + md5(apk) + "\"}";
        check();
        assertEquals("result:true", nextEvent());

        upgrade().downloadApk(new DownloadManager.Request().setCallBack(recorder));
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 20000;
        while (downloaded < apk.length / 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(apk.length / 2, downloaded);

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        setNetwork(null);
        assertEquals("event:DOWNLOAD_INTERRUPT", nextEvent());
        assertEquals(State.DOWNLOAD_INTERRUPT, upgrade().getState());
        releaseFirstDownload.countDown();

        setNetwork(network);
        assertEquals("event:DOWNLOAD_COMPLETE", nextEvent());
        assertEquals(State.DOWNLOAD_COMPLETE, upgrade().getState());
        assertTrue(requests.toString(), requests.contains("range:bytes=" + apk.length / 2 + "-"));
        String path = new UpgradePrefs(context, PKG).getString("key_download_local_filename", "");
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void downloadFailingItsChecksumIsDropped() throws Exception {
        releaseFirstDownload.countDown();
        synchronized (requests) {
            requests.add("apk");
        }
        checkAnswer = "{\"versionCode\":3,\"downloadUrl\":\"" + base + "/app.apk\",\"md5\":\"00\"}";
        check();
        assertEquals("result:true", nextEvent());
        upgrade().downloadApk(new DownloadManager.Request().setCallBack(recorder));
        assertEquals("error:109", nextEvent());
        assertEquals(State.READY_TO_DOWNLOAD, upgrade().getState());
        assertFalse(new File(new UpgradePrefs(context, PKG).getString("key_download_local_filename", "")).exists());
    }

    @Test
    public void installReportIsSentOnNextStartAndClearedOnlyAfterItsUpload() throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(PKG).versionName = "3.0";
        new NewVersionPrefs(context, PKG).setNewVersion(new NewVersion("{\"versionCode\":3,\"versionName\":\"3.0\"}"));
        new UpgradePrefs(context, PKG).setString("key_install_version_name", "3.0");
        logStatus = 500;
        restart();
        assertEquals("log?package=" + PKG + "&infoType=13100&versionCode=3&versionName=3.0&currentVersion=3.0",
                nextEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3.0", new UpgradePrefs(context, PKG).getString("key_install_version_name", ""));

        logStatus = 200;
        restart();
        assertTrue(nextEvent().contains("infoType=13100"));
        long end = System.currentTimeMillis() + 20000;
        while (!new UpgradePrefs(context, PKG).getString("key_install_version_name", "").isEmpty()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, new NewVersionPrefs(context, PKG).getNewVersion().getVersion());
    }
}
