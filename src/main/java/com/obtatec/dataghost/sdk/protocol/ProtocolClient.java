/*
 * Runs one outgoing protocol request over a new TCP socket and retries it on socket errors.
 * request reads the negotiated version, builds a handler through ProtocolFactory, connects to the
 * peer's ip and port, and writes the request name and version. The handler then exchanges data
 * either in Common_Mode (send hooks, encode, receive hooks, decode) or in Customer_Mode (prepare,
 * handle, finish). Each handler step runs only while the global session in AmiEnv still equals the
 * session the handler was bound to. The attempt number lives in a per-thread counter, and open
 * sockets sit in a shared list that closeLeakedSockets can force shut.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TCP协议执行器
 */
public class ProtocolClient {
    /**
     * Shared by all threads, hence the copy-on-write list. A socket is added after it connects and
     * removed in request's finally block, so any entry still here belongs to a request whose
     * cleanup never reached the remove call.
     */
    private static List<Socket> openSockets = new CopyOnWriteArrayList<Socket>();
    /**
     * Attempt number for the current thread, where 1 means a first attempt. request raises it
     * before each retry and sets it back to 1 once a request ends, so nested retry calls on the
     * same thread all see one shared count.
     */
    private static ThreadLocal<Integer> retryCount = new RetryCounter();

    public static void closeConnection() {
        closeLeakedSockets();
    }

    /**
     * Closes every tracked socket and then empties the list. A close that fails is only logged and
     * does not stop the loop.
     */
    public static void closeLeakedSockets() {
        if (openSockets.size() > 0) {
            Logger.warn("存在未关闭的C-Socket，数量为:" + openSockets.size());
            for (Socket socket : openSockets) {
                if (null != socket) {
                    try {
                        Logger.warn("强制关闭C-Socket " + ProtocolUtil.describeSocket(socket));
                        socket.close();
                    } catch (IOException e) {
                        Logger.e(e);
                    }
                }
            }
            openSockets.clear();
        }
    }

