/*
 * Dialog button listener tied to the about activity; its click callback takes no action of its
 * own.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

final class AboutCancelListener implements android.content.DialogInterface.OnClickListener {
    final NatAboutActivity activity;
    AboutCancelListener(NatAboutActivity actvitiy) {
        this.activity = actvitiy;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        
    }

}
