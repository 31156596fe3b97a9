/*
 * Sends one protocol request to a remote user over a new client socket. It writes the protocol
 * name and version, then drives the matching request handler: in common mode a write phase and
 * then a read phase, in customer mode one combined exchange. Rounds repeat while the handler sets
 * isContinue, and the exchange ends with a one-byte end marker and a one-byte reply. Each
 * connected socket sits in a shared list until it is closed, so closeAll_CSockets can force it
 * shut. Socket errors and timeouts are retried after the protocol's interval by a recursive call,
 * counted per thread. Every handler step runs only while the global session still equals the one
 * the handler was given.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.util.AmiCommonUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.LogUtil;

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

public class AmiProtocolClient {

    /**
     * Tracks open client sockets so closeAll_CSockets can force them shut; many connection threads
     * change it, so it is a CopyOnWriteArrayList.
     */
    private static List<Socket> cSocketList = new CopyOnWriteArrayList<Socket>();

    /**
     * Request try times.
     */
    // 当前请求已尝试次数（包含当前）
    private static ThreadLocal<Integer> requestTryTimes = new ThreadLocal<Integer>() {
        // Counting starts at 1 so that the first attempt counts; the counter is per thread because
        // retries recurse on the same thread.
        protected Integer initialValue() {
            return 1;
        }
    };

    /**
     * Close all C-Sockets.
     */
    public static void closeAll_CSockets() {
        if (cSocketList.size() > 0) {
            LogUtil.w("存在未关闭的C-Socket，数量为:" + cSocketList.size());
            // The for-each walks a snapshot of the copy-on-write list, so doRequest threads adding
            // or removing sockets meanwhile do not disturb it.
            for (Socket c_socket : cSocketList) {
                if (c_socket != null) {
                    try {
                        LogUtil.w("强制关闭C-Socket " + AmiCommonUtil.getSocketDetailInfo(c_socket));
                        // Closing a socket that another thread is blocked on makes that thread's
                        // I/O throw SocketException; if its session is unchanged and tries remain,
                        // that thread will retry.
                        c_socket.close();
                    } catch (IOException e) {
                        LogUtil.e(e);
                    }
                }
            }
            cSocketList.clear();
        }
    }

    /**
     * params go unchanged to executeRequestWrite or executeRequest; results reach the caller only
     * through handler callbacks and onException.
     */
    public static void doRequest(AmiUserInfo remoteUserInfo, String protocolType, Object... params) {
        InputStream is = null;
        OutputStream os = null;
        Socket c_socket = null;
        Exception ex = null;
        BaseProtocolHandler requestHandler = null;

        // The same version selects the handler class and is written to the peer, so both sides use
        // one format.
        int protocolVersion = ProtocolType.getProtocolVersion(protocolType);
        requestHandler = ProtocolHandlerConfig.getRequestProtocolHandler(protocolType, protocolVersion);
        // Returning here skips the socket, the retry logic and the counter reset.
        if (requestHandler == null) {
        	LogUtil.e("此处为异常情况，不应该走到，得不到requestHandler."+protocolType+","+protocolVersion);
            return;
        }
        // 协议最大重试次数
        int protocolMaxRetryTimes = ProtocolType.getProtocolRetryTimes(protocolType);
        try {
            // The handler keeps the current session; each later step compares it with
            // AmiEnv.getSession() to notice a session change.
            requestHandler.setSession(AmiEnv.getSession());
            requestHandler.setRemoteUserInfo(remoteUserInfo);
            LogUtil.i("协议" + protocolType + ": 协议版本 = " + protocolVersion + ", RemoteAmiUserInfo = " + remoteUserInfo);

            // 非首次请求时提示本次为重试
            if (requestTryTimes.get() != 1) {
            	LogUtil.w("协议" + protocolType + ":发起第(" + requestTryTimes.get() + "/" + protocolMaxRetryTimes + ")次请求，本次为重试");
            }
            c_socket = new Socket();
            // Urgent data from the peer is delivered inline in the normal input stream.
            c_socket.setOOBInline(true);

            // 连接对方
            String ip = remoteUserInfo.getIp();
            int port = remoteUserInfo.getPort();

            // A refused connection (ConnectException, a SocketException) or a timeout counts as
            // retryable below.
            c_socket.connect(new InetSocketAddress(ip, port), AmiConstants.CONNECT_TIMEOUT);

            // Sockets are registered only after a successful connect and are removed in the
            // finally block.
            cSocketList.add(c_socket);
            LogUtil.i("协议" + protocolType + ":C-Socket端: " + AmiCommonUtil.getSocketDetailInfo(c_socket));

            os = c_socket.getOutputStream();
            is = c_socket.getInputStream();

            // 写协议名和协议版本号
            DataOutputStream dos = new DataOutputStream(os);
            // The peer must read this header in the same order: a two-byte length with modified
            // UTF-8 name, then a four-byte big-endian version.
            dos.writeUTF(protocolType);
            dos.writeInt(protocolVersion);

            requestHandler.setSocket(c_socket);
            do {
                // 如果数据未传输完成，则会考虑续传，需要重置是否成功处理
                requestHandler.isContinue = false;
                if (requestHandler.getProtocolMode() == ProtocolMode.Common_Mode) {
                    // The cast relies on the mode matching the handler class; a mismatch throws
                    // ClassCastException, which is not a socket error and so is reported without
                    // retry.
                    CommonRequestHandler commonRequestHandler = (CommonRequestHandler) requestHandler;
                    // 请求写
                    if (commonRequestHandler.isRequestWriteEnable()) {
                        if (AmiEnv.getSession() == requestHandler.getSession()) 
                        	commonRequestHandler.onBeforeRequestWrite();

                        List<Object> writeObjList = null;

                        if (AmiEnv.getSession() == requestHandler.getSession()) {
                        	writeObjList = commonRequestHandler.executeRequestWrite(dos, params);
                        	// Flushing before the read phase pushes the written data out before
                        	// the handler waits for the peer's reply.
                        	os.flush();
                        }

                        if (AmiEnv.getSession() == requestHandler.getSession()) 
                        	commonRequestHandler.onAfterRequestWrite(writeObjList);
                    }

                    // 请求读
                    if (commonRequestHandler.isRequestReadEnable()) {
                        if (AmiEnv.getSession() == requestHandler.getSession()) 
                        	commonRequestHandler.onBeforeRequestRead();

                        List<Object> readObjList = null;

                        if (AmiEnv.getSession() == requestHandler.getSession()) 
                        	readObjList = commonRequestHandler.executeRequestRead(is);

                        if (AmiEnv.getSession() == requestHandler.getSession()) 
                        	commonRequestHandler.onAfterRequestRead(readObjList);
                    }
                } else if (requestHandler.getProtocolMode() == ProtocolMode.Customer_Mode) {
                    // 客制化请求处理
                    CustomerRequestHandler customerRequestHandler = (CustomerRequestHandler) requestHandler;
                    if (AmiEnv.getSession() == requestHandler.session) 
                    	customerRequestHandler.onBeforeRequest();

                    List<Object> retObjList = null;

                    if (AmiEnv.getSession() == requestHandler.session) {
                    	// The customer handler gets both streams and performs its own reads and
                    	// writes.
                    	retObjList = customerRequestHandler.executeRequest(is, dos, params);
                    	os.flush();
                    }

                    if (AmiEnv.getSession() == requestHandler.session) 
                    	customerRequestHandler.onAfterRequest(retObjList);
                }
            } while (requestHandler.isContinue);

            // 写入结束标记并等待对方回应
            try {
                // Failures writing the end marker or reading the reply are only logged and do not
                // trigger a retry.
                os.write(0);
                is.read();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } catch (Exception e) {
            LogUtil.e(e);
            LogUtil.e("协议" + protocolType + ":第(" + requestTryTimes.get() + "/" + protocolMaxRetryTimes + ")次请求，发生错误:" + e.getMessage());
            // Either way the exception is kept for the retry decision; only the try counter
            // differs.
            if (requestHandler.session == AmiEnv.getSession()) {
                ex = e;
            } else {
                // 放弃剩余尝试次数
                requestTryTimes.set(protocolMaxRetryTimes);
                LogUtil.w("协议" + protocolType + ":Session版本不一致" + "requestHandler.session = " + requestHandler.session + " AmiEnv.session = "
                        + AmiEnv.getSession() + " 放弃剩余尝试次数");
                ex = e;
            }
        } finally {
            try {
                if (AmiEnv.getSession() != requestHandler.session) {
                    LogUtil.w("协议" + protocolType + ":Session版本不一致" + "requestHandler.session = " + requestHandler.session + " AmiEnv.session = "
                            + AmiEnv.getSession() + "，" + requestHandler.getClass() + "并未正常执行完成");
                }
                LogUtil.i("协议" + protocolType + ":正常完成，正常关闭C-Socket " + AmiCommonUtil.getSocketDetailInfo(c_socket));
                // The finally block runs after success and failure alike, closing the streams and
                // socket and unregistering the socket.
                if (is != null) is.close();
                if (os != null) os.close();
                if (c_socket != null) c_socket.close();
                cSocketList.remove(c_socket);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        // 重试机制简单处理方式：若协议尚在重试中，则按协议重试间隔休眠后重新请求
        if (ex != null) {
            // With a maximum of 3 and a timeout each time, attempts 1 and 2 retry (counter goes to
            // 2, then 3) and attempt 3 calls onException and resets the counter to 1; any other
            // exception type is reported at once.
            try {
                // 对于无需重试或者超过重试次数的情况，进行异常处理
                if (requestTryTimes.get() >= protocolMaxRetryTimes
                        || (!(ex instanceof java.net.SocketException) && !(ex instanceof java.net.SocketTimeoutException))) {
                    // Session一致时才处理异常
                    if (requestHandler.session == AmiEnv.getSession()) {
                        LogUtil.w("协议" + protocolType + ":Session一致为" + AmiEnv.getSession() + "，异常为有效将被记录");
                        LogUtil.e(ex);
                        requestHandler.onException(ex);
                        // 异常后重置本线程尝试次数
                        requestTryTimes.set(1);
                    } else {
                        LogUtil.w("协议" + protocolType + ":Session版本不一致" + "requestHandler.session = " + requestHandler.session + " AmiEnv.session = "
                                + AmiEnv.getSession()  +"异常被忽略:"+ ex.getMessage());
                        requestTryTimes.set(1);
                    }
                }
                // 否则进入重试机制
                else {
                    // 重试，次数+1
                    requestTryTimes.set(requestTryTimes.get() + 1);
                    // 休眠重试间隔的时间
                    Thread.sleep(ProtocolType.gettProtocolRetryInterval(protocolType));
                    // 重新进行请求
                    doRequest(remoteUserInfo, protocolType, params);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else {
            // 重试成功提示一下
        	if (requestTryTimes.get() != 1) {
        		LogUtil.w("协议" + protocolType + ":第(" + requestTryTimes.get() + "/" + protocolMaxRetryTimes + ")次重试,请求为成功");
        	}
            // Resetting after success lets the next request on this thread start again at attempt
            // 1.
            requestTryTimes.set(1);
        }
    }

}
