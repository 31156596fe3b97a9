/*
 * Runs one TCP listener per role and serves each accepted connection on its own SessionThread,
 * where a protocol name and version read from the stream select a response handler whose callbacks
 * are driven until it stops asking to continue. Two static collections are shared across threads:
 * listening sockets keyed by role, and accepted sockets currently being served. Cleanup closes
 * client sockets through AmiProtocolClient, then accepted sockets, then listeners. Each handler
 * step runs only while the handler's session stamp still equals AmiEnv's current session, so after
 * a session change the remaining steps are skipped and the connection is wound down.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.util.AmiCommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AmiProtocolServer {

    /**
     * Listeners keyed by the role that bound them; an entry is added only after a successful bind
     * and removed by closeServerSocket.
     */
    private static Map<AmiRole, ServerSocket> serverSocketMap = new HashMap<AmiRole, ServerSocket>();
    /**
     * Accepted sockets being served right now; doResponse adds one after reading the protocol
     * header and removes it when done, from many threads, hence the synchronized wrapper.
     */
    private static List<Socket> sSocketList = Collections.synchronizedList(new ArrayList<Socket>());

    /**
     * Closing a listener makes its blocked accept throw, which ends the accept loop in
     * startServer; closing an accepted socket makes that connection's pending reads fail, sending
     * doResponse into its catch and finally.
     */
    public static void cleanAllSockets() {
        AmiProtocolClient.closeAll_CSockets();

        closeAll_SSockets();

        closeAll_ServerSockets();
    }

    public static void closeAll_SSockets() {
        // Iterating a synchronized list needs its lock held by hand; the same lock also keeps
        // doResponse threads from adding or removing while the list is closed and cleared.
        synchronized (sSocketList) {
        if (sSocketList.size() > 0) {
            LogUtil.w("存在未关闭的S-Socket，数量为:" + sSocketList.size());
            for (Socket socket : sSocketList) {
                if (socket != null) {
                    try {
                        LogUtil.w("强制关闭S-Socket " + AmiCommonUtil.getSocketDetailInfo(socket));
                        socket.close();
                    } catch (IOException e) {
                        LogUtil.e(e);
                    }
                }
            }
            sSocketList.clear();
        }
        }
    }

    private static void closeAll_ServerSockets() {
        if (serverSocketMap.size() > 0) {
            LogUtil.w("存在未关闭的ServerSocket，数量为:" + serverSocketMap.size());
            // closeServerSocket removes entries from this same map, so the values are copied
            // before iterating.
            for (ServerSocket serverSocket : new ArrayList<ServerSocket>(serverSocketMap.values())) {
                closeServerSocket(serverSocket);
            }
            serverSocketMap.clear();
        }
    }

    /**
     * Compares by identity, so only roles mapped to this exact instance are removed; the keys are
     * gathered first and removed afterwards so the entry-set iterator is never changed while in
     * use. A null argument removes only null-valued entries and closes nothing.
     */
    private static void closeServerSocket(ServerSocket serverSocket) {
        List<AmiRole> amiRoles = new ArrayList<AmiRole>();
        for (Iterator<Entry<AmiRole, ServerSocket>> iterator = serverSocketMap.entrySet().iterator(); iterator
                .hasNext();) {
            Entry<AmiRole, ServerSocket> entry = iterator.next();
            if (entry.getValue() == serverSocket) {
                amiRoles.add(entry.getKey());
            }
        }
        for (Iterator<AmiRole> iterator = amiRoles.iterator(); iterator.hasNext();) {
            AmiRole amiRole = iterator.next();
            serverSocketMap.remove(amiRole);
        }
        if (serverSocket != null) {
            try {
                LogUtil.w("强制关闭ServerSocket " + String.valueOf(serverSocket));
                serverSocket.close();
            } catch (IOException e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * The accept loop blocks forever, so it runs on its own thread and the caller returns at once;
     * cleaning first frees the port of any earlier listener before rebinding.
     */
    public static void launchServer(final AmiRole amiRole) {
        new SessionThread() {

            @Override
            public void run() {
                try {
                    LogUtil.i("准备为" + String.valueOf(amiRole) + "建立ServerSocket监听服务");
                    cleanAllSockets();// 清场

                    startServer(amiRole);
                } catch (final Exception e) {
                    LogUtil.e(e);
                }
            }

        }.start();
    }

    /**
     * Binds the role's port with a backlog of 200, retrying every 500 ms until a bind succeeds,
     * registers the listener, then accepts until accept throws; the finally unregisters and closes
     * the listener on every way out.
     */
    private static void startServer(AmiRole amiRole) {
        ServerSocket serverSocket = null;
        try {
            LogUtil.i("开始为" + amiRole + "建立ServerSocket监听服务");

            // Only logs; the put below replaces the existing entry for this role.
            if (serverSocketMap.containsKey(amiRole)) {
                LogUtil.e("意外：已存在ServerSocket：" + serverSocketMap.get(amiRole));
            }

            Exception serverSocketBindException = null;
            do {
                try {
                    serverSocket = new ServerSocket();
                    // Reuse must be set before bind; it lets a port still held by a just-closed
                    // listener be bound again.
                    serverSocket.setReuseAddress(true);

                    if (amiRole == AmiRole.Host) {
                        serverSocket.bind(new InetSocketAddress(AmiConstants.PORT_MAIN), 200);
                    } else if (amiRole == AmiRole.Client) {
                        serverSocket.bind(new InetSocketAddress(AmiConstants.PORT_DATA), 200);
                    }
                    serverSocketBindException = null;

                } catch (Exception e) {
                    serverSocketBindException = e;
                }

                if (serverSocketBindException != null) {
                    LogUtil.e("绑定端口失败，开始重新绑定 ... " + serverSocketBindException.getMessage());
                    // An interrupt here escapes to the outer catch, so startServer ends and its
                    // finally closes the socket.
                    Thread.sleep(500L);
                }
            } while (serverSocketBindException != null);

            LogUtil.i("ServerSocket启动，绑定端口" + serverSocket.getLocalPort() + "成功！");

            serverSocketMap.put(amiRole, serverSocket);

            // Any accept failure, including the one raised when cleanup closes this listener,
            // returns from the method and runs the finally.
            while (true) {
                LogUtil.i("等待接收请求 ... ");

                try {
                    final Socket s_socket = serverSocket.accept();

                    // One thread per connection keeps a slow protocol exchange from holding up the
                    // next accept.
                    new SessionThread() {

                        @Override
                        public void run() {
                            LogUtil.i("派发S-Socket到子线程" + Thread.currentThread().getName() + "处理 ... ");
                            doResponse(s_socket);
                        }
                    }.start();
                } catch (Exception e) {
                    LogUtil.w("ServerSocket中断服务:" + e.getMessage());
                    return;
                }
            }

        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            closeServerSocket(serverSocket);
        }

    }

    /**
     * Header layout is a modified-UTF-8 string with a two-byte length, then a four-byte int, as
     * DataInputStream reads them; the string is stored outside the try so the logs in catch and
     * finally can show it.
     */
    private static void doResponse(Socket s_socket) {
        InputStream is = null;
        OutputStream os = null;

        BaseProtocolHandler myHandler = null;// 放到外面，finally用

        Exception exception = null;
        String protocolType = null;// 放到外面，finally打印用

        try {
            s_socket.setOOBInline(true);
            // Linger zero makes close reset the connection and drop unsent data, which is why
            // output is flushed after each write and the one-byte tail exchange happens before
            // closing.
            s_socket.setSoLinger(true, 0);
            s_socket.setKeepAlive(true);

            is = s_socket.getInputStream();
            os = s_socket.getOutputStream();

            DataInputStream dis = new DataInputStream(is);

            protocolType = dis.readUTF();
            int protocolVersion = dis.readInt();

            LogUtil.i("协议" + protocolType + ": 协议版本 = " + protocolVersion);

            // Registered only after the header is read; a connection whose header read fails is
            // never listed but is still closed in the finally.
            sSocketList.add(s_socket);// 记录这条正在被使用的S通道
            LogUtil.i("协议" + protocolType + ":S-Socket端: " + AmiCommonUtil.getSocketDetailInfo(s_socket));

            myHandler = ProtocolHandlerConfig.getResponseProtocolHandler(protocolType, protocolVersion);

            // Restamps the handler with the current session; every later step compares this stamp
            // with AmiEnv.getSession().
            myHandler.setSession(AmiEnv.getSession());
            myHandler.setSocket(s_socket);

            do {
                // Cleared on each pass, so a handler must set it again during the pass to get
                // another round; a pass skipped because the session changed therefore ends the
                // loop.
                myHandler.isContinue = false;

                // Common mode runs an optional read phase and then an optional write phase, each
                // wrapped in its before and after hooks; the read result, null when reading is
                // disabled or skipped, is handed to executeResponseWrite.
                if (myHandler.getProtocolMode() == ProtocolMode.Common_Mode) {
                    CommonResponseHandler commonResponseHandler = (CommonResponseHandler)myHandler;

                    List<Object> readObjList = null;

                    if (commonResponseHandler.isResponseReadEnable()) {

                        if (AmiEnv.getSession() == myHandler.session) {
                            commonResponseHandler.onBeforeResponseRead();
                        }

                        if (AmiEnv.getSession() == myHandler.session) {
                            readObjList = commonResponseHandler.executeResponseRead(dis);
                        }

                        if (AmiEnv.getSession() == myHandler.session) {
                            commonResponseHandler.onAfterResponseRead(readObjList);
                        }
                    }

                    if (commonResponseHandler.isResponseWriteEnable()) {

                        if (AmiEnv.getSession() == myHandler.session) {
                            commonResponseHandler.onBeforeResponseWrite();
                        }

                        List<Object> writeObjList = null;
                        if (AmiEnv.getSession() == myHandler.session) {
                            writeObjList = commonResponseHandler.executeResponseWrite(os, readObjList);
                            // Flushed at once so the peer has the bytes before the after-write
                            // hook runs and before the reset-on-close.
                            os.flush();
                        }

                        if (AmiEnv.getSession() == myHandler.session) {
                            commonResponseHandler.onAfterResponseWrite(writeObjList);
                        }
                    }

                } else if (myHandler.getProtocolMode() == ProtocolMode.Customer_Mode) {
                    // Customer mode gives the handler both streams in one call, with no extra
                    // arguments, and leaves the framing to it.
                    CustomerResponseHandler customerResponseHandler = (CustomerResponseHandler)myHandler;
                    if (AmiEnv.getSession() == myHandler.session) {
                        customerResponseHandler.onBeforeResponse();
                    }

                    List<Object> retObjList = null;

                    if (AmiEnv.getSession() == myHandler.session) {
                        retObjList = customerResponseHandler.executeResponse(dis, os, null);
                    }

                    if (AmiEnv.getSession() == myHandler.session) {
                        customerResponseHandler.onAfterResponse(retObjList);
                    }
                }

            } while (myHandler.isContinue);

            // Read the tail of Socket
            try {
                // Blocks for one more byte or end of stream from the peer, then sends one byte
                // back; a failure is only logged and closing continues below.
                is.read();

                os.write(1);
            } catch (Exception e) {
                LogUtil.e(e);
            }

        } catch (final Exception e) {
            // The exception is kept for both current and stale sessions, but onException is called
            // below only for the current one; when no handler was created yet, it is only logged.
            if (myHandler != null) {
                if (AmiEnv.getSession() == myHandler.session) {
                    LogUtil.e(e);
                    exception = e;
                } else {
                    LogUtil.w("协议" + protocolType + ":Session版本不一致" + "responseHandler.session = " + myHandler.session
                            + " AmiEnv.session = " + AmiEnv.getSession() + "异常被忽略:" + e.getMessage());
                    exception = e;
                }
            } else {
                LogUtil.e(e);
            }
        } finally {
            // Runs whatever the outcome: streams, then socket are closed, and the socket is
            // dropped from the active list.
            try {
                if (myHandler != null) {
                    if (AmiEnv.getSession() != myHandler.session) {
                        LogUtil.w("协议" + protocolType + ":Session版本不一致" + "responseHandler.session = " + myHandler.session
                                + " AmiEnv.session = " + AmiEnv.getSession() + "，" + myHandler.getClass() + "并未正常执行完成");
                    }
                }

                LogUtil.i("协议" + protocolType + ":正常完成，正常关闭S-Socket "
                        + AmiCommonUtil.getSocketDetailInfo(s_socket));

                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }

                if (s_socket != null) {
                    s_socket.close();
                }

                // The list is a synchronized list changed from many connection threads.
                sSocketList.remove(s_socket);// 这条S通道已经用完了

            } catch (IOException e) {
                LogUtil.e(e);
            }
        }

        // Called after the socket is already closed and outside any try, so anything onException
        // throws leaves doResponse uncaught on the connection thread.
        if (exception != null) {
            if (myHandler != null) {
                if (AmiEnv.getSession() == myHandler.session) {// 只会为当前正常执行的会话处理异常
                    myHandler.onException(exception);
                }
            }
        }
    }
}