    /**
     * 发起协议请求<br/>
     */
    public static boolean request(AmiUserInfo amiUserInfo, String requestName, Object... objs) {
        InputStream in = null;
        OutputStream out = null;
        ProtocolHandler requestHandler = null;
        Socket socket = null;
        Throwable error = null;
        // The negotiated version both selects the handler implementation and is sent to the peer
        // right after the request name.
        int protocolVersion = ProtocolRequests.getProtocolVersion(requestName);
        requestHandler = ProtocolFactory.createAlternate(requestName, protocolVersion);
        // Returns false straight away: no socket is opened, nothing is retried and the retry
        // counter is left alone.
        if (requestHandler == null) {
            Logger.error("此处为异常情况，不应该走到，得不到requestHandler." + requestName + "," + protocolVersion);
            return false;
        }
        // Total attempts including the first one. REQUEST_SWAP_PROTOCOL allows 10, while
        // REQUEST_TRANS_DATA allows 1 and so is never retried.
        int retryMaxCount = ProtocolRequests.getRetryCount(requestName);
        try {
            // The handler is bound to the global session as it stands now. Every guarded step
            // below compares against this value.
            requestHandler.setSession(AmiEnv.getSession());
            requestHandler.setUserInfo(amiUserInfo);
            Logger.info("协议" + requestName + ": 协议版本 = " + protocolVersion + ", RemoteAmiUserInfo = " + amiUserInfo);
            // A count other than 1 means this call is itself a recursive retry.
            if (retryCount.get() != 1) {
                Logger.warn("协议" + requestName + ":发起第(" + retryCount.get() + "/" + retryMaxCount + ")次请求，本次为重试");
            }
            socket = new Socket();
            socket.setOOBInline(true);
            String ip = amiUserInfo.getIp();
            int port = amiUserInfo.getPort();
            // The connect is bounded by AmiConstants.CONNECT_TIMEOUT. A timeout throws
            // SocketTimeoutException, which the failure path treats as retryable.
            socket.connect(new InetSocketAddress(ip, port), AmiConstants.CONNECT_TIMEOUT);
            // The socket is registered only after a successful connect, so a failed connect leaves
            // nothing in openSockets.
            openSockets.add(socket);
            Logger.info("协议" + requestName + ":C-Socket端: " + ProtocolUtil.describeSocket(socket));
            // 获取输出流
            out = socket.getOutputStream();
            // 获取输入流
            in = socket.getInputStream();
            // 输出请求协议名称到服务器
            DataOutputStream dos = new DataOutputStream(out);
            // Header on the wire: the name in modified UTF-8 with a two-byte length prefix,
            // followed by the version as a four-byte big-endian int. The peer must read both, in
            // this order, before any handler data.
            dos.writeUTF(requestName);
            dos.writeInt(protocolVersion);
            
            // The handler needs the socket so that stopOutput and stopInput can half-close it.
            requestHandler.setSocket(socket);
            // The body runs at least once. A handler that sets repeat during a pass makes the
            // whole exchange run again on the same connection.
            do {
                // 协议请求者需要重复执行（重置为FALSE）
                requestHandler.repeat = false;
                if (requestHandler.getProtocolMode() == ProtocolMode.Common_Mode) {
                    CommonProtocolHandler cph = (CommonProtocolHandler) requestHandler;
                    // 处理发送内容
                    if (cph.getSendReady()) {
                        // Each hook is guarded on its own, so a session change partway through
                        // skips only the steps after it. For example, if encode is skipped,
                        // onSendEnd still runs and receives null.
                        if (AmiEnv.getSession() == requestHandler.getSession()) {
                            cph.onSendStart();
                        }
                        List<Object> requests = null;
                        if (AmiEnv.getSession() == requestHandler.getSession()) {
                            requests = cph.encode(dos, objs);
                            // 将缓存中的数据写入流中
                            out.flush();
                        }

                        if (AmiEnv.getSession() == requestHandler.getSession()) {
                            cph.onSendEnd(requests);
                        }
                    }
                    // 处理返回内容
                    if (cph.getReceiveReady()) {
                        // The receive phase follows the send phase in the same pass, and decode
                        // reads straight from the socket's input stream.
                        if (AmiEnv.getSession() == requestHandler.getSession()) {
                            cph.onReceiveStart();
                        }

                        List<Object> response = null;
                        if (AmiEnv.getSession() == requestHandler.getSession()) {
                            response = cph.decode(in);
                        }
                        if (AmiEnv.getSession() == requestHandler.getSession()) {
                            cph.onReceiveEnd(response);
                        }
                    }

                } else if (requestHandler.getProtocolMode() == ProtocolMode.Customer_Mode) {
                    CustomProtocolHandler cph = (CustomProtocolHandler) requestHandler;
                    // 初始化方法
                    if (AmiEnv.getSession() == requestHandler.session) {
                        cph.prepare();
                    }

                    List<Object> request = null;
                    // 自定义处理方法
                    if (AmiEnv.getSession() == requestHandler.session) {
                        // handle reads and writes the socket itself; the flush pushes any buffered
                        // output before finish runs. If handle was skipped, finish receives null.
                        request = cph.handle(in, dos, objs);
                        // 将缓存中的数据写入流中
                        out.flush();
                    }
                    // 完成方法
                    if (AmiEnv.getSession() == requestHandler.session) {
                        cph.finish(request);
                    }
                }
            } while (requestHandler.repeat);
            // 向服务端发送确认并等待服务端确认
            try {
                // Closing handshake: one zero byte is sent and one byte is read back. A failure
                // here is only logged, so it cannot turn a finished exchange into an error or a
                // retry.
                Logger.debug("request done, send ack to server");
                out.write(0);
                out.flush();
                Logger.debug("wait ack from server");
                in.read();
                Logger.debug("receive ack from server");
            } catch (Throwable e) {
                Logger.e(e);
            }
        } catch (Throwable t) {
            Logger.e(t);
            Logger.error("协议" + requestName + ":第(" + retryCount.get() + "/" + retryMaxCount + ")次请求，发生错误:" + t.getMessage());
            // If the thread's session or the handler's session no longer matches the global one,
            // the counter is pushed to the maximum. The retry test below then fails and the error
            // is dropped.
            int currentSession = currentSession();
            if (currentSession != AmiEnv.getSession() || requestHandler.session != AmiEnv.getSession()) {
                Logger.warn("协议" + requestName + ":Session版本不一致:" + "thread session = " + currentSession + " requestHandler.session = " + requestHandler.session
                        + " AmiEnv.session = " + AmiEnv.getSession() + " 放弃剩余尝试次数");
                // 放弃剩余尝试次数
                retryCount.set(retryMaxCount);
            }
            // The error is kept for the retry decision made after the finally block.
            error = t;
        } finally {
            try {
                // Cleanup runs after both success and failure. The streams are closed first and
                // then the socket.
                if (AmiEnv.getSession() != requestHandler.session) {
                    Logger.warn("协议" + requestName + ":Session版本不一致" + "requestHandler.session = " + requestHandler.session + " AmiEnv.session = " + AmiEnv.getSession() + "，"
                            + requestHandler.getClass() + "并未正常执行完成");
                }
                Logger.info("协议" + requestName + ":正常完成，正常关闭C-Socket " + ProtocolUtil.describeSocket(socket));
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                if (socket != null)
                    socket.close();
                // The socket is removed from the tracking list only if none of the closes above
                // threw.
                openSockets.remove(socket);
            } catch (Throwable t) {
                Logger.e(t);
            }
        }
        boolean isSuccess;
        if (null == error) {
            // 成功时
            if (retryCount.get() != 1) {
                Logger.warn("协议" + requestName + ":第(" + retryCount.get() + "/" + retryMaxCount + ")次重试,请求为成功");
            }
            isSuccess = true;
            // The counter goes back to 1 so the next request on this thread starts as a first
            // attempt.
            retryCount.set(1);
        } else {
            // 失败时
            try {
                // 没有用完重试次数，且为Socket异常时重试
                if (retryCount.get() < retryMaxCount && (error instanceof SocketException || error instanceof SocketTimeoutException)) {
                    // Only SocketException and SocketTimeoutException trigger a retry; any other
                    // error fails at once. With a maximum of 5, attempts 1 to 4 may retry but
                    // attempt 5 may not. After a retry delay (1000 ms), request calls itself
                    // recursively, and the final attempt's result passes back up the chain. Each
                    // level has already closed its own socket by then.
                    retryCount.set(retryCount.get() + 1);
                    // 暂停N毫秒之后继续发起请求：
                    Thread.sleep(ProtocolRequests.getRetryDelay(requestName));
                    // 递归发起重复请求
                    isSuccess = ProtocolClient.request(amiUserInfo, requestName, objs);
                } else {
                    // 线程当前session版本
                    int currentSession = currentSession();
                    // 最终判断，如果，是持有者，才将这个异常通报
                    // 异常期间没有版本切换
                    if (currentSession == AmiEnv.getSession() && requestHandler.session == AmiEnv.getSession()) {
                        // onError runs only when the session is unchanged on every side; otherwise
                        // the error is just logged. The counter is reset in both cases.
                        Logger.warn("协议" + requestName + ":Session一致为" + AmiEnv.getSession() + "，异常为有效将被记录");
                        Logger.e(error);
                        requestHandler.onError(error);
                        retryCount.set(1);
                    } else {
                        Logger.warn("协议" + requestName + ":Session版本不一致:" + "thread session = " + currentSession + " requestHandler.session = " + requestHandler.session
                                + " AmiEnv.session = " + AmiEnv.getSession() + "异常被忽略:" + error.getMessage());
                        retryCount.set(1);
                    }
                    isSuccess = false;
                }
            } catch (Throwable ex) {
                // Anything thrown on this path, such as an interrupted sleep, ends the request as
                // failed. The counter keeps its raised value in that case.
                Logger.e(ex);
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * Returns the SessionThread's own session when running on one, and the global session
     * otherwise. On a plain thread the thread-versus-global comparison therefore always matches.
     */
    private static int currentSession() {
        Thread currentThread = Thread.currentThread();
        int sesssion = AmiEnv.getSession();
        if (currentThread instanceof SessionThread) {
            SessionThread sessionThread = (SessionThread) currentThread;
            sesssion = sessionThread.getSession();
        }
        return sesssion;
    }

}
