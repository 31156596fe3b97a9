/*
 * Tracks the hotspot state in a single shared instance and reports it to the connect listener
 * after a delay. A caller sets the ApState, then calls update(delay). Repeated updates cancel the
 * pending message, so only the last one fires. When the message is delivered, the state at that
 * moment decides the outcome: DISABLED reports the hotspot as closed, and ENABLED starts the
 * protocol server as Host and reports success. isWaiting stays true from update until one of these
 * two states is handled.
 */
package com.obtatec.dataghost.sdk.mgr;

import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.protocol.ProtocolServer;
import com.obtatec.dataghost.util.LogUtil;

public class ApStateManager {
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null.
     */
    private static ApStateManager apStateManager = new ApStateManager();

    /**
     * This field starts as null, not ApState.NULL, so isApStarted and isApStopping both return
     * false until setApState runs.
     */
    private ApState apState;
    private Handler handler = null;
    private boolean isWaiting = false;
    private boolean apQuited = false;
    
    public static ApStateManager getInstance(){
        return apStateManager;
    }
    
    
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls update; Android
     * throws if that thread has no Looper, and every later message runs on that thread.
     */
    private void createHandler(){
        if(handler == null){
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The state is read when the message is delivered, not when update was called.
                    // INIT, ENABLING, NULL or an unset state do nothing here and leave isWaiting
                    // set to true.
                    if(ApStateManager.getInstance().getApState() == ApState.DISABLED){
                        isWaiting = false;
                        LogUtil.e("热点断开");
                        ClientController.getInstance().getConnectListener().onApClosed();
                    }else if (ApStateManager.getInstance().getApState() == ApState.ENABLED) {
                        isWaiting = false;
                        ProtocolServer.startServer(AmiEnv.AmiRole.Host);
                        ClientController.getInstance().getConnectListener().onApCreateSuccess();
                    }
                }
            };
        }
    }
    
    public enum ApState{
        NULL,        //初始化之前为空
        INIT,        //正在初始化
        ENABLED,     //已经打开热点，启动服务器
        DISABLED,    //热点断开，停止接收端
        ENABLING     //正在开启热点
        
    }


    public ApState getApState() {
        return apState;
    }


    public void setApState(ApState apState) {
        this.apState = apState;
    }
    
    /**
     * Example: update(1000) at 0 ms followed by update(1000) at 500 ms removes the first message,
     * so a single message is handled at about 1500 ms.
     */
    public void update(long delayTimes){
        createHandler();
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, delayTimes);
        isWaiting = true;
    }


    public boolean isWaiting() {
        return isWaiting;
    }


    public void setWaiting(boolean isWaiting) {
        this.isWaiting = isWaiting;
    }


    public boolean isApQuited() {
        return apQuited;
    }


    public void setApQuited(boolean apQuited) {
        this.apQuited = apQuited;
    }

    /**
     * Writes the same apQuited flag as setApQuited.
     */
    public void setQuitFlag(boolean quitFlag) {
        setApQuited(quitFlag);
    }

    /**
     * Also writes apQuited, the same flag that setQuitFlag and setApQuited set.
     */
    public void setRestoreEnabled(boolean restoreEnabled) {
        setApQuited(restoreEnabled);
    }

    public boolean isApStarted() {
        return apState == ApState.ENABLED;
    }

    public boolean isApStopping() {
        return apState == ApState.DISABLED;
    }
    
}
