/*
 * Serves files bundled in the Android app's assets over HTTP. handle reads the request URI,
 * resolvePath turns it into an asset path, getMimeType picks a Content-Type from the URI's ending,
 * and loadEntity opens the asset and wraps its content as the response body. The root URI maps to
 * index.html under basePath, every other URI maps under the "wifiinvite" asset folder, and a URI
 * with a ".." segment gets 404.
 */
package com.obtatec.dataghost.share.webserver.assets;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class AssetRequestHandler implements HttpRequestHandler {
    /**
     * Only the index page path uses this prefix; other assets use the fixed "wifiinvite" folder in
     * resolvePath.
     */
    private String basePath = "";

    public AssetRequestHandler(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException,
            IOException {
        String uri = request.getRequestLine().getUri();
        Logger.d("uri=" + uri);

        if (uri == null) {
            return;
        }

        // resolvePath returns null only for a URI with a ".." segment, and that becomes a 404
        // here.
        String path = resolvePath(uri);
        if (path == null) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }

        // The type comes from the request URI, not the resolved path, so "/" is typed as HTML and
        // an unknown ending gives an empty string.
        String mimeType = getMimeType(uri);
        // loadEntity returns null when the asset cannot be opened or read, and that null is set as
        // the entity.
        HttpEntity entity = loadEntity(mimeType, path);
        response.addHeader("Content-Type", mimeType);
        response.setEntity(entity);
        response.setStatusCode(HttpStatus.SC_OK);
    }

    /**
     * Reads the whole asset into memory: images stay raw bytes, and every other type is read as a
     * string and re-encoded as UTF-8. The finally block closes the stream on every path, including
     * the returns inside the try.
     */
    private HttpEntity loadEntity(String mimeType, String path) {
        InputStream inputStream = null;
        try {
            inputStream = DataGhostApp.getContext().getAssets().open(path);
            // The image check comes first, so any type containing "image" is never read as text.
            if (isImage(mimeType)) {
                byte[] data = CommonUtil.readStreamToBytes(inputStream);
                ByteArrayEntity entity = new ByteArrayEntity(data);
                return entity;
            } else if (isHtml(mimeType)) {
                String content = CommonUtil.readStreamToString(inputStream);
                StringEntity entity = new StringEntity(content, "utf-8");
                return entity;
            } else {
                // css, js and any other type are sent as text
                String content = CommonUtil.readStreamToString(inputStream);
                StringEntity entity = new StringEntity(content, "utf-8");
                return entity;
            }
        } catch (IOException e) {
            Logger.e(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
        return null;
    }

    /**
     * A substring match, so both "text/html;charset=utf-8" and "text/html; charset=utf-8" from
     * getMimeType count as HTML.
     */
    private boolean isHtml(String mimeType) {
        if (mimeType.contains("text/html")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isImage(String mimeType) {
        if (mimeType.contains("image")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example, "/" or "" gives basePath + "/index.html", "/css/a.css" gives
     * "wifiinvite/css/a.css", and "/../x" gives null. The length check also sends any
     * one-character URI to the index.
     */
    private String resolvePath(String uri) {
        if ("/".equals(uri) || uri.length() <= 1) {
            return basePath + "/index.html";
        } else if (hasParentSegment(uri)) {
            return null;
        } else {
            return "wifiinvite" + uri;
        }
    }

    private static boolean hasParentSegment(String uri) {
        // Splits on both forward slash and backslash, so "/a\\..\\b" yields the segments "", "a",
        // "..", "b" and is rejected. Only a segment exactly equal to ".." matches.
        for (String segment : uri.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the raw URI's ending in a fixed order. For example, "/app.js" gives
     * "application/javascript", and "/pic.gif" falls through to the empty string.
     */
    private String getMimeType(String uri) {
        String mineType = "";
        if ("/".equals(uri)) {
            mineType = "text/html;charset=utf-8";
        } else if (uri.endsWith("png")) {
            mineType = "image/png";
        } else if (uri.endsWith("html")) {
            mineType = "text/html; charset=utf-8";
        } else if (uri.endsWith("css")) {
            mineType = "text/css";
        } else if (uri.endsWith("jpg")) {
            mineType = "image/jpg";
        } else if (uri.endsWith("js")) {
            mineType = "application/javascript";
        }
        return mineType;
    }
}
