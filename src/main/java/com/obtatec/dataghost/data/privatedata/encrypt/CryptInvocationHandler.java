/*
 * Dynamic proxy handler that forwards a crypt library's progress and error calls to a
 * ProgressCallback. It uses reflection because the exception class is loaded by name at runtime.
 * onProgress arguments are cast to a path and two longs; onError reads the type and message from
 * the exception object.
 */
package com.obtatec.dataghost.data.privatedata.encrypt;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CryptInvocationHandler implements InvocationHandler {
    private final ProgressCallback progressCallback;
    private Class<?> CryptException;

    public CryptInvocationHandler(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        try {
            // If the class is missing, the field stays null and only the stack trace is printed.
            CryptException = Class.forName("android.app.filecrypt.zyt.filesdk.CryptException");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("onProgress")) {
            progressCallback.onProgress((String) args[0], (Long) args[1], (Long) args[2]);
        }

        if (method.getName().equals("onError")) {
            Method CryptException_getType = CryptException.getMethod("getType");
            int type = (Integer) CryptException_getType.invoke(args[0]);

            Method CryptException_getMessage = CryptException.getMethod("getMessage");
            String message = (String) CryptException_getMessage.invoke(args[0]);
            progressCallback.onError(type, message);
        }
        // Every method, including ones not matched above, returns the proxy itself.
        return proxy;
    }
}
