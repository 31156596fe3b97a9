/*
 * Reads SMS through the provider's encrypt-flagged URI and wraps each row as a PrivateSmsEntity
 * carrying its encrypt column. It parses the temp-file JSON back into PrivateSmsEntity objects.
 * After a batch insert, it sends a second batch that sets encrypt=1 on every inserted row. All
 * other behaviour comes from SmsDaoImpl.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.privatedata.items.PrivateSmsEntity;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.data.systemdata.entity.SmsEntity;
import com.obtatec.dataghost.data.systemdata.impl.SmsDaoImpl;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateSmsDaoImpl extends SmsDaoImpl{
    @Override
    public int getCountByCondition(IQueryCondition condition) {
        // The count comes entirely from the parent; this override only adds a debug log.
        int count = super.getCountByCondition(condition);
        LogUtil.d("private sms count = " + count);
        return count;
    }

    @Override
    public DataType getDataType() {
        return DataType.PRIVATE_SMS;
    }

    @Override
    public Object getID() {
        return "private_sms";
    }

    @Override
    protected Uri getReadContentUri() {
        // Supplied as the read URI in place of the parent's, with the forEncrypt=true query
        // parameter added to the sms URI.
        return Uri.parse("content://sms?forEncrypt=true");
    }

    @Override
    public IEntity buildEntity(Cursor cursor) {
        // The parent fills the common SMS fields from the same cursor row, so the cursor must also
        // include an "encrypt" column.
        SmsEntity sms = (SmsEntity) super.buildEntity(cursor);
        PrivateSmsEntity privateSmsEntity = new PrivateSmsEntity(sms);
        privateSmsEntity.setEncrypt(cursor.getInt(cursor.getColumnIndex("encrypt")));
        return privateSmsEntity;
    }

    @Override
    public String getFilePath() {
        String storageDir = AmiDataStorage.getRootStorage();
        StringBuffer sb = new StringBuffer();
        // With a root of "/sdcard", for example, the result is
        // "/sdcard/amihuanji/temp/private_sms_items.txt".
        sb.append(storageDir).append("/amihuanji").append("/temp").append("/private_sms_items")
                .append(".").append("txt");
        return sb.toString();
    }

    @Override
    public List<IEntity> getEntityList(String content) throws Exception {
        ObjectMapper mapper = CommonUtil.getObjectMapper();
        // Deserializing as PrivateSmsEntity keeps the encrypt flag, and the raw List lets it be
        // returned as List<IEntity>; a null or empty result becomes a new empty list.
        List list = (List) mapper.readValue(content, new TypeReference<List<PrivateSmsEntity>>() {});
        return CommonUtil.isEmpty(list) ? new ArrayList<IEntity>() : list;
    }

    @Override
    public void handleBatchInsertResult(ContentProviderResult[] results) {
        // Builds one update per inserted row URI, each setting encrypt=1, so that rows written by
        // the batch insert are flagged afterwards.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentValues values = new ContentValues();
        values.put("encrypt", 1);
        for (ContentProviderResult result : results) {
            ContentProviderOperation op = ContentProviderOperation.newUpdate(result.uri).withValues(values).build();
            ops.add(op);
        }
        // The write URI's authority sends the updates to the provider that took the inserts; a
        // failure is only logged, and the rows keep their unflagged state.
        String auth = getWriteContentUri().getAuthority().toString();
        try {
            DataGhostApp.getConext().getContentResolver().applyBatch(auth, ops);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
