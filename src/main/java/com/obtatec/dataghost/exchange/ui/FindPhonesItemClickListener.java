/*
 * List item handler on the phone-search screen that asks the connection manager to connect to the
 * host at the tapped position.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;

final class FindPhonesItemClickListener implements AdapterView.OnItemClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesItemClickListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the click throttle and a SCANNING status must pass. Taps that come too close
        // together, or that arrive in any other status, send no request.
        if (findPhonesActivity.clickThrottle.canClick() && ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCANNING) {
            ClientConnectManager.getInstance().requestConnect(findPhonesActivity.phoneAdapter.getHost(position));
        }
    }
}
