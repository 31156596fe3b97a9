/*
 * Answers browser requests with static files packed in the app's assets. handle picks a
 * Content-Type from how the URI ends, maps the URI to an asset path, and loads the whole asset
 * into a byte or text entity. A bare '/' maps to index.html under the root given to the
 * constructor. Other paths get the Constants.Config.WEBROOT prefix, and any path with a '..'
 * segment gets 404.
 */
package com.obtatec.dataghost.share.webserver.requesthandler;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.share.utils.Constants;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class WebPageHandler implements HttpRequestHandler {
    /**
     * Used only for the index page; every other file resolves under the constant web root.
     */
    private String webRoot = "";

    public WebPageHandler(final String docRoot) {
        this.webRoot = docRoot;
    }

    @Override
    public void handle(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException, IOException {
        final String uri = request.getRequestLine().getUri();
        LogUtil.d("uri=" + uri);
        // A null URI leaves the response untouched.
        if (uri != null) {
            String contentTypeValue = getContentTypeValue(uri);
            String resPath = getResPath(uri);
            // Only paths that getResPath rejects get a 404 here.
            if (resPath == null) {
                response.setStatusCode(HttpStatus.SC_NOT_FOUND);
                return;
            }
            HttpEntity entity = getResponseEntity(contentTypeValue, resPath);
            response.addHeader("Content-Type", contentTypeValue);
            response.setEntity(entity);
            response.setStatusCode(HttpStatus.SC_OK);
        }
    }

    /**
     * Reads the whole asset into memory, image types as raw bytes and everything else as UTF-8
     * text. An IOException, for example from a missing asset, is logged and null is returned.
     */
    private HttpEntity getResponseEntity(String contentType, String resPath) {
        InputStream inputStream = null;
        AbstractHttpEntity entity = null;
        try {
            inputStream = DataGhostApp.getConext().getAssets().open(resPath);
            if (isByteArrayType(contentType)) {
                entity = new ByteArrayEntity(CommonUtil.inputStream2byte(inputStream));
            } else if (isStringType(contentType)) {
                String content = CommonUtil.inputStream2String(inputStream);
                entity = new StringEntity(content, "utf-8");
            } else {
                entity = new StringEntity(CommonUtil.inputStream2String(inputStream), "utf-8");
            }
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }
        }
        return entity;
    }

    private boolean isStringType(String contentType) {
        // Both checks match substrings, so 'text/html; charset=utf-8' and 'image/png' each pass
        // their test.
        return contentType.contains("text/html");
    }

    private boolean isByteArrayType(String contentType) {
        return contentType.contains("image");
    }

    private String getResPath(String uri) {

        // Any URI of length 0 or 1, such as '/', serves the index page.
        if ("/".equals(uri) || uri.length() <= 1) {
            return webRoot + "/index.html";
        }
        if (!staysInsideWebRoot(uri)) {
            return null;
        }
        // The URI keeps its leading slash, so '/css/main.css' becomes 'wifiinvite/css/main.css'.
        return Constants.Config.WEBROOT + uri;
    }

    private boolean staysInsideWebRoot(String uri) {
        // Splits on both '/' and '\', so '/a/../b' and '/a\..\b' are both rejected, while '/a..b'
        // is allowed because no segment equals '..'.
        for (String segment : uri.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    private String getContentTypeValue(String uri) {

        // Tests the raw URI ending in the order png, html, css, jpg, js. Anything else gets an
        // empty type, which getResponseEntity treats as text. '/a.js?v=1' ends in '1', so it also
        // gets the empty type.
        return "/".equals(uri) ? "text/html;charset=utf-8" : (
                uri.endsWith("png") ? "image/png" : uri.endsWith("html") ? "text/html; charset=utf-8" : uri.endsWith("css") ? "text/css" : uri.endsWith("jpg") ? "image/jpg" : uri.endsWith("js") ? "application/javascript" : "");
    }
}
