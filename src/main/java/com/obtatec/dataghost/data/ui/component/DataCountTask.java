/*
 * Counts records for a fixed list of data types off the UI thread and posts the resulting map with
 * REFRESH_SYSTEM_DATA_INFO. System types are counted by their system source, types the data model
 * lists as file types by the model, and the rest by their provider's counter, with OTHERS handled
 * separately.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.AsyncTask;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCountTask extends AsyncTask {
    /**
     * The types are counted in this order, but the result is a HashMap, so the order is not kept.
     */
    private DataType[] dataTypes = { DataType.CONTACT, DataType.CALENDAR, DataType.CALL, DataType.SMS, DataType.DOC,
            DataType.IMAGE, DataType.MUSIC, DataType.VIDEO, DataType.APP, DataType.OTHERS };

    @Override
    protected Map<DataType, Integer> doInBackground(Object... params) {
        Logger.i("开始获取数据的条数");
        Map<DataType, Integer> countData = new HashMap<DataType, Integer>();
        DataModel dataModel = DataFactory.createModel();
        List<DataType> fileTypes = dataModel.getFileTypes();
        for (DataType type : dataTypes) {
            int count = 0;
            // For OTHERS a zero count is never stored: it becomes 3 when isPreloadReady is true
            // and 2 otherwise, while a non-zero count is stored as is.
            if (type == DataType.OTHERS) {
                count = dataModel.getTypeCount(DataType.OTHERS);
                if (count == 0) {
                    if (isPreloadReady()) {
                        countData.put(type, 3);
                    } else {
                        countData.put(type, 2);
                    }
                } else {
                    countData.put(type, count);
                }
                continue;
            }

            if (type.isSystemData()) {
                SystemDataSource systemSource = DataFactory
                        .createSystemProvider(type);
                // When no system source exists, the type is left out of the map instead of being
                // stored as 0.
                if (systemSource != null) {
                    count = systemSource.countRecords(null);
                    countData.put(type, count);
                    Logger.d(type + ".count=" + count);
                }
                continue;
            }

            if (fileTypes.contains(type)) {
                count = dataModel.getTypeCount((type));
            } else {
                // createProvider is called twice and the second provider is the one counted; no
                // provider gives 0.
                count = (DataFactory.createProvider(type) != null)
                        ? DataFactory.createProvider(type).getCounter().getCount() : 0;
            }
            countData.put(type, count);
            Logger.d(type + ".count=" + count);
        }
        return countData;
    }

    private boolean isPreloadReady() {
        return RootShell.getRootCommand() != null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread with the map that doInBackground returned.
        MessageDispatcher.dispatch(DataMessage.REFRESH_SYSTEM_DATA_INFO, result);
    }
}
