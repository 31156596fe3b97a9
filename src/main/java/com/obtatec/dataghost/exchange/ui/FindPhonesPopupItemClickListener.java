/*
 * Item handler for the host list in the exchange dialog: a throttled tap requests a connection to
 * the chosen host and then closes the dialog.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;

final class FindPhonesPopupItemClickListener implements AdapterView.OnItemClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesPopupItemClickListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (findPhonesActivity.clickThrottle.canClick()) {
            // Outside SCANNING the tap still closes the dialog but sends no connect request.
            if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCANNING) {
                ClientConnectManager.getInstance().requestConnect(findPhonesActivity.dialogAdapter.getHost(position));
            }
            // The dismiss listener is removed first so this dismiss does not run the dialog's
            // usual dismiss handling.
            findPhonesActivity.exchangeDialog.setOnDismissListener(null);
            findPhonesActivity.exchangeDialog.dismiss();
        }
    }
}
