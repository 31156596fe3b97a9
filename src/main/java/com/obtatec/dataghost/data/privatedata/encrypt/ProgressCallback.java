/*
 * Receiver for crypt progress updates and for errors given as a numeric code with a message.
 */
package com.obtatec.dataghost.data.privatedata.encrypt;

public interface ProgressCallback {

    void onProgress(String path, long fileTotalSize, long total);
    
    void onError(int code, String msg);
}
