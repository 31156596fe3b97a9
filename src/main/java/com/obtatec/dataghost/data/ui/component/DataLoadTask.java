/*
 * Preloads one data type off the UI thread, then posts INIT_DATA_COMPLETE on the UI thread once
 * loading returns. Only the first DataType argument is read, so execute needs at least one.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.AsyncTask;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.loader.DataPreloader;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

public class DataLoadTask extends AsyncTask<DataType, Integer, Object> {

    @Override
    protected Object doInBackground(DataType... params) {
        DataPreloader.loadData(params[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        MessageDispatcher.post(DataMessage.INIT_DATA_COMPLETE);
        super.onPostExecute(result);
    }
}
