/*
 * Background thread that rebuilds picker data from a previous transfer record. For each recorded
 * type it preloads non-system types, feeds the recorded list into a new model, and starts a size
 * task for a non-empty app list. It then loads system data, resets the recorder and reports
 * completion.
 */
package com.obtatec.dataghost.data.ui;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.loader.DataPreloader;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.model.RecordModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.component.GetAppSizeTask;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.TransferRecorder;
import com.obtatec.dataghost.msg.MessageDispatcher;

import java.util.List;
import java.util.Map;

final class LoadRecordDataTask extends SessionThread {
    
    final DataPickerActivity pickerActivity;
    
    LoadRecordDataTask(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void run() {
        // Loading is set first and completed only after the recorder reset, so RecordModel shows a
        // load in progress for the whole loop.
        RecordModel.getInstance().setState(RecordModel.RecordState.Record_Data_Loading);
        
        for (DataType type : TransferRecorder.getInstance().getAllDataTypes()) {
            if (!type.isSystemData()) {
                DataPreloader.preload(type);
            }
            List<Object> list = TransferRecorder.getInstance().getDataOf(type);
            DataFactory.createModel().setData(type, list);
            
            // recorded apps are loaded again in the background
            if (DataType.APP == type && !list.isEmpty()) {
                if (null != DataModelManager.getInstance().getItemsByType().get(DataType.APP)) {
                    // Assumes the APP entry is a Map whose "app" key holds the list; any other
                    // shape throws ClassCastException here.
                    List appList = (List) ((Map) DataModelManager.getInstance()
                            .getItemsByType().get(DataType.APP)).get("app");
                    new GetAppSizeTask(appList, DataType.APP).execute();
                }
            }
        }
        pickerActivity.loadSystemData();
        TransferRecorder.getInstance().reset();
        RecordModel.getInstance().setState(RecordModel.RecordState.Load_Record_Data_Compeleted);
        MessageDispatcher.dispatch(DataMessage.LOAD_RECORD_DATA_COMPELETED, null);
    }
}
