/*
 * Thread whose session number is copied from AmiEnv.getSession() when the thread object is
 * constructed, on the creating thread, not when the thread starts running. Each constructor
 * mirrors a Thread constructor and then takes that snapshot; setSession can overwrite it later.
 */
package com.obtatec.dataghost.exchange.util;

import com.obtatec.dataghost.sdk.env.AmiEnv;

public class SessionThread extends Thread {
    /**
     * Holds 0 only until a constructor body runs; every constructor replaces it with the current
     * session.
     */
    protected int session = 0;

    public SessionThread() {
        session = AmiEnv.getSession();
    }

    public SessionThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
        session = AmiEnv.getSession();
    }

    public SessionThread(Runnable runnable) {
        super(runnable);
        session = AmiEnv.getSession();
    }

    public SessionThread(String threadName) {
        super(threadName);
        session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
        super(group, runnable, threadName, stackSize);
        session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
        session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
        session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, String threadName) {
        super(group, threadName);
        session = AmiEnv.getSession();
    }

    public int getSession() {
        return session;
    }

    /**
     * Replaces the session snapshot taken at construction.
     */
    public void setSession(int session) {
        this.session = session;
    }

}
