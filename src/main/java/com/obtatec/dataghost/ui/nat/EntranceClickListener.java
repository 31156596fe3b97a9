package com.obtatec.dataghost.ui.nat;

import android.view.View;

import com.obtatec.dataghost.R;

/**
 * The private entrance's two buttons: send private data (wait for the new phone) or receive it
 * (look for the old phone).
 */
final class EntranceClickListener implements View.OnClickListener {
    final NatEntrancePrivateActivity activity;

    EntranceClickListener(NatEntrancePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_private_data) {
            activity.goToWaitPhones();
        } else if (id == R.id.btn_recieve_private_data) {
            activity.goToFindPhones();
        }
    }
}
