/*
 * Reads and restores private contacts by layering a private-id list over the regular contact DAO.
 * Private contact ids come from a provider path, and they are folded into a SQL selection that
 * replaces whatever condition callers pass. The base class then reads matching raw contacts, and
 * the data rows for those contacts come from PrivateContactDaoDaoImpl. After a batch insert during
 * restore, each new raw contact's lookup key and contact id are written to a private lookup path
 * so the restored contact is marked private again.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.data.systemdata.impl.ContactDaoImpl;
import com.obtatec.dataghost.data.systemdata.impl.ContactDataDaoImpl;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateContactDaoImpl extends ContactDaoImpl {
    /**
     * Rows at this path carry an _id column holding private contact ids; support checks, counting
     * and the query selection all read it.
     */
    static final Uri PRIVATE_CONTACT_URI = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "private_contact_id");

    @Override
    public DataType getDataType() {
        return DataType.PRIVATE_CONTACT;
    }

    @Override
    protected Uri getReadContentUri() {
        // Reads go to raw_contacts_all instead of the standard raw contacts path, and the
        // selection built in getPrivateContactsCondition is written against its columns.
        return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "raw_contacts_all");
    }

    /**
     * 查询私密联系人URI不抛异常即视为支持私密联系人
     */
    public boolean isContactPrivateSupport() {
        boolean isSupport = false;
        ContentResolver cr = DataGhostApp.getConext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(PRIVATE_CONTACT_URI, null, null, null, null);
            // Reached whenever the query returns without throwing, so a null cursor still reports
            // support; only an exception leaves this false.
            isSupport = true;
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isSupport;
    }

    @Override
    public int getCountByCondition(IQueryCondition queryCondition) {
        // The condition is ignored; the result is the plain number of private-id rows, without the
        // deletion and account filters queryByCondition applies, and 0 on a null cursor or an
        // exception.
        int count = 0;
        ContentResolver cr = DataGhostApp.getConext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(PRIVATE_CONTACT_URI, null, null, null, null);
            if (cursor == null) {
                return count;
            }
            count = cursor.getCount();
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public List<IEntity> queryByCondition(IQueryCondition queryCondition) {
        // Any caller condition is discarded and replaced by the private-contact selection.
        return super.queryByCondition(getPrivateContactsCondition());
    }

    @Override
    protected List<IEntity> getContactDataList(List<Long> contactIdList) {
        ContactDataDaoImpl contactDataDao = new PrivateContactDaoDaoImpl();
        DataBaseCondition di = new DataBaseCondition();
        // Data rows are filtered by raw_contact_id against the ids the base class passes in.
        String selection = CommonUtil.buildInSql("raw_contact_id", contactIdList);
        di.setSelection(selection);
        return contactDataDao.queryByCondition(di);
    }

    private DataBaseCondition getPrivateContactsCondition() {
        DataBaseCondition contactCondition = new DataBaseCondition();
        StringBuilder strBd = new StringBuilder();
        // The clause ends in a dangling "and ", which only forms valid SQL once the IN clause on
        // contact_id is appended further down.
        strBd.append("deleted = 0 and (");
        strBd.append("account_type is null or (");
        strBd.append("account_type != 'com.tencent.mm.account' and ");
        strBd.append("account_type != 'com.tencent.mobileqq.account' and ");
        // Any account type containing "SIM" or "sim" is excluded, as are the two explicitly named
        // account types; rows with a null account type are kept.
        strBd.append("account_type not like '%SIM%' and ");
        strBd.append("account_type not like '%sim%')) and ");
        ContentResolver cr = DataGhostApp.getConext().getContentResolver();
        Cursor cursor = null;
        List<Integer> ids = new ArrayList<>();
        try {
            cursor = cr.query(PRIVATE_CONTACT_URI, null, null, null, null);
            // A null cursor or a failed query leaves ids empty, and the IN clause is then built
            // from an empty list.
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(cursor.getColumnIndex("_id")));
            }
        } catch (Exception ex) {
            LogUtil.d(ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        String inContactsIdSql = CommonUtil.buildInSql("contact_id", ids);
        strBd.append(inContactsIdSql);
        contactCondition.setSelection(strBd.toString());
        LogUtil.w("联系人恢复查询SQL:" + strBd.toString());
        return contactCondition;
    }

    @Override
    public String getFilePath() {
        String storageDir = AmiDataStorage.getRootStorage();
        StringBuffer sb = new StringBuffer();
        sb.append(storageDir).append("/amihuanji").append("/temp").append("/private_contact").append(".").append("txt");
        return sb.toString();
    }

    @Override
    public Object getID() {
        return "private_contact";
    }

    @Override
    public void handleBatchInsertResult(ContentProviderResult[] results) {
        for (ContentProviderResult result : results) {
            LogUtil.d("ContentProvide result uri = " + result.uri);
            // A batch also returns results for non-raw-contact rows, and only raw contact inserts
            // are mapped back to a contact.
            if (!isRawContactUri(result.uri)) {
                continue;
            }
            ContentResolver cr = DataGhostApp.getConext().getContentResolver();
            Uri lookupUri = ContactsContract.RawContacts.getContactLookupUri(cr, result.uri);

            int contactId = -1;
            Cursor cursor = null;
            try {
                cursor = cr.query(lookupUri, new String[] {ContactsContract.Contacts._ID},
                        null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                }
            } catch (Exception ex) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A missing contact is only logged; the insert below still runs with the id of -1.
            if (contactId == -1) {
                LogUtil.d("no contact found");
            }
            LogUtil.d("look up uri = " + lookupUri);
            String lookupKey = null;
            // The path is expected to be lookup/<key>/<id>, so the key is segment 2. For example,
            // "contacts/lookup/abc/12" gives "abc". The guard requires at least three segments
            // and a lookup URI to be present.
            if (lookupUri != null && lookupUri.getPathSegments().size() >= 3) {
                lookupKey = lookupUri.getPathSegments().get(2);
            }
            Uri privateContactLookUpUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "private_contacts_lookup");
            // If the lookup URI has fewer than three segments, lookupKey stays null and is
            // appended as is.
            Uri url = Uri.withAppendedPath(privateContactLookUpUri, lookupKey);
            ContentValues values = new ContentValues();
            // The contact id goes in under _ID, and the lookup key in the path identifies which
            // contact the private marker is attached to.
            values.put(ContactsContract.PhoneLookup._ID, contactId);
            cr.insert(url, values);
        }
    }

    private boolean isRawContactUri(Uri uri) {
        return uri != null ? uri.toString().contains("content://com.android.contacts/raw_contacts") : false;
    }
}
