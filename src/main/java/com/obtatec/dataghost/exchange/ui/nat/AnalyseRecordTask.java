/*
 * Runs the record analysis on a session thread. It marks the shared record model as analysing,
 * asks the transfer recorder to restore unfinished records, then marks analysis complete and posts
 * ANALYSE_RECORD_COMPLETED.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.data.model.RecordModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.TransferRecorder;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

final class AnalyseRecordTask extends SessionThread {
    final NatWaitPhonesActivity activity;

    AnalyseRecordTask(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        RecordModel.getInstance().setRecordState(RecordModel.RecordState.Analying);
        TransferRecorder.getInstance().restoreUnfinishedRecords();
        Logger.log("记录分析完成");
        // The completed state is set before the message is posted, so a handler that reads the
        // model on that message already sees the final state.
        RecordModel.getInstance().setRecordState(RecordModel.RecordState.Analyse_completed);
        MessageDispatcher.post(DataMessage.ANALYSE_RECORD_COMPLETED);
    }
}
