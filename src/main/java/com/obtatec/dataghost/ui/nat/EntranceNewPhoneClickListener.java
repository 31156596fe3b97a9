/*
 * Click listener on the entrance screen that opens the new-phone activity, using the entrance
 * activity as context.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.Intent;
import android.view.View;

final class EntranceNewPhoneClickListener implements View.OnClickListener {
    final NatEntranceActivity activity;
    EntranceNewPhoneClickListener(NatEntranceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NatNewMobilePhoneActivity.class));
    }
   
}
