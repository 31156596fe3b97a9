/*
 * Runs record analysis on its own thread: it marks the record model as analysing, has the transfer
 * recorder restore unfinished records, then marks analysis completed and posts
 * ANALYSE_RECORD_COMPLETED.
 */
package com.obtatec.dataghost.exchange.ui;

import com.obtatec.dataghost.data.model.RecordModel;
import com.obtatec.dataghost.data.model.RecordModel.RecordState;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.TransferRecorder;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

final class AnalyseRecordTask extends SessionThread {
    final WaitPhonesActivity activity;

    AnalyseRecordTask(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecordModel.getInstance().setRecordState(RecordState.Analying);

        TransferRecorder.getInstance().restoreUnfinishedRecords();

        Logger.log("记录分析完成");
        // The completed state is set before the post, so code reacting to the message already sees
        // it in the model.
        RecordModel.getInstance().setRecordState(RecordState.Analyse_completed);
        MessageDispatcher.post(DataMessage.ANALYSE_RECORD_COMPLETED);
    }
}
