/*
 * Positive-button handler for the details screen's delete confirmation: it asks the shared
 * EraseTaskManager to delete, then finishes the details activity so the screen beneath it shows
 * again.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;

final class ConfirmDeleteDetailsListener implements DialogInterface.OnClickListener {
    final PubErQueryDetailsActivity activity;

    ConfirmDeleteDetailsListener(PubErQueryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除
        EraseTaskManager.getInstance().delete();
        // 关闭当前界面
        activity.finish();
    }
}
