/*
 * Serves the app's APK to HTTP clients as a file download. handle first makes sure a copy exists
 * at a fixed path under AmiDataStorage's root. It takes that copy from the bundled asset when one
 * is present and otherwise from the installed package. It then answers with an attachment whose
 * body is read from the file only when the response is written. The copy step runs under a class
 * lock, and an existing copy is reused without checking its content.
 */
package com.obtatec.dataghost.share.webserver.requesthandler;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.share.utils.ApkFileHelper;
import com.obtatec.dataghost.share.utils.Constants;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class HttpDownHandler implements HttpRequestHandler {
    static final String TAG = "HttpDownHandler";

    public HttpDownHandler(final String docRoot) {

    }

    @Override
    public void handle(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException,

            IOException {
        LogUtil.d(TAG, "handle dowload request start");
        // A null path means the copy failed; the method then returns without setting a status,
        // headers or entity.
        String apkFilePath = prepareApk();
        if (apkFilePath == null) {
            return;
        }
        LogUtil.d(TAG, "apk filepath = " + apkFilePath);
        final File file = new File(apkFilePath);
        // writeTo runs later, when the server sends the entity, so the file is read at send time;
        // if it is no longer a regular file, nothing is written.
        final ContentProducer producer = new ContentProducer() {

            @Override
            public void writeTo(final OutputStream outstream) throws IOException {
                if (file.isFile()) {
                    write(file, outstream);
                }
            }
        };
        // The length is read now and reported as Content-Length through DownloadEntityTemplate,
        // because EntityTemplate itself reports -1, meaning unknown.
        HttpEntity entity = new DownloadEntityTemplate(producer, file.length());
        response.setStatusCode(HttpStatus.SC_OK);
        response.addHeader("Content-Description", "File Transfer");
        response.setHeader("Content-Type", "application/octet-stream");
        // The encoded name keeps spaces and non-ASCII characters intact inside the header value.
        response.addHeader("Content-Disposition", "attachment;filename=" + encodeFilename(file));
        response.setEntity(entity);
    }

    /**
     * Returns the path of the APK copy, or null. Holding the class lock across the existence check
     * and the copy stops two requests from both finding no file and copying into it at once. Once
     * a copy exists, later calls serve it as it is.
     */
    private String prepareApk() {
        String desPath = AmiDataStorage.getRootStorage() + "/AmiClone.apk";
        synchronized (getClass()) {
            File desFile = new File(desPath);
            if (!desFile.exists()) {
                // The bundled asset is preferred; copying from the installed package is the
                // fallback.
                if (apkExistInAsset()) {
                    LogUtil.i("apk exist in asset,copying ... ");
                    desPath = ApkFileHelper.copyApkFromAssetDir(desPath);
                } else {
                    LogUtil.i("no apk in asset, copy it from data dir,copying ...");
                    desPath = ApkFileHelper.copyApkFromDataDir(desPath);
                }
            } else {
                LogUtil.i("apk exist in SDCard,go on!");
            }
            return desPath;
        }
    }

    /**
     * Lists the asset root and compares exact names; a listing failure is logged and counts as
     * absent.
     */
    private boolean apkExistInAsset() {
        boolean isExist = false;
        try {
            String[] fileNames = DataGhostApp.getConext().getAssets().list("");
            for (String fileName : fileNames) {
                if (fileName.equals("Ami_DataGhost.apk")) {
                    isExist = true;
                    break;
                }
            }
        } catch (IOException e) {
            LogUtil.e(e);
        }
        return isExist;
    }

    private String encodeFilename(final File file) throws IOException {
        // URLEncoder turns spaces into '+', which is then replaced with %20, so 'my app.apk'
        // becomes my%20app.apk.
        return URLEncoder.encode(getFilename(file), Constants.Config.ENCODING).replace("+", "%20");
    }

    private String getFilename(final File file) {
        // Anything that is not a regular file gets '.zip' appended, so 'dir' becomes 'dir.zip'.
        return file.isFile() ? file.getName() : file.getName() + ".zip";
    }

    /**
     * Copies the file in BUFFER_LENGTH chunks, then closes both the file and the output stream
     * whether or not the copy failed. An I/O error is logged and rethrown to the server.
     */
    public void write(final File inputFile, final OutputStream outstream) throws IOException {
        byte[] buffer = new byte[Constants.Config.BUFFER_LENGTH];

        FileInputStream fis = new FileInputStream(inputFile);
        try {
            int c;
            while ((c = fis.read(buffer)) != -1) {
                outstream.write(buffer, 0, c);
            }
            outstream.flush();
        } catch (IOException e) {
            LogUtil.e(e);
            throw e;
        } finally {
            fis.close();
            outstream.close();
        }
    }

    private static class DownloadEntityTemplate extends EntityTemplate {
        /**
         * Set once at construction from file.length(), so the response carries a fixed
         * Content-Length.
         */
        private long mContentLen;

        public DownloadEntityTemplate(ContentProducer contentproducer, long contentLength) {
            super(contentproducer);
            mContentLen = contentLength;
        }

        @Override
        public long getContentLength() {
            return mContentLen;
        }
    }
}
