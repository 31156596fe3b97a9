/*
 * Runs the listening side of the protocol. startServer launches a ServerAcceptThread for a role;
 * runServer binds that role's port and starts a new ClientConnectionThread for every accepted
 * socket; handleClient serves one connection by reading a name and version, getting a handler from
 * ProtocolFactory.create and driving it. Two static registries tie this to shutdown: serverSockets
 * holds each role's listener and clientSockets holds connections still being served. shutdownAll
 * force-closes both sets.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtocolServer {

    /**
     * runServer writes an entry after a successful bind, and closeServerSocket removes every role
     * whose value is that same instance.
     */
    private static Map<AmiRole, ServerSocket> serverSockets = new HashMap<AmiRole, ServerSocket>();
    /**
     * handleClient adds a socket after reading its header and removes it in its finally block;
     * CopyOnWriteArrayList lets closeClientSockets iterate a snapshot while handler threads add
     * and remove.
     */
    private static List<Socket> clientSockets = new CopyOnWriteArrayList<Socket>();

    /**
     * Closes ProtocolClient's leaked sockets first, then accepted connections, then listeners;
     * closing a listener makes its blocked accept throw, which ends runServer's accept loop.
     */
    public static void shutdownAll() {
        ProtocolClient.closeLeakedSockets();
        closeClientSockets();
        closeServerSockets();
    }

    /**
     * A socket left here belongs to a handleClient that has not reached its finally block; closing
     * it makes that handler's pending stream calls throw.
     */
    public static void closeClientSockets() {
        if (clientSockets.size() > 0) {
            Logger.error("存在未关闭的S-Socket，数量为:" + clientSockets.size());
            for (Socket client : clientSockets) {
                if (client != null) {
                    try {
                        Logger.error("强制关闭S-Socket " + ProtocolUtil.describeSocket(client));
                        client.close();
                    } catch (IOException e) {
                        Logger.e(e);
                    }
                }
            }
            clientSockets.clear();
        }
    }

    private static void closeServerSockets() {
        if (serverSockets.size() > 0) {
            Logger.error("存在未关闭的ServerSocket，数量为:" + serverSockets.size());
            // closeServerSocket removes entries from the map, so iterate over a copy
            for (ServerSocket server : new ArrayList<ServerSocket>(serverSockets.values())) {
                closeServerSocket(server);
            }
            serverSockets.clear();
        }
    }

    /**
     * Matches by identity, so a role already re-bound to a newer listener keeps its entry; the
     * listener is unregistered before the close, and an already closed one is left as is.
     */
    private synchronized static void closeServerSocket(ServerSocket server) {
        List<AmiRole> keys = new ArrayList<AmiRole>();
        for (Map.Entry<AmiRole, ServerSocket> entry : serverSockets.entrySet()) {
            if (entry.getValue() == server) {
                keys.add(entry.getKey());
            }
        }
        for (AmiRole key : keys) {
            serverSockets.remove(key);
        }
        if (server.isClosed()) {
            Logger.error("ServerSocket " + server + " already closed");
            return;
        }
        if (server != null) {
            try {
                Logger.error("强制关闭ServerSocket " + server);
                server.close();
            } catch (IOException e) {
                Logger.e(e);
            }
        }
    }

    public static void startServer(final AmiRole role) {
        ServerAcceptThread server = new ServerAcceptThread(role);
        server.start();
    }

    /**
     * Blocks the calling thread until the listener fails or is closed; the finally block
     * unregisters and closes whatever listener this call created.
     */
    static void runServer(AmiRole role) {
        ServerSocket server = null;
        try {
            Logger.info("开始为" + role + "建立ServerSocket监听服务");
            if (serverSockets.containsKey(role)) {
                Logger.warn("意外：已存在ServerSocket：" + serverSockets.get(role));
            }
            int host_server_port = AmiConstants.PORT_MAIN;
            int client_server_port = AmiConstants.PORT_DATA;
            // Retries every 500 ms until bind succeeds, so a busy port delays startup instead of
            // failing it; setReuseAddress must precede bind to take effect, and 200 is the accept
            // backlog.
            for (;;) {
                try {
                    server = new ServerSocket();
                    server.setReuseAddress(true);
                    if (role == AmiRole.Host) {
                        server.bind(new InetSocketAddress(host_server_port), 200);
                    } else if (role == AmiRole.Client) {
                        server.bind(new InetSocketAddress(client_server_port), 200);
                    }
                } catch (Exception e) {
                    Logger.warn("绑定端口失败，开始重新绑定 ... " + e.getMessage());
                    Thread.sleep(500);
                    continue;
                }
                Logger.info("ServerSocket启动，绑定端口" + server.getLocalPort() + "成功！");
                serverSockets.put(role, server);
                break;
            }
            // Each accepted socket goes to its own thread so accept is free again at once; any
            // Throwable from accept, including the one raised when the listener is closed, ends
            // the loop.
            for (;;) {
                Logger.info("等待接收请求 ... ");
                try {
                    Socket socket = server.accept();

                    ClientConnectionThread client = new ClientConnectionThread(socket);
                    client.start();
                } catch (Throwable e) {
                    Logger.error("ServerSocket中断服务:" + e.getMessage());
                    break;
                }
            }
        } catch (Throwable e) {
            Logger.e(e);
        } finally {
            closeServerSocket(server);
        }
    }

    /**
     * The onError call sits after the try block, so the socket is already closed and unregistered
     * when the handler hears of a failure.
     */
    static void handleClient(Socket socket) {
        Exception exception = null;
        String requestProtocol = null;
        ProtocolHandler responseHandler = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // Out-of-band data arrives inline, close lingers up to 1 second to send queued data,
            // and keepalive probes idle peers.
            socket.setOOBInline(true);
            socket.setSoLinger(true, 1);
            socket.setKeepAlive(true);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            DataInputStream dataInputStream = new DataInputStream(inputStream);

            // The header is a DataOutput UTF string (2-byte length, then modified UTF-8) followed
            // by a 4-byte big-endian int; for example REQUEST_SWAP_INFO with 3 yields
            // SwapInfoV3Request off iOS.
            requestProtocol = dataInputStream.readUTF();
            int requestVersion = dataInputStream.readInt();
            Logger.info("协议" + requestProtocol + ": 协议版本 = " + requestVersion);

            // Tracked only once the header has been read, so a connection that fails during the
            // header is closed in finally without ever being registered.
            clientSockets.add(socket);
            Logger.info("协议" + requestProtocol + ":S-Socket端: " + ProtocolUtil.describeSocket(socket));

            responseHandler = ProtocolFactory.create(requestProtocol, requestVersion);
            responseHandler.setSession(AmiEnv.getSession());
            responseHandler.setSocket(socket);

            // The handler may set repeat during a pass to run the whole cycle again on the same
            // streams; clearing it first means each further pass must be requested again.
            do {
                responseHandler.repeat = false;
                if (responseHandler.getProtocolMode() == ProtocolMode.Common_Mode) {
                    CommonModeProtocol commonProtocolHandler = (CommonModeProtocol) responseHandler;
                    List<Object> readObjects = null;
                    List<Object> writeObjects = null;
                    if (commonProtocolHandler.isReadEnabled()) {
                        // Every step is guarded by a reference check against the current AmiEnv
                        // session, so once the session is replaced the remaining steps of the pass
                        // are skipped.
                        if (AmiEnv.getSession() == responseHandler.session) {
                            commonProtocolHandler.beforeRead();
                        }
                        if (AmiEnv.getSession() == responseHandler.session) {
                            readObjects = commonProtocolHandler.readList(dataInputStream);
                        }
                        if (AmiEnv.getSession() == responseHandler.session) {
                            commonProtocolHandler.afterRead(readObjects);
                        }
                    }
                    if (commonProtocolHandler.isWriteEnabled()) {
                        if (AmiEnv.getSession() == responseHandler.session) {
                            commonProtocolHandler.beforeWrite();
                        }
                        if (AmiEnv.getSession() == responseHandler.session) {
                            writeObjects = commonProtocolHandler.writeList(outputStream, readObjects);
                            // Flushed right after writeList so the reply leaves before afterWrite
                            // runs.
                            outputStream.flush();
                        }
                        if (AmiEnv.getSession() == responseHandler.session) {
                            commonProtocolHandler.afterWrite(writeObjects);
                        }
                    }
                } else if (responseHandler.getProtocolMode() == ProtocolMode.Customer_Mode) {
                    CustomerModeProtocol customerProtocolHandler = (CustomerModeProtocol) responseHandler;
                    if (AmiEnv.getSession() == responseHandler.session) {
                        customerProtocolHandler.prepare();
                    }
                    List<Object> readObjects = null;
                    if (AmiEnv.getSession() == responseHandler.session) {
                        // The cast passes a null array rather than an empty one, so process sees
                        // params == null.
                        readObjects = customerProtocolHandler.process(dataInputStream, outputStream, (Object[]) null);
                    }
                    if (AmiEnv.getSession() == responseHandler.session) {
                        customerProtocolHandler.finish(readObjects);
                    }
                }
            } while (responseHandler.repeat);

            // Closing handshake: wait for one byte from the peer, then answer with byte 1;
            // failures here are only logged and never reach onError.
            try {
                Logger.debug("response done, wait ack from client");
                inputStream.read();
                Logger.debug("receive ack from client and send ack to client");
                outputStream.write(1);
                outputStream.flush();
            } catch (Exception e) {
                Logger.e(e);
            }
        } catch (Exception e) {
            // Both branches keep the exception; a changed session only alters the log line, and
            // the check at the end stops onError for a stale handler.
            if (responseHandler != null) {
                if (AmiEnv.getSession() == responseHandler.session) {
                    exception = e;
                    Logger.e(e);
                } else {
                    Logger.error("协议" + requestProtocol + ":Session版本不一致responseHandler.session = " + responseHandler.session
                            + " AmiEnv.session = " + AmiEnv.getSession() + "异常被忽略:" + e.getMessage());
                    exception = e;
                }
            } else {
                Logger.e(e);
            }
        } finally {
            try {
                if (responseHandler != null && AmiEnv.getSession() != responseHandler.session) {
                    Logger.error("协议" + requestProtocol + ":Session版本不一致responseHandler.session = " + responseHandler.session
                            + " AmiEnv.session = " + AmiEnv.getSession() + "，" + responseHandler.getClass() + "并未正常执行完成");
                }
                Logger.info("协议" + requestProtocol + ":正常完成，正常关闭S-Socket " + ProtocolUtil.describeSocket(socket));

                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
                clientSockets.remove(socket);

            } catch (IOException e) {
                Logger.e(e);
            }
        }
        // Reported only if the session that created the handler is still the current one.
        if (exception != null && responseHandler != null) {
            if (AmiEnv.getSession() == responseHandler.session) {
                responseHandler.onError(exception);
            }
        }
    }

}
