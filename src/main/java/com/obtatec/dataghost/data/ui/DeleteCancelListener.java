/*
 * Negative button of the APK delete confirmation; its click does nothing, so the adapter's
 * selection stays as it was.
 */
package com.obtatec.dataghost.data.ui;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    
    final DeleteApkClickListener deleteApkListener;
    
    DeleteCancelListener(DeleteApkClickListener deleteApkListener) {
        this.deleteApkListener = deleteApkListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
