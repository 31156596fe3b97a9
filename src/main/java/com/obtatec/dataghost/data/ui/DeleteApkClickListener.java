/*
 * Delete button on the APK manager screen: after three guards it opens a confirmation dialog whose
 * positive and negative buttons are handled by DeleteConfirmListener and DeleteCancelListener,
 * both given this listener so they can reach the activity.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.util.CommonUtil;

final class DeleteApkClickListener implements View.OnClickListener {
    
    final ApkManagerActivity apkActivity;
    
    DeleteApkClickListener(ApkManagerActivity apkActivity) {
        this.apkActivity = apkActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (CommonUtil.isRapidRepeatCall()) {
            return;
        }
        // While the adapter reports that it is loading, a short toast is shown instead of the
        // dialog.
        if (apkActivity.apkAdapter.isLoading()) {
            Toast.makeText(apkActivity.getApplicationContext(), apkActivity.getString(R.string.loading_data_please_wait),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (apkActivity.apkAdapter.getSelectedCount() == 0) {
            Toast.makeText(apkActivity.getApplicationContext(), apkActivity.getString(R.string.please_select_items),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        DialogBuilder builder = new DialogBuilder(apkActivity);
        builder.setMessage(R.string.delete_apks_prompt);
        builder.setPositiveButton(R.string.sure, new DeleteConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        // Not cancelable, so the back key or an outside touch cannot dismiss it; only one of the
        // two buttons closes it.
        builder.setCancelable(false);
        builder.create().show();
    }
}
