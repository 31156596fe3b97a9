package com.zaltavia.statistics.sync.task.cell;

import android.annotation.SuppressLint;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

import com.zaltavia.statistics.util.LogUtils;

/**
 * One-shot cell-location listener; it always unregisters in finally, whatever the outcome.
 */
class CellLocationListener extends PhoneStateListener {

    final CellInfoCollector service;

    CellLocationListener(CellInfoCollector collector) {
        this.service = collector;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCellLocationChanged(CellLocation celllocation) {
        try {
            // Without a ready SIM an empty string is reported instead of cell data.
            if (this.service.isSimAbsent()) {
                this.service.onNewCell("");
                return;
            }
            if (celllocation != null) {
                String cellInfo = this.service.getCellInfoToUpload(celllocation);
                this.service.onNewCell(cellInfo);
            } else {
                // A null location switches the collector so empty cell-info lists are reported
                // instead of ignored.
                this.service.enabled = false;
            }
        } catch (Exception e) {
            LogUtils.error(CellInfoCollector.TAG, LogUtils.getCallerTag("onCellLocationChanged"), e);
        } finally {
            this.service.stopListening();
        }
    }
}
