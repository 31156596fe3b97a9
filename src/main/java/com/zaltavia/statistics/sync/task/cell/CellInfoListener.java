package com.zaltavia.statistics.sync.task.cell;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;

import com.zaltavia.statistics.util.LogUtils;

import java.util.List;

/**
 * One-shot cell-info listener; it always unregisters in finally, even on the early return.
 */
class CellInfoListener extends PhoneStateListener {

    final CellInfoCollector service;

    CellInfoListener(CellInfoCollector collector) {
        this.service = collector;
    }

    @SuppressLint({"NewApi", "Override"})
    @Override
    public void onCellInfoChanged(List<CellInfo> cells) {
        try {
            if (this.service.isSimAbsent()) {
                this.service.onNewCell("");
                return;
            }
            // While enabled, an empty or null list is skipped, but the finally block still stops
            // listening.
            if (this.service.enabled && (cells == null || cells.size() == 0)) {
                return;
            } else {
                String cellInfo = this.service.getCellInfoListToUpload(cells);
                this.service.onNewCell(cellInfo);
            }
        } catch (Exception e) {
            LogUtils.error(CellInfoCollector.TAG, LogUtils.getCallerTag("onCellInfoChanged"), e);
        } finally {
            this.service.stopListening();
        }
    }


}
