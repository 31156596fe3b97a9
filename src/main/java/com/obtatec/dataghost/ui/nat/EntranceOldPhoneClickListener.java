/*
 * Click listener on the entrance screen that opens the old-phone activity, using the entrance
 * activity as context.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.Intent;
import android.view.View;

final class EntranceOldPhoneClickListener implements View.OnClickListener {
    final NatEntranceActivity activity;
    EntranceOldPhoneClickListener(NatEntranceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NatOldMobilePhoneActivity.class));
        
    }
}
