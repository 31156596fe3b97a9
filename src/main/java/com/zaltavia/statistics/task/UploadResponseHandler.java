/*
 * Turns an upload response into a UploadWorker notification by reading the status header into
 * worker.resultCode. A code of 900 calls notifyRetry, 901 calls notifyFailure, and any other code
 * or a header that fails to parse calls notifyResultCode; an exception from the request itself
 * calls notifyUploadError.
 */
package com.zaltavia.statistics.task;

import com.zaltavia.statistics.callback.HttpResponseListener;
import com.zaltavia.statistics.util.LogUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

class UploadResponseHandler extends HttpResponseListener {
    final UploadWorker worker;

    UploadResponseHandler(UploadWorker worker) {
        this.worker = worker;
    }

    private void parseResultHeader(Header status) {
        // A missing header leaves resultCode unchanged, so the worker's default of 500 is
        // reported; a non-numeric value makes parseInt throw, which handleResponse catches.
        if (status != null) {
            String val = status.getValue();
            worker.resultCode = Integer.parseInt(val);
            LogUtils.debug("UploadWorker", LogUtils.getCallerTag("parseHeader") + " mResultCode = " + worker.resultCode);
        }
    }

    private boolean isRetryableResult() {
        return !(worker.resultCode == 901 || worker.resultCode == 900);
    }

    private void handleResponse(HttpResponse response) {
        try {
            readResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            worker.notifyResultCode();
            return;
        }

        if (!isRetryableResult()) {
            if (!isServerBusy()) {
                worker.notifyFailure();
            } else {
                worker.notifyRetry();
            }
        } else {
            worker.notifyResultCode();
        }
    }

    private boolean isServerBusy() {
        return worker.resultCode == 900;
    }

    private void readResponse(HttpResponse response) {
        readStatusHeader(response);
    }

    private void readStatusHeader(HttpResponse response) {
        Header status = response.getFirstHeader("status");
        parseResultHeader(status);
    }

    @Override
    public void onResponse(HttpResponse response) {
        handleResponse(response);
    }

    @Override
    public void onException(Exception e) {
        e.printStackTrace();
        worker.notifyUploadError();
    }
}
