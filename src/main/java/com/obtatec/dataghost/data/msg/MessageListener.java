/*
 * Callback with one hook for completion and one for cancellation.
 */
package com.obtatec.dataghost.data.msg;

public interface MessageListener {//信息监听的接口

    public void onComplete();
   
    public void onCancel();
}
