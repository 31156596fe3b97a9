/*
 * Handles a tap on a row of the found-devices list. A tap passes only if the activity's click
 * throttle allows it. It then asks ClientConnectManager to connect to that row's host, and closes
 * the list dialog. A rejected tap is only logged.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;
import android.widget.AdapterView;

import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.Logger;

final class NatDeviceItemClickListener implements AdapterView.OnItemClickListener {
	
    final NatFindPhonesActivity activity;
	
    /*package*/NatDeviceItemClickListener(final NatFindPhonesActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    	if (activity.clickThrottle.canClick()) {
    		Logger.info("选择了第" + position + "项进行连接旧手机");
        	// A connect request is sent only while the client model reports SCANNING. In any other
        	// status the dialog is still closed but no request is made.
        	if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCANNING) {
        		final ClientConnectManager connectManager = ClientConnectManager.getInstance();
                final HostInfo destHostInfo = activity.listAdapter.getHostInfo(position);
            	connectManager.requestConnect(destHostInfo);
        	}
        	// The dismiss listener is cleared first, so whatever it does on dismissal does not run
        	// after a selection.
        	activity.listDialog.setOnDismissListener(null);
        	activity.listDialog.dismiss();
    	} else {
    		Logger.info("多次点击，已经阻止");
    	}
    }
	
}
