/*
 * Dialog button handler that confirms an upgrade. It starts the upgrade toward the host user
 * stored in the client model. It then opens NatUpgradeSendActivity with isNewPhone set to true,
 * and finishes the find-phones activity.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtatec.dataghost.exchange.model.ModelRegistry;

final class NatUpgradeConfirmClickListener implements DialogInterface.OnClickListener{

    final NatFindPhonesActivity activity;

    /*package*/NatUpgradeConfirmClickListener(final NatFindPhonesActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.startUpgrade(ModelRegistry.getClientModel().getHostUser());
        
        Intent intent = new Intent(activity, NatUpgradeSendActivity.class);
        intent.putExtra("isNewPhone", true);
        activity.startActivity(intent);
        activity.finish();
    } 
}
