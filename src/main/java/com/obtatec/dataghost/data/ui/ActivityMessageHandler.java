/*
 * Delivers Handler messages to a BaseFragmentActivity on the handler's thread, and then has that
 * activity refresh after each one.
 */
package com.obtatec.dataghost.data.ui;

import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.msg.Message2;

final class ActivityMessageHandler extends Handler {
    
    final BaseFragmentActivity baseActivity;
    
    ActivityMessageHandler(BaseFragmentActivity m) {
        baseActivity = m;
    }
    
    // msg.obj carries the message type and its payload
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Assumes obj is an Object array with at least two elements; anything else throws here
        // before the activity is reached.
        Object[] args = (Object[]) msg.obj;
        this.baseActivity.handleMessage((Message2) args[0], args[1]);
        this.baseActivity.reFresh();
    }
    
}
