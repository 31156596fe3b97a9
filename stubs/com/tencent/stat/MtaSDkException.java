/*
 * Stand-in for com.tencent.stat.MtaSDkException of Tencent's MTA analytics SDK (no registry serves it).
 * Only the members the app calls.
 */
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
