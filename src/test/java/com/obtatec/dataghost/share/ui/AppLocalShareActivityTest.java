package com.obtatec.dataghost.share.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.share.managers.WifiApShareImpl;
import com.obtatec.dataghost.share.webserver.WebService;
import com.obtatec.dataghost.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class AppLocalShareActivityTest {

    private static byte[] get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + WifiApShareImpl.webPort + path).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        try {
            return CommonUtil.readStreamToBytes(in);
        } finally {
            in.close();
        }
    }

    @Test
    public void shareScreenServesTheInvitePageAndTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's storage is a temp dir: the APK copy lands there, not on a real /sdcard.
        File apk = new File(AmiDataStorage.getRootStorage(), "AmiClone.apk");
        assertTrue(apk.getPath().startsWith(System.getProperty("java.io.tmpdir")));

        Robolectric.buildActivity(AppLocalShareActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebService.class.getName(), started.getComponent().getClassName());
        ServiceController<WebService> service = Robolectric.buildService(WebService.class, started).create();
        try {
            String page = new String(get("/"), "UTF-8");
            assertTrue(page.contains("/download"));
            byte[] download = get("/download");
            // The copy of this app's package that a browser on the other phone downloads.
            FileInputStream source = new FileInputStream(app.getPackageCodePath());
            try {
                assertArrayEquals(CommonUtil.readStreamToBytes(source), download);
            } finally {
                source.close();
            }
            assertTrue(apk.isFile());
        } finally {
            service.destroy();
        }
    }
}
