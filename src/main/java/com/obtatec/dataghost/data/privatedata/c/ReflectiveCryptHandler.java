package com.obtatec.dataghost.data.privatedata.c;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler that forwards onProgress and onError calls to a CryptListener. Calls to any other
 * method are ignored.
 */
public class ReflectiveCryptHandler implements InvocationHandler {

    private final CryptListener progressListener;

    private Class<?> cryptExceptionClass;

    public ReflectiveCryptHandler(CryptListener progressListener) {
        this.progressListener = progressListener;

        try {
            // Loaded by name; when the class is absent, cryptExceptionClass stays null.
            cryptExceptionClass = Class.forName("android.app.filecrypt.zyt.filesdk.CryptException");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("onProgress")) {
            // Arguments are cast to String, Long, Long in that order, so the proxied method must
            // match that order.
            progressListener.onProgress((String) args[0], (Long) args[1], (Long) args[2]);
        }

        if (method.getName().equals("onError")) {
            // args[0] must be a CryptException instance, because getType and getMessage are
            // invoked on it reflectively.
            int errType = (Integer) cryptExceptionClass.getMethod("getType").invoke(args[0]);
            String message = (String) cryptExceptionClass.getMethod("getMessage").invoke(args[0]);
            progressListener.onError(errType, message);
        }

        return proxy;
    }

}
