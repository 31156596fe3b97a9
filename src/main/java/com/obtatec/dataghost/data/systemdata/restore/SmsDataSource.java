package com.obtatec.dataghost.data.systemdata.restore;

import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Sms;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.SmsEntity;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SmsDataSource extends AbstractSystemDao {

    @Override
    protected Uri getContentUri() {
        return Uri.parse("content://sms/");
    }

    @Override
    protected Uri getAuthorityUri() {
        return Uri.parse("content://sms/");
    }

    @Override
    public Md5Hashable createEntity(final Cursor cursor) {
        SmsEntity sms = new SmsEntity();
        sms.setAddress(cursor.getString(cursor.getColumnIndex(Sms.ADDRESS)));
        sms.setBody(cursor.getString(cursor.getColumnIndex(Sms.BODY)));
        sms.setDate(cursor.getLong(cursor.getColumnIndex(Sms.DATE)));
        sms.setErrorCode(cursor.getInt(cursor.getColumnIndex(Sms.ERROR_CODE)));
        sms.setLocked(cursor.getInt(cursor.getColumnIndex(Sms.LOCKED)));
        sms.setPerson(cursor.getInt(cursor.getColumnIndex(Sms.PERSON)));
        sms.setProtocol(cursor.getInt(cursor.getColumnIndex(Sms.PROTOCOL)));
        sms.setRead(cursor.getInt(cursor.getColumnIndex(Sms.READ)));
        sms.setReplyPathPresent(cursor.getInt(cursor.getColumnIndex(Sms.REPLY_PATH_PRESENT)));
        sms.setSeen(cursor.getInt(cursor.getColumnIndex(Sms.SEEN)));
        sms.setServiceCenter(cursor.getString(cursor.getColumnIndex(Sms.SERVICE_CENTER)));
        sms.setStatus(cursor.getInt(cursor.getColumnIndex(Sms.STATUS)));
        sms.setSubject(cursor.getString(cursor.getColumnIndex(Sms.SUBJECT)));
        sms.setType(cursor.getInt(cursor.getColumnIndex(Sms.TYPE)));
        return sms;
    }

    @Override
    public String getBackupTitle() {
        String path = StoragePaths.getStorageRoot();
        StringBuffer sb = new StringBuffer();
        sb.append(path).append("/amihuanji").append("/temp");
        sb.append("/sms").append(".").append("txt");
        return sb.toString();
    }

    @Override
    public List<Md5Hashable> queryEntities(final DataMarker marker) {
        return super.queryEntities(marker == null ? defaultCondition() : marker);
    }

    @Override
    public int countRecords(DataMarker marker) {
        return super.countRecords(marker == null ? defaultCondition() : marker);
    }

    @SuppressWarnings("deprecation")
    private DataMarker defaultCondition() {
        DataBaseCondition condition = new DataBaseCondition();
        condition.setSelection(Sms.TYPE + "!=" + Sms.MESSAGE_TYPE_DRAFT);
        return condition;
    }

    @Override
    public DataType getDataType() {
        return DataType.SMS;
    }

    @Override
    public int getBatchSize() {
        return 5;
    }

    @Override
    public Object getID() {
        return "sms";
    }

    @Override
    public List<Md5Hashable> parseEntities(final String jsonString) throws Exception {
        @SuppressWarnings("unchecked")
        List<Md5Hashable> entitis = (List) CommonUtil.getObjectMapper().readValue(jsonString, new SmsTypeReference(this));
        return CommonUtil.isEmpty(entitis) ? new ArrayList<Md5Hashable>() : entitis;
    }

}
