package com.obtatec.dataghost.data.systemdata.restore;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.CallEntity;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CallDataSource extends AbstractSystemDao {

    @Override
    protected Md5Hashable createEntity(final Cursor cursor) {
        CallEntity callLog = new CallEntity();
        final String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        if (number == null) {
            callLog.setNumber("");
        } else {
            if (number.length() >= 30) {
                callLog.setNumber(number.substring(0, 30));
            } else {
                callLog.setNumber(number);
            }
        }

        callLog.setDate(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
        callLog.setType(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE)));
        callLog.setDuration(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION)));
        return fillExtra(callLog, cursor);
    }

    protected CallEntity fillExtra(final CallEntity callLog, final Cursor cursor) {
        return callLog;
    }

    @Override
    public String getBackupTitle() {
        String path = StoragePaths.getStorageRoot();
        StringBuffer sb = new StringBuffer();
        sb.append(path).append("/amihuanji").append("/temp");
        sb.append("/call").append(".").append("txt");
        return sb.toString();
    }

    @Override
    protected Uri getContentUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    @Override
    protected Uri getAuthorityUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    @Override
    public DataType getDataType() {
        return DataType.CALL;
    }

    @Override
    public Object getID() {
        return "calls";
    }

    @Override
    public List<Md5Hashable> parseEntities(final String jsonString) throws Exception {
        @SuppressWarnings("unchecked")
        List<Md5Hashable> entitis = (List) CommonUtil.getObjectMapper().readValue(jsonString, new CallTypeReference(this));
        return CommonUtil.isEmpty(entitis) ? new ArrayList<Md5Hashable>() : entitis;
    }

}
