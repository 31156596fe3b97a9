/*
 * A Thread subclass that reads AmiEnv.getSession() in its constructor, so the session is captured
 * on the creating thread, not when run() executes. Each constructor mirrors one Thread constructor
 * and records the session the same way. setSession can replace the value later.
 */
package com.obtatec.dataghost.exchange.launcher;

import com.obtatec.dataghost.sdk.env.AmiEnv;

public class SessionThread extends Thread {
    /**
     * Holds 0 only until a constructor assigns it; subclasses can read it directly because it is
     * protected.
     */
    protected int session = 0;

    public SessionThread() {
        this.session = AmiEnv.getSession();
    }

    public SessionThread(Runnable runnable) {
        super(runnable);
        this.session = AmiEnv.getSession();
    }

    public SessionThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
        this.session = AmiEnv.getSession();
    }

    public SessionThread(String threadName) {
        super(threadName);
        this.session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
        this.session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
        this.session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
        super(group, runnable, threadName, stackSize);
        this.session = AmiEnv.getSession();
    }

    public SessionThread(ThreadGroup group, String threadName) {
        super(group, threadName);
        this.session = AmiEnv.getSession();
    }

    public int getSession() {
        return this.session;
    }

    /**
     * The field is neither volatile nor synchronized, so a value meant for the running thread
     * should be set before start(), which makes it visible there.
     */
    public void setSession(int session) {
        this.session = session;
    }
}
