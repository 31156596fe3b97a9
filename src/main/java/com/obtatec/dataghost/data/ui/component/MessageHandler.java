/*
 * Relays messages to a fragment. msg.obj must be an Object array whose first element is the
 * Message2 type and whose second is the payload, and each message is followed by reFresh.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.msg.Message2;

final class MessageHandler extends Handler {
    final BaseFragment fragment;
    MessageHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object[] objs = (Object[]) msg.obj;
        Message2 msgType = (Message2) objs[0];
        fragment.handleMessage(msgType, objs[1]);        
        fragment.reFresh();
    }
}
