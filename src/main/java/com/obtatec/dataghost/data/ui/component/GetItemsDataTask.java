/*
 * AsyncTask that loads item data for one DataType in the background, then dispatches
 * INIT_DATA_COMPLETE on the main thread.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.AsyncTask;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.mgr.ItemsDataManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.ExDispatcher;

public class GetItemsDataTask extends AsyncTask<DataType, Integer, Object>{
    
    @Override
    protected Object doInBackground(DataType... params) {
    	// Only the first argument is used, so execute must be given at least one DataType.
    	DataType dataType = params[0];
    	ItemsDataManager.initItemDatas(dataType);
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        ExDispatcher.dispatchMessage(DataMessage.INIT_DATA_COMPLETE);
        super.onPostExecute(result);
    }

}
