/*
 * Item click handler for the list of found hosts. It asks the client connect manager to connect to
 * the host at the clicked position, but only when the click throttle allows it and the client is
 * still scanning.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;
import android.widget.AdapterView;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;

final class FindPhonesItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NatFindPhonesActivity activity;

    FindPhonesItemClickListener(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    /**
     * canClick is checked first, so a throttled click ends before the model is read. Clicks made
     * while connecting or after a failure are ignored.
     */
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // 仅在扫描状态下响应点击
        if (activity.clickThrottle.canClick() && ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCANNING)
            ClientConnectManager.getInstance().requestConnect(activity.galleryAdapter.getHostInfo2(position));
    }
}
