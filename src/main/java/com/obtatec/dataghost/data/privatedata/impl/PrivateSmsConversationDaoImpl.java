/*
 * Provides private SMS conversations to the database DAO framework by overriding its hooks.
 * Conversations are read from a private-contact conversations URI and written through a separate
 * private contacts URI. Each row keeps only its number. Backups go to a text file under the
 * storage root, and they are read back from JSON into SmsConversationEntity objects.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.database.Cursor;
import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.privatedata.items.SmsConversationEntity;
import com.obtatec.dataghost.data.systemdata.DataBaseDao;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateSmsConversationDaoImpl extends DataBaseDao {
    /**
     * The trailing slash is kept, since this string is parsed as is into the read URI.
     */
    private final static String PRIVATE_URI_PREX = "content://mms-sms/conversations/privateContact/";

    private static final Uri SMS_CONTACTS_ID_URI = Uri
            .parse("content://mms-sms/contactspriv");

    @Override
    public String getFilePath() {
        String storageDir = AmiDataStorage.getRootStorage();
        StringBuffer sb = new StringBuffer();
        sb.append(storageDir).append("/amihuanji").append("/temp").append("/private_sms_conversations")
                .append(".").append("txt");
        return sb.toString();
    }

    @Override
    public DataType getDataType() {
        return DataType.PRIVATE_SMS;
    }

    @Override
    protected Uri getReadContentUri() {

        return Uri.parse(PRIVATE_URI_PREX);
    }

    @Override
    protected Uri getWriteContentUri() {

        return SMS_CONTACTS_ID_URI;
    }

    @Override
    protected IEntity buildEntity(Cursor cursor) {
        SmsConversationEntity entity = new SmsConversationEntity();
        // Only the number column is carried over; any other columns in the row are ignored.
        entity.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        return entity;
    }

    @Override
    public Object getID() {
        return "private_sms_conversations";
    }

    @Override
    public List<IEntity> getEntityList(String json) throws Exception {
        ObjectMapper om = CommonUtil.getObjectMapper();
        // The raw cast is needed because a List of SmsConversationEntity is not assignable to a
        // List of IEntity in Java generics.
        List<IEntity> entityList = (List) om.readValue(json,
                new TypeReference<List<SmsConversationEntity>>() {
                });
        // An empty result, for example from the JSON text "[]", is replaced by a new ArrayList so
        // callers receive a fresh mutable list.
        if (CommonUtil.isEmpty(entityList)) {
            entityList = new ArrayList<IEntity>();
        }
        return entityList;
    }
}
