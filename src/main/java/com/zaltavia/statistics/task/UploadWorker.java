/*
 * POSTs one prepared payload to the statistics upload URL and maps the outcome onto UploadListener
 * callbacks. execute builds the URL, wraps the bytes in a stream entity and passes the request to
 * HttpUtils2 with an UploadResponseHandler, which writes resultCode and calls the notify methods
 * here. Each notify method checks callback for null, so none of them does anything after
 * onCleanup.
 */
package com.zaltavia.statistics.task;

import com.zaltavia.statistics.callback.HttpResponseListener;
import com.zaltavia.statistics.callback.UploadListener;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.HttpUtils2;
import com.zaltavia.statistics.util.LogUtils;

import java.io.ByteArrayInputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;

public class UploadWorker extends BaseTask {

    /** Java system property: the upload URL up to its query, default the code's server. */
    public static final String PROP_UPLOAD_URL = "zaltavia.statistics.upload.url";
    private byte[] data;
    private UploadListener callback;
    /**
     * Package-private so UploadResponseHandler can set it; the 500 default is what
     * notifyResultCode reports when no status header arrives.
     */
    int resultCode = 500;
    private HttpResponseListener responseHandler;
    private boolean includesPublicInfo;

    public UploadWorker(byte[] data, boolean includesPublicInfo, UploadListener callback) {
        responseHandler = new UploadResponseHandler(this);
        this.data = data;
        this.includesPublicInfo = includesPublicInfo;
        this.callback = callback;
    }

    private String buildUploadUrl(boolean includesPublicInfo) {
        StringBuilder sb = new StringBuilder();

        // Test mode only changes the fallback URL; when the system property is set, its value is
        // used in both modes, followed by "&d=".
        if (!AgentUtils.isTestMode()) {
            sb.append(System.getProperty(PROP_UPLOAD_URL, "http://stats.analytics.example/stats/uploadData?vno=5&c=2"));
        } else {
            sb.append(System.getProperty(PROP_UPLOAD_URL, "http://test1.analytics.example/stats/uploadData?vno=5&c=2"));
        }

        // The d parameter flags an upload that includes public info: 1 if so, 0 otherwise.
        sb.append("&d=");

        if (!includesPublicInfo) {
            sb.append("0");
        } else {
            sb.append("1");
        }

        return sb.toString();
    }

    private HttpPost buildPost(String url, ByteArrayInputStream stream) {
        HttpPost post = new HttpPost(url);
        // available() on a ByteArrayInputStream is the number of unread bytes, so the entity
        // length equals data.length here.
        post.setEntity(new InputStreamEntity(stream, stream.available()));

        return post;
    }

    final void notifyUploadError() {
        if (callback != null) {
            callback.onUploadError();
        }
    }

    final void notifyRetry() {
        if (callback != null) {
            callback.onRetryLater();
        }
    }

    final void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    final void notifyResultCode() {
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }

    @Override
    protected void execute() {
        ByteArrayInputStream bais = null;

        try {
            String url = buildUploadUrl(includesPublicInfo);
            bais = new ByteArrayInputStream(this.data);
            HttpPost post = buildPost(url, bais);
            LogUtils.info("ZaltaViaAgent", "send data to server");
            HttpUtils2.execute(post, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or sending the request becomes an upload error, and the
            // finally block closes the stream on both paths.
            notifyUploadError();
        } finally {
            AgentUtils.closeQuietly(bais);
        }

    }

    @Override
    protected void onCleanup() {
        callback = null;
        data = null;
        responseHandler = null;
    }
}
