/*
 * A DataBaseDao for private call sessions, read from and written to the contacts provider's
 * "private_call_sessions" path. Each row becomes a CallSessionEntity holding only its number.
 * getEntityList parses a JSON array of those entities back for restore, and the file lives next to
 * the call items file.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.privatedata.items.CallSessionEntity;
import com.obtatec.dataghost.data.systemdata.DataBaseDao;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class PrivateCallSessionDaoImpl extends DataBaseDao {

    @Override
    public Object getID() {
        return "private_call_sessions";
    }

    @Override
    public String getFilePath() {
        String storageDir = AmiDataStorage.getRootStorage();
        StringBuffer sb = new StringBuffer();
        // With root storage R, this yields R/amihuanji/temp/private_call_sessions.txt.
        sb.append(storageDir).append("/amihuanji").append("/temp").append("/private_call_sessions").append(".")
                .append("txt");
        return sb.toString();
    }

    @Override
    public DataType getDataType() {
        return DataType.PRIVATE_CALL;
    }

    @Override
    protected Uri getReadContentUri() {
        // The same URI serves reads and writes, so restored rows go back where they were read
        // from.
        return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "private_call_sessions");
    }
    
    @Override
    protected Uri getWriteContentUri() {
       return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "private_call_sessions");
    }

    @Override
    protected IEntity buildEntity(Cursor cursor) {
        CallSessionEntity entity = new CallSessionEntity();
        // If the cursor has no "number" column, getColumnIndex returns -1 and getString then
        // fails.
        entity.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        return entity;
    }

    @Override
    public List<IEntity> getEntityList(String content) throws Exception {
        ObjectMapper mapper = CommonUtil.getObjectMapper();
        List list = (List) mapper.readValue(content, new TypeReference<List<CallSessionEntity>>() {
        });
        // A JSON null or an empty array both become a new empty list; otherwise the parsed list is
        // returned with an unchecked cast.
        return CommonUtil.isEmpty(list) ? new ArrayList<IEntity>() : list;
    }

}
