/*
 * Runs one accepted client socket on its own session thread. run logs the current thread's name
 * and then passes the socket to ProtocolServer.handleClient, which does all the protocol work.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.util.Logger;

import java.net.Socket;

final class ClientConnectionThread extends SessionThread {
    final Socket socket;

    ClientConnectionThread(Socket clientSocket) {
        super();
        this.socket = clientSocket;
    }

    @Override
    public void run() {
        Logger.info("派发S-Socket到子线程" + Thread.currentThread().getName() + "处理 ... ");
        ProtocolServer.handleClient(socket);
    }
}
