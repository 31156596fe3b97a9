/*
 * Delivers a message synchronously on the caller's thread to each listener the bus holds for it;
 * post passes null as the data.
 */
package com.obtatec.dataghost.msg;

import com.obtatec.dataghost.util.Logger;

import java.util.List;

public class MessageDispatcher {

    public static void post(Message2 t) {
        dispatch(t, null);
    }

    public static void dispatch(Message2 t, Object data) {

        List<MessageListener> list = MessageBus.getInstance().getListeners(t);

        if (list == null || list.size() == 0) {
            return;
        }
        for (MessageListener l : list) {
            // An Exception from one listener is logged, and the remaining listeners still run.
            try {
                l.onMessage(t, data);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

}
