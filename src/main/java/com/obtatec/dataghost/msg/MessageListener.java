/*
 * The dispatcher calls this with each posted message and its data.
 */
package com.obtatec.dataghost.msg;

/**
 * 消息监听器
 */
public interface MessageListener {
    public void onMessage(Message2 iMessage, Object data);
}
