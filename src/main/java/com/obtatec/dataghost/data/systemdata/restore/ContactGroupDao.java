/*
 * Reads and restores contact groups through the platform contacts provider's Groups table. The
 * base DAO's query calls createEntity for each row, producing a ContactGroupEntity with id, title,
 * notes and two flags. The account name and type are always set to fixed local-phone values rather
 * than read from the row. With a null filter, queries and counts cover only groups not marked
 * deleted whose account type is null or contains neither SIM nor sim. Parsing backed-up text goes
 * through a type reference bound to this DAO.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.ContactGroupEntity;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人通讯组操作类
 */
public class ContactGroupDao extends AbstractSystemDao {

    @Override
    protected Md5Hashable createEntity(Cursor cursor) {
        ContactGroupEntity temp = new ContactGroupEntity();
        temp.setId(cursor.getLong(cursor.getColumnIndex(ContactsContract.Groups._ID)));
        // These are fixed values, not read from the row, so every group read here carries the same
        // account name and type.
        temp.setAn("Phone");
        temp.setAt("Local Phone Account");
        temp.setTt(cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE)));
        temp.setNt(cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.NOTES)));
        temp.setRo(cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups.GROUP_IS_READ_ONLY)));
        temp.setGv(cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups.GROUP_VISIBLE)));
        // Logs each entity at debug level, once per group row.
        Logger.debug("contactGroupEntity\uff1a"+ temp.toString());
        return temp;
    }

    @Override
    protected Uri getContentUri() {
        return ContactsContract.Groups.CONTENT_URI;
    }

    @Override
    protected Uri getAuthorityUri() {
        return ContactsContract.Groups.CONTENT_URI;
    }
    
    @Override
    public List<Md5Hashable> queryEntities(DataMarker dataMarker) {
        return super.queryEntities(dataMarker == null ? buildDefaultFilter() : dataMarker);
    }
    
    @Override
    public int countRecords(DataMarker dataMarker) {
        return super.countRecords(dataMarker == null ? buildDefaultFilter() : dataMarker);
    }
    
    //去除SIM卡联系人组
    private DataBaseCondition buildDefaultFilter(){
        DataBaseCondition condition = new DataBaseCondition();
        // For example, a group with deleted 0 and an account type containing sim is dropped, while
        // one with a null account type is kept. The is null branch is needed because NOT LIKE on a
        // null value is not true in SQL.
        condition.setSelection(ContactsContract.Groups.DELETED + " = " + "0" +
                               " and " +
                               "(" +
                               "account_type" + " is null or (" +
                               "account_type" +" not like '%SIM%' and " + "account_type" +" not like '%sim%')" + 
                               ")");
        // Logs the same clause at trace level. The text is built a second time here, so any change
        // to the filter must be made in both places.
        Logger.trace("\u8054\u7cfb\u4eba\u7ec4\u6062\u590d\u67e5\u8be2SQL:" + 
                     (ContactsContract.Groups.DELETED + " = " + "0" +
                     " and " +
                     "(" +
                     "account_type" + " is null or (" +
                     "account_type" +" not like '%SIM%' and " + "account_type" +" not like '%sim%')" +
                     ")"));
        return condition;
    }

    /**
     * Path of the temporary text file for group data: a fixed temp folder under the storage root,
     * ending in contact_group_item.txt.
     */
    @Override
    public String getBackupTitle() {
        String rootDir = StoragePaths.getRootStoragePath();
        StringBuffer sb = new StringBuffer()
        .append(rootDir)
        .append("/amihuanji")
        .append("/temp")
        .append("/contact_group_item")
        .append(".")
        .append("txt");
        return sb.toString();
    }

    @Override
    public DataType getDataType() {
        // Groups are reported under the contact data type, not a type of their own.
        return DataType.CONTACT;
    }

    @Override
    public Object getID() {
        return "contact_group";
    }

    @Override
    public List<Md5Hashable> parseEntities(String contents) throws Exception {
        // Reads the backup text with the shared object mapper and ContactGroupTypeReference. An
        // empty result becomes a new empty list.
        List<Md5Hashable> empty = (List) CommonUtil.getObjectMapper().readValue(contents, new ContactGroupTypeReference(this));
        if(CommonUtil.isEmpty(empty)){
            return new ArrayList<Md5Hashable>();
        }
        return empty;
    }
    
}
