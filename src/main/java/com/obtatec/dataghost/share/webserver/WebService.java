package com.obtatec.dataghost.share.webserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obtatec.dataghost.share.managers.WifiApShareImpl;
import com.obtatec.dataghost.share.utils.Constants;
import com.obtatec.dataghost.share.utils.UrlPattern;
import com.obtatec.dataghost.share.webserver.requesthandler.HttpDownHandler;
import com.obtatec.dataghost.share.webserver.requesthandler.WebPageHandler;
import com.obtatec.dataghost.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;

/**
 * Runs the invite web server on the share port while the service lives: "/download" hands out
 * the app's APK, every other path the invite pages from the assets.
 */
public class WebService extends Service {
    private static final String TAG = "WebService";
    private HttpServer server;

    @Override
    public void onCreate() {
        super.onCreate();
        server = ServerBootstrap.bootstrap()
                .setListenerPort(WifiApShareImpl.webPort)
                .registerHandler(UrlPattern.DOWNLOAD, new HttpDownHandler(Constants.Config.WEBROOT))
                .registerHandler(UrlPattern.BROWSE, new WebPageHandler(Constants.Config.WEBROOT))
                .create();
        try {
            server.start();
            LogUtil.d(TAG, "web server started on port " + WifiApShareImpl.webPort);
        } catch (IOException e) {
            LogUtil.e(e);
            server = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.shutdown(1, TimeUnit.SECONDS);
            server = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
