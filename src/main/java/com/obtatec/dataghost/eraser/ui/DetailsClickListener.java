/*
 * Click handler for the main screen's details button; it starts PubErQueryDetailsActivity with an
 * explicit intent that carries no extras.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.Intent;
import android.view.View;

final class DetailsClickListener implements View.OnClickListener {
    final PubErMainActivity activity;

    DetailsClickListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                PubErQueryDetailsActivity.class);
        activity.startActivity(intent);
    }
}
