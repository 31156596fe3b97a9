/*
 * Backs up and restores private contacts on top of ContactDao. The set of private contacts comes
 * from the private_contact_id table, and countRecords counts its rows. buildSelection turns the
 * table's _id values into a CONTACT_ID filter over raw_contacts_all, and queryEntities passes that
 * filter to ContactDao. The querySubEntities callback then loads matching detail rows through
 * PrivateContactDataSource. After a restore batch is applied, onBatchApplied writes each inserted
 * raw contact's contact id under its lookup key into private_contacts_lookup.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.restore.ContactDao;
import com.obtatec.dataghost.data.systemdata.restore.ContactDataDao;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PrivateContactProvider extends ContactDao {
    /**
     * Lists the ids of private contacts; every query here uses this URI with no projection,
     * selection or sort order.
     */
    static final Uri CONTACT_ID_URI = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,
        "private_contact_id");

    @Override
    public DataType getDataType() {
        return DataType.PRIVATE_CONTACT;
    }

    @Override
    protected Uri getContentUri() {
        return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "raw_contacts_all");
    }
    
    // 判断当前的用户是否可以读取私密联系人
    public boolean canReadContacts() {
        // Returns true whenever the query completes, whether or not a cursor comes back, and false
        // only when it throws.
        ContentResolver contentResolver = DataGhostApp.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CONTACT_ID_URI, null, null, null, null);
            if (cursor != null) {
                return true;
            } else {
                return true;
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                // 关闭
                cursor.close();
            }
        }
    }

    @Override
    public int countRecords(final DataMarker marker) {
        ContentResolver contentResolver = DataGhostApp.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CONTACT_ID_URI, null, null, null, null);
            if (cursor != null) {
                // The row count of the id table is the contact count; a null cursor or any
                // exception gives 0.
                return cursor.getCount();
            } else {
                return 0;
            }

        } catch (Exception e) {
            Logger.d(e.getMessage());
            return 0;
        } finally {
            if (cursor != null) {
                // 关闭
                cursor.close();
            }
        }
    }

    @Override
    public List<Md5Hashable> queryEntities(final DataMarker marker) {
        // The marker is not used; the selection comes entirely from buildSelection.
        DataBaseCondition condition = buildSelection();
        return super.queryEntities(condition);
    }

    @Override
    protected List<Md5Hashable> querySubEntities(final List<Long> rawIds) {
        ContactDataDao contactDataDao = new PrivateContactDataSource();
        DataBaseCondition condition = new DataBaseCondition();
        // Detail rows are limited to the given raw contact ids through an IN clause built by
        // CommonUtil.buildInClause.
        String sel = CommonUtil.buildInClause("raw_contact_id", rawIds);
        condition.setSelection(sel);
        return contactDataDao.queryEntities(condition);
    }

    private DataBaseCondition buildSelection() {
        DataBaseCondition condition = new DataBaseCondition();
        StringBuilder selectionBuilder = new StringBuilder();
        // Keeps raw contacts that are not deleted and whose account type is null, or is neither of
        // two named app account types and does not contain SIM or sim. SIM-stored entries are
        // therefore left out. The clause ends with "and" so that the id filter can follow.
        selectionBuilder.append(RawContacts.DELETED).append(" = ").append("0").append(" and (")
                .append(RawContacts.ACCOUNT_TYPE).append(" is null or (")
                .append(RawContacts.ACCOUNT_TYPE).append(" != '")
                .append("com.tencent.mm.account").append("' and ")
                .append(RawContacts.ACCOUNT_TYPE).append(" != '")
                .append("com.tencent.mobileqq.account").append("' and ")
                .append(RawContacts.ACCOUNT_TYPE).append(" not like '%").append("SIM")
                .append("%' and ").append(RawContacts.ACCOUNT_TYPE).append(" not like '%")
                .append("sim").append("%')) and ");

        ContentResolver contentResolver = DataGhostApp.getInstance().getContentResolver();
        List<Integer> ids = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CONTACT_ID_URI, null, null, null, null);
            // A query failure is only logged, which leaves ids empty or partly filled, so the id
            // filter then covers only the ids that were read.
            while (cursor != null && cursor.moveToNext()) {
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                ids.add(_id);
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        } finally {
            if (cursor != null) {
                // 关闭
                cursor.close();
            }
        }

        // The final clause limits results to contacts whose id appears in private_contact_id.
        selectionBuilder.append(CommonUtil.buildInClause(RawContacts.CONTACT_ID, ids));

        condition.setSelection(selectionBuilder.toString());
        Logger.v("联系人恢复查询SQL:" + selectionBuilder.toString());
        return condition;
    }

    @Override
    public String getBackupTitle() {
        String tempPath = StoragePaths.getRootStoragePath();
        StringBuffer sb = new StringBuffer();
        sb.append(tempPath).append("/amihuanji").append("/temp").append("/private_contact")
                .append(".").append("txt");

        return sb.toString();
    };

    @Override
    public Object getID() {
        return "private_contact";
    }
    @Override
    public void onBatchApplied(ContentProviderResult[] results) {
        // Results whose URI is not a raw contact URI are skipped; each raw contact result triggers
        // a lookup, a query and an insert.
        for (ContentProviderResult result : results) {
            Logger.d("ContentProvide result uri = " + result.uri);
            if (!isRawContactUri(result.uri)) {
                continue;
            }
            ContentResolver resolver = DataGhostApp.getInstance().getContentResolver();
            // Resolves the raw contact to its aggregate contact lookup URI, then queries that URI
            // for the contact _id. A failed or empty query leaves contactId at -1.
            Uri lookupUri = RawContacts.getContactLookupUri(resolver, result.uri);
            Cursor c = null;
            int contactId = -1;
            try {
                c = resolver.query(lookupUri, new String[] { "_id" }, null, null, null);
                if (c != null) {
                    if (c.moveToNext()) {
                        contactId = c.getInt(c.getColumnIndex("_id"));
                    }
                }
            } catch (Exception e) {
                // 查询失败时联系人id保持为-1
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            if(contactId == -1){
                Logger.d("no contact found");
            }

            Logger.d("look up uri = " + lookupUri);
            String lookupKey = null;
            if (lookupUri != null && lookupUri.getPathSegments().size() >= 3) {
                lookupKey = (lookupUri.getPathSegments().get(2));
            }
            Uri uri = Uri.withAppendedPath(
                    Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,"private_contacts_lookup"), lookupKey);
            ContentValues values = new ContentValues();
            // The row written under the lookup key carries the contact id that was found, which is
            // -1 when the lookup failed; the insert happens either way.
            values.put("_id", contactId);
            resolver.insert(uri, values);
        }
    }
    private boolean isRawContactUri(Uri uri) {
        if(uri!=null){
            // A plain substring test on the string form, so any URI containing the raw_contacts
            // path under the contacts authority counts, including one with an appended id.
            return uri.toString().contains("content://com.android.contacts/raw_contacts");
        }else{
            return false;
        }
    }
}
