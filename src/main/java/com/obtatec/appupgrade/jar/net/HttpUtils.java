package com.obtatec.appupgrade.jar.net;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.appupgrade.jar.exception.AppUpgradeNetException;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.vo.NewVersion;
import com.obtatec.appupgrade.jar.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the upgrade server. The server's base URL is the setting (system property)
 * "dataghost.upgrade.url"; the check is a GET of <base>/check (or the request's own check URL)
 * and the install report a form POST to <base>/log.
 */
public class HttpUtils {
    public static final String SERVER_URL_PROPERTY = "dataghost.upgrade.url";
    private static final int TIMEOUT_MS = 10 * 1000;

    private static String getServerUrl() throws AppUpgradeNetException {
        String url = System.getProperty(SERVER_URL_PROPERTY, "");
        if (TextUtils.isEmpty(url)) {
            throw new AppUpgradeNetException("no upgrade server set in " + SERVER_URL_PROPERTY);
        }
        return url;
    }

    /**
     * Asks for the newest version of the app; the answer is NewVersion's JSON, empty when the
     * server has none (204).
     */
    public static String checkVersion(Context context, String appName, CheckManager.Request request)
            throws AppUpgradeNetException {
        String url = TextUtils.isEmpty(request.getCheckUrl()) ? getServerUrl() + "/check" : request.getCheckUrl();
        StringBuilder query = new StringBuilder();
        appendParam(query, "package", appName);
        appendParam(query, "versionCode", String.valueOf(CommonUtils.getVersionCode(context)));
        appendParam(query, "versionName", CommonUtils.getVersion(context));
        appendParam(query, "inc", String.valueOf(request.isIncUpgrade()));
        if (request.getChannel() != null) {
            appendParam(query, "channel", request.getChannel());
        }
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url + (url.indexOf('?') < 0 ? "?" : "&") + query);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                return "";
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new AppUpgradeNetException("check answered " + code);
            }
            return readAll(connection.getInputStream());
        } catch (IOException e) {
            throw new AppUpgradeNetException("check failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * Reports an install: infoType 13100 when the running version is the installed one, 14100
     * when not.
     */
    public static void uploadLog(Context context, int infoType, NewVersion newVersion) throws AppUpgradeNetException {
        StringBuilder body = new StringBuilder();
        appendParam(body, "package", context.getPackageName());
        appendParam(body, "infoType", String.valueOf(infoType));
        appendParam(body, "versionCode", String.valueOf(newVersion.getVersion()));
        appendParam(body, "versionName", newVersion.getDisplayVersion());
        appendParam(body, "currentVersion", CommonUtils.getVersion(context));
        HttpURLConnection connection = null;
        try {
            connection = openConnection(getServerUrl() + "/log");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new AppUpgradeNetException("log answered " + code);
            }
        } catch (IOException e) {
            throw new AppUpgradeNetException("log failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void appendParam(StringBuilder builder, String name, String value) {
        try {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
