/*
 * Shared base for the request and response handlers that AmiProtocolServer and its client side
 * drive. It holds the session stamp taken from AmiEnv at construction, the connection socket, the
 * flag that asks for another protocol pass, and the remote user info. For a DataType it picks the
 * package class and the generic list type to deserialize items into, and offers a one-shot
 * ten-second timeout and half-close helpers for either stream direction.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.data.transport.PrivateCallTransportItem;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.data.transport.SystemDataTransportPackage;
import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.exception.SocketWaitTimeoutException;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.retry.RetryStatus;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseProtocolHandler {

    /**
     * Stamp compared with AmiEnv.getSession() before each server step; a mismatch marks this
     * handler as belonging to an older session.
     */
    protected int session = -1;

    protected Socket socket = null;

    /**
     * The server clears this before each pass; setting it true during a pass asks for one more
     * pass on the same socket.
     */
    protected boolean isContinue = false;

    protected AmiUserInfo remoteUserInfo = null;

    private Timer timer = null;

    private TimerTask timerTask = null;

    public abstract String getProtocolType();

    public abstract ProtocolMode getProtocolMode();

    public BaseProtocolHandler() {
        this.session = AmiEnv.getSession();
    }

    public void onException(Exception e) {

    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public Socket getSocket() {
        return socket;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public AmiUserInfo getRemoteUserInfo() {
        return remoteUserInfo;
    }

    public void setRemoteUserInfo(AmiUserInfo remoteUserInfo) {
        this.remoteUserInfo = remoteUserInfo;
    }

    /**
     * System data uses SystemDataTransportPackage; every other type uses TransportPackage.
     */
    public Class<?> getPackageClass(DataType dataType) {
        return (DataType.isSystemData(dataType)) ? SystemDataTransportPackage.class : TransportPackage.class;
    }

    /**
     * Anonymous TypeReference subclasses keep the full generic list type for Jackson. Checks run
     * in order: system data first, then OWNAPP or PRIVATE_OWNAPP, then PRIVATE_CALL; any other
     * type falls back to FileTransportItem.
     */
    public TypeReference<?> getItemClass(DataType dataType) {
        return (DataType.isSystemData(dataType)) ? new TypeReference<List<SystemDataTransportItem>>() {
        }

        : ((dataType == DataType.OWNAPP || dataType == DataType.PRIVATE_OWNAPP) ? new TypeReference<List<OwnAppTransportItem>>() {

        }

        : (dataType == DataType.PRIVATE_CALL ? new TypeReference<List<PrivateCallTransportItem>>() {
        }
                :

                new TypeReference<List<FileTransportItem>>() {
                }));

    }

    /**
     * Fires once, 10000 ms later, on a fresh Timer thread; only if SendController still reports
     * sending does it mark the retry as failed and call onException, on that timer thread.
     */
    public void startTimer() {
        LogUtil.i("启动定时任务");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("定时任务已经到了");
                try {
                    if (SendController.getInstance().isSending()) {
                        RetryManager.getInstance().setRetryStatus(RetryStatus.RETRY_FAILED);
                        onException(new SocketWaitTimeoutException("等待新手机重试超时"));
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        };

        timer = new Timer();
        timer.schedule(timerTask, 10000L);
    }

    /**
     * Nulls both fields after cancelling, so calling it again or before startTimer does nothing.
     */
    public void cancelTimer() {
        LogUtil.i("取消定时任务");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Half-closes the output, so the peer sees end of stream while this side can still read; when
     * no socket was set, the resulting exception is caught and logged.
     */
    public void stopRequest() {
        try {
            LogUtil.w("停止请求，停止向输出流写入数据");
            if (!socket.isClosed()) {
                socket.shutdownOutput();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * After this, reads on the socket return end of stream while output remains usable.
     */
    public void stopResponse() {
        try {
            LogUtil.w("停止响应，停止从输入流读取数据");
            if (!socket.isClosed()) {
                socket.shutdownInput();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
