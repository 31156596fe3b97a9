package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 已打包、等待发送的传输包队列：打包线程放入，传输线程按放入顺序取出
 */
public class ReceiveManager {

    private final BlockingQueue<TransportPackage> packages = new LinkedBlockingQueue<TransportPackage>();

    public void putPackage(TransportPackage transportPackage) {
        packages.add(transportPackage);
    }

    /**
     * Blocks until a package is queued. Returns null when the waiting thread is interrupted.
     */
    public TransportPackage takePackage() {
        try {
            return packages.take();
        } catch (InterruptedException e) {
            Logger.e(e);
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
