/*
 * Narrows the system call log DAO to private calls. Reads use the call log URI with an extra query
 * parameter, every query and count is forced to the selection "private_calls = 1", and data is
 * stored under the ID and file name "private_call_items".
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.content.ContentProviderResult;
import android.net.Uri;
import android.provider.CallLog;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.data.systemdata.impl.CallDaoImpl;
import com.obtatec.dataghost.sdk.AmiDataStorage;

import java.util.List;

class PrivateCallDaoImpl extends CallDaoImpl {

    @Override
    protected Uri getReadContentUri() {
        // Adds the parameter to the standard call log URI; only reads use it here, since no write
        // URI is overridden.
        return CallLog.Calls.CONTENT_URI.buildUpon()
                .appendQueryParameter("import_all_calls_key_value", "import_all_calls_key_value").build();
    }

    @Override
    public String getFilePath() {
        String storageDir = AmiDataStorage.getRootStorage();
        StringBuffer sb = new StringBuffer();
        // With root storage R, this yields R/amihuanji/temp/private_call_items.txt.
        sb.append(storageDir).append("/amihuanji").append("/temp").append("/private_call_items").append(".")
                .append("txt");
        return sb.toString();
    }

    @Override
    public DataType getDataType() {
        return DataType.PRIVATE_CALL;
    }

    @Override
    public Object getID() {
        // This value is the fragment PrivateAllCallDaoImpl.insert looks for in file names.
        return "private_call_items";
    }

    @Override
    public List<IEntity> queryByCondition(IQueryCondition condition) {
        // The caller's condition is discarded, so every query returns all rows marked private,
        // whatever was passed.
        DataBaseCondition baseCondition = new DataBaseCondition();
        baseCondition.setSelection("private_calls = 1");
        return super.queryByCondition(baseCondition);
    }

    @Override
    public int getCountByCondition(IQueryCondition condition) {
        DataBaseCondition baseCondition = new DataBaseCondition();
        baseCondition.setSelection("private_calls = 1");
        return super.getCountByCondition(baseCondition);
    }

    @Override
    public void handleBatchInsertResult(ContentProviderResult[] results) {
        super.handleBatchInsertResult(results);
    }

}
