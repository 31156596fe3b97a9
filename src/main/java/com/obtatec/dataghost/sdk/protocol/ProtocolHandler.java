/*
 * Base class for every protocol handler. It holds the per-request state that ProtocolClient fills
 * in (session, socket, peer info and the repeat flag) and declares which mode drives the handler.
 * For decoding, it picks the transport class and Jackson type reference by DataType. It also
 * provides a one-shot 10-second timer that runs a TimeoutTask, and helpers that half-close the
 * socket to end the peer's request or response.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.SystemDataTransportPackage;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TCP协议处理器基类
 */
public abstract class ProtocolHandler {
    /** 协议版本 */
    protected int session = -1;
    /** 处理此协议的Socket */
    protected Socket socket = null;
    /** 是否需要重复执行协议的收发处理方法（自动从收发消息的第一条执行N遍）（默认FALSE） */
    protected boolean               repeat                 = false;
    /** 对方设备信息 **/
    protected AmiUserInfo           userInfo               = null;
    /**
     * Set by startTimer and cleared by cancelTimer.
     */
    private Timer                   timer                  = null;
    private TimerTask               timerTask              = null;

    /** 获取协议名称 */
    public abstract String getProtocolName();

    /**
     * 获取协议设置<br/>
     */
    public abstract ProtocolMode getProtocolMode();

    /**
     * Captures the global session at construction time. ProtocolClient overwrites it with
     * setSession before the handler is used.
     */
    public ProtocolHandler() {
        session = AmiEnv.getSession();
    }

    /**
     * ProtocolClient calls this only for a final error whose session still matches. The default
     * does nothing.
     */
    public void onError(Throwable e) {
    }

    /**
     * 是否需要重复执行协议的收发处理方法（自动从收发消息的第一条执行N遍）（默认FALSE）
     */
    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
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

    public AmiUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AmiUserInfo amiUserInfo) {
        this.userInfo = amiUserInfo;
    }

    /**
     * 获取可传输的数据BEAN<br/>
     */
    public Class<?> getTransportClass(DataType dataType) {
        // System data uses SystemDataTransportPackage; every other type uses TransportPackage.
        Class<?> clz = TransportPackage.class;
        if (DataType.isSystemData(dataType)) {
            clz = SystemDataTransportPackage.class;
        }
        return clz;
    }

    /**
     * 获取解析数据包的泛型类型<br/>
     * 
     * @see TransportPackage
     */
    public TypeReference<?> getTypeReference(DataType dataType) {
        // The system-data check comes first, so it wins over the specific types below. Anything
        // unmatched gets DefaultTypeRef, and every reference receives this handler.
        TypeReference<?> typeReference = null;
        if (DataType.isSystemData(dataType)) {
            typeReference = new SystemDataTypeRef(this);
        } else if (dataType == DataType.OWNAPP || dataType == DataType.PRIVATE_OWNAPP) {
            typeReference = new OwnAppTypeRef(this);
        } else if (dataType == DataType.PRIVATE_CALL) {
            typeReference = new PrivateCallTypeRef(this);
        } else if (dataType == DataType.CONTACT) {
            typeReference = new ContactTypeRef(this);
        } else {
            typeReference = new DefaultTypeRef(this);
        }
        return typeReference;
    }

    /**
     * Runs TimeoutTask once after 10000 ms on a newly created Timer. Use cancelTimer to stop it
     * before it fires.
     */
    public void startTimer() {
        Logger.info("启动定时任务");
        timerTask = new TimeoutTask(this);
        timer = new Timer();
        timer.schedule(timerTask, 10000);
    }

    public void cancelTimer() {
        Logger.info("取消定时任务");
        // Both fields are null-checked, so this may be called when no timer was started or when it
        // was already cancelled.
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
     * 停止对方的请求<br>
     * 抛出end-of-stream异常
     */
    public void stopOutput() {
        try {
            Logger.warn("停止请求，停止向输出流写入数据");
            // Shutting down output sends end-of-stream, so the peer's next read past the sent data
            // ends. Errors are only logged.
            if (!socket.isClosed()) {
                this.socket.shutdownOutput();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * 停止对方的响应
     */
    public void stopInput() {
        try {
            Logger.warn("停止响应，停止从输入流读取数据");
            // After shutdownInput, further reads on this side return end-of-stream. Errors are
            // only logged.
            if (!socket.isClosed()) {
                this.socket.shutdownInput();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
