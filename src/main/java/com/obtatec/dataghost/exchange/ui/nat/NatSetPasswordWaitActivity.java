/*
 * Shows a waiting screen while ReceiveVerificationTask runs, then finishes on
 * PRIVATE_VERIFICAT_END. It reports RESULT_OK to the caller only when the message data is true.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;

public class NatSetPasswordWaitActivity extends NatBaseActivity {
    
    @Override
    protected int getContentView() {
        return R.layout.nat_set_password_wait;
    }

    @Override
    protected void getViews() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new verification task starts on every creation, including recreation.
        new ReceiveVerificationTask(this).start();
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[]{
                ExMessage.PRIVATE_VERIFICAT_END
                };
    }

    @Override
    protected void handleMessage(Message2 msg, Object data) {
        if (msg == ExMessage.PRIVATE_VERIFICAT_END) {
            // The data must be a Boolean; unboxing null here throws. On false, no result is set,
            // so the caller gets Android's default RESULT_CANCELED.
            Boolean isSuccess = (Boolean)data;
            if (isSuccess) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected int getTitleId() {
        return R.string.set_password_waiting_title;
    }
}
