/*
 * Click handler bound to the process button while deleting. A tap opens the activity's
 * stop-confirmation dialog and does not stop anything itself.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.view.View;

final class CancelEraserClickListener implements View.OnClickListener{
    
    final NatErMainActivity activity ;
    
    CancelEraserClickListener(NatErMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showStopDialog();
    }

}
