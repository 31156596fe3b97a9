/*
 * Handler for the underlined details link on the main screen. Each tap starts
 * NatErQueryDetailsActivity with an explicit intent launched from the main activity.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.Intent;
import android.view.View;

final class OpenDetailsListener implements View.OnClickListener {

    final NatErMainActivity activity;

    OpenDetailsListener(NatErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NatErQueryDetailsActivity.class);
        activity.startActivity(intent);
    }

}
