package com.obtatec.dataghost.data.privatedata.c;

/**
 * Receives progress per source path, and errors as a type code plus message.
 */
public interface CryptListener {

    void onProgress(String srcPath, long size, long done);

    void onError(int errType, String errMessage);

}
