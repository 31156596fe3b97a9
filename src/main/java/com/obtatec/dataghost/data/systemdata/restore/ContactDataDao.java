/*
 * Reads rows of the contacts data table into ContactDataEntity objects; ContactDao uses these to
 * load the data rows of raw contacts it has already queried. Each row keeps its raw contact id,
 * mimetype, primary flags and the fourteen generic data columns, which ContactDao later turns back
 * into provider inserts. Photo rows produce no entity.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.ContactDataEntity;
import com.obtatec.dataghost.util.Logger;

import java.util.List;

public class ContactDataDao extends AbstractSystemDao {

    @Override
    public String getBackupTitle() {
        return null;
    }

    /**
     * Reads the mimetype first so that photo rows are dropped before any other column is read; for
     * these rows null is returned in place of an entity.
     */
    @Override
    protected Md5Hashable createEntity(final Cursor cursor) {
        final String mimeType = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.MIMETYPE));
        if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
            Logger.debug("暂不支持联系人头像的备份恢复");
            return null;
        }

        final ContactDataEntity contactData = new ContactDataEntity();
        // The raw contact id is what ContactDao uses to link this row to its contact, and the
        // column its IN query filters on.
        contactData.setRowContactId(cursor.getInt(cursor
                .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)));
        contactData.setMimeType(mimeType);
        contactData.setIsPrimary(cursor.getInt(cursor
                .getColumnIndex(ContactsContract.Data.IS_PRIMARY)));
        contactData.setIsSuperPrimary(cursor.getInt(cursor
                .getColumnIndex(ContactsContract.Data.IS_SUPER_PRIMARY)));
        // DATA1 to DATA14 are copied as strings whatever the mimetype; for group membership rows
        // DATA1 holds the group id that ContactDao maps to and from a group title.
        contactData.setData1(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA1)));
        contactData.setData2(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA2)));
        contactData.setData3(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA3)));
        contactData.setData4(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA4)));
        contactData.setData5(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA5)));
        contactData.setData6(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA6)));
        contactData.setData7(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA7)));
        contactData.setData8(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA8)));
        contactData.setData9(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA9)));
        contactData.setData10(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA10)));
        contactData.setData11(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA11)));
        contactData.setData12(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA12)));
        contactData.setData13(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA13)));
        contactData.setData14(cursor.getString(cursor
                .getColumnIndex(ContactsContract.Data.DATA14)));
        return contactData;
    }

    @Override
    public List<Md5Hashable> parseEntities(final String jsonSrc) throws Exception {
        return null;
    }

    /**
     * Queries and writes both target the data table.
     */
    @Override
    protected Uri getContentUri() {
        return ContactsContract.Data.CONTENT_URI;
    }

    @Override
    protected Uri getAuthorityUri() {
        return ContactsContract.Data.CONTENT_URI;
    }

    /**
     * Returns the same id as ContactDao.
     */
    @Override
    public Object getID() {
        return "contact";
    }

    @Override
    public DataType getDataType() {
        return null;
    }
}
