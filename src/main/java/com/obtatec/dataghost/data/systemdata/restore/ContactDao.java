/*
 * Reads raw contacts and their data rows from the contacts provider for backup, and turns restored
 * contacts into provider batch operations. A query first loads raw contacts under a default
 * account filter. It then fetches all their data rows in one IN query and attaches each row to its
 * contact by raw contact id. Before export, group membership rows get their group title from the
 * local groups; on restore, that title is mapped back to a local group id. New contacts become one
 * insert plus back-referenced data inserts, and duplicates become an update that rewrites only
 * group membership.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.ContactDataEntity;
import com.obtatec.dataghost.data.systemdata.entity.ContactEntity;
import com.obtatec.dataghost.data.systemdata.entity.ContactGroupEntity;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactDao extends AbstractSystemDao {
    /**
     * Builds a contact from the current cursor row with only account name, account type, starred
     * flag and row id; data rows are attached later by attachSubEntities.
     */
    @Override
    protected Md5Hashable createEntity(final Cursor cursor) {
        final ContactEntity contact = new ContactEntity();
        contact.setAccountName(cursor.getString(cursor
                .getColumnIndex(RawContacts.ACCOUNT_NAME)));
        contact.setAccountType(cursor.getString(cursor
                .getColumnIndex(RawContacts.ACCOUNT_TYPE)));
        // The starred value is taken from the starred column.
        contact.setStarred(cursor.getInt(cursor
                .getColumnIndex(RawContacts.STARRED)));
        // The row id is what attachSubEntities matches data rows against and what the update path
        // uses in its _id selection.
        contact.setId(cursor.getLong(cursor
                .getColumnIndex(RawContacts._ID)));
        return contact;
    }

    /**
     * Both the query URI and the authority URI point at the raw contacts table, so inserts and
     * updates target the same table that queries read.
     */
    @Override
    protected Uri getContentUri() {
        return RawContacts.CONTENT_URI;
    }

    @Override
    protected Uri getAuthorityUri() {
        return RawContacts.CONTENT_URI;
    }

    /**
     * A null marker falls back to the default account filter, so a full query skips deleted and
     * excluded-account contacts; the results then get their data rows attached.
     */
    @Override
    public List<Md5Hashable> queryEntities(final DataMarker marker) {
        return attachSubEntities(super.queryEntities(null == marker ? buildDefaultSelection()
                : marker));
    }

    /**
     * Uses the same null fallback as queryEntities, so counts and queries agree on which contacts
     * are included.
     */
    @Override
    public int countRecords(final DataMarker marker) {
        return super.countRecords(null == marker ? buildDefaultSelection() : marker);
    }

    /**
     * 按账户类型筛选联系人的默认查询条件
     *
     * @return DataBaseCondition
     */
    private DataBaseCondition buildDefaultSelection() {
        final DataBaseCondition dataBaseSelection = new DataBaseCondition();
        // Keeps rows not marked deleted whose account type is either null or is none of the two
        // named messaging accounts and contains none of SIM, UIM or sim. For example, a type
        // containing "SIM" is dropped and a null type is kept. The explicit null test is needed
        // because a SQL comparison with null is never true, so null-type rows would otherwise fall
        // out.
        final String selection = "deleted = 0 "
                + "and "
                + "(account_type is null or (account_type != 'com.tencent.mm.account'"
                + " and account_type != 'com.tencent.mobileqq.account'"
                + " and account_type not like '%SIM%'"
                + " and account_type not like '%UIM%'"
                + " and account_type not like '%sim%'))";
        dataBaseSelection.setSelection(selection);
        Logger.info("联系人恢复查询SQL:" + selection);
        return dataBaseSelection;
    }

    /**
     * Collects the ids of all contacts and fetches their data rows in one query. It then links
     * each row to every contact whose id equals its raw contact id, so the nested loop makes
     * contacts times rows comparisons. The same list is returned, changed in place.
     */
    private List<Md5Hashable> attachSubEntities(List<Md5Hashable> contacts) {
        final List<Long> contactIds = new ArrayList<>();
        for (final Md5Hashable md5Hashable : contacts) {
            contactIds.add(((ContactEntity) md5Hashable).getId());
        }
        // With no contacts there are no ids, so the data-row query is skipped and no IN clause
        // over an empty list is built.
        if (contactIds.isEmpty()) {
            Logger.verbose("联系人主表数据为空，所以不必再从子表取值");
        } else {
            final List<Md5Hashable> contactDatas = querySubEntities(contactIds);
            for (final Md5Hashable md5Hashable : contacts) {
                for (final Md5Hashable md5Hashable2 : contactDatas) {
                    if (((ContactEntity) md5Hashable).getId() == ((ContactDataEntity) md5Hashable2)
                            .getRowContactId()) {
                        ((ContactEntity) md5Hashable).getSubEntities().add(
                                (ContactDataEntity) md5Hashable2);
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Loads data rows for the given raw contact ids through ContactDataDao, restricted by an IN
     * clause on raw_contact_id.
     */
    protected List<Md5Hashable> querySubEntities(final List<Long> contactIds) {
        final ContactDataDao contactDataDao = new ContactDataDao();
        final DataBaseCondition dataBaseCondition = new DataBaseCondition();
        dataBaseCondition.setSelection(CommonUtil.buildInClause("raw_contact_id", contactIds));
        return contactDataDao.queryEntities(dataBaseCondition);
    }

    /**
     * Appends the operations for one contact to the list passed in. Order inside the list matters,
     * because data rows refer back to the contact insert by its position.
     */
    @Override
    protected void addOperation(final Md5Hashable entity, final DataBaseOprate operate,
            List<ContentProviderOperation> operations) {
        ContentProviderOperation.Builder builder = null;
        // Position the contact's own operation takes in the list. For example, if the list already
        // holds 3 operations, the insert lands at index 3 and each data row back-references result
        // 3 for its raw_contact_id.
        final int backRefIndex = operations.size();
        final ContactEntity contact = (ContactEntity) entity;
        @SuppressWarnings("unchecked")
        final List<ContactDataEntity> contactDatas = contact.getSubEntities();
        switch (operate) {
            case INSERT:
                // The raw contact insert must be added before its data rows so the back-reference
                // index points at it.
                builder = ContentProviderOperation.newInsert(getAuthorityUri());
                builder.withValues(contact.buildContentValues());
                operations.add(builder.build());
                // Each non-photo data row becomes an insert into the data table, with
                // raw_contact_id filled at apply time from the new contact's id.
                for (final ContactDataEntity data : contactDatas) {
                    // Photo rows are skipped on both the insert and update paths.
                    if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(data
                            .getMimeType())) {
                        Logger.debug("暂不支持联系人头像的备份恢复");
                        continue;
                    } else {
                        builder = ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI);
                        builder.withValues(data.buildContentValues());
                        builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone
                                .RAW_CONTACT_ID, backRefIndex);
                        operations.add(builder.build());
                        // Stops adding this contact's data rows once the list holds 499
                        // operations; the rows left over for this contact are not queued.
                        if (operations.size() >= 499) {
                            Logger.warn("已经将要超过500的限制，此联系人信息为=" + entity);
                            break;
                        }
                    }
                }
                break;
            // For a duplicate contact, the raw contact is updated by its _id and its existing
            // group membership rows are deleted. Only the membership rows from the entity are then
            // inserted again; other data kinds in the provider stay as they are.
            case UPATE:
                // 先更新联系人的基本信息
                builder = ContentProviderOperation.newUpdate(getAuthorityUri());
                builder.withSelection("_id = ? ", new String[] {
                        String.valueOf(contact.getId())
                });
                builder.withValues(contact.buildContentValues());
                operations.add(builder.build());
                // 然后，删除联系人的分组数据
                final ArrayList<String> groupList = new ArrayList<String>();
                groupList.add(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
                // Deletes only this contact's rows whose mimetype is group membership, using an IN
                // clause with that single type.
                builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder.withSelection("raw_contact_id = ? AND "
                        + CommonUtil.buildInClause(Data.MIMETYPE, groupList), new String[] {
                        String.valueOf(contact.getId())
                });
                operations.add(builder.build());
                // 再重新添加
                for (final ContactDataEntity data : contactDatas) {
                    if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(data
                            .getMimeType())) {
                        Logger.debug("暂不支持联系人头像的备份恢复");
                        continue;
                    } else {
                        // Non-membership rows are not written on update, matching the delete
                        // above, which removed only membership rows.
                        if (data.getMimeType().equals(
                                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)) {
                            builder = ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI);
                            builder.withValues(data.buildContentValues());
                            // The raw_contact_id is set directly to the existing contact's id
                            // instead of through a back reference, because the contact row already
                            // exists.
                            builder.withValue(
                                    ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                    String.valueOf(contact.getId()));
                            operations.add(builder.build());
                        }
                        // Checked after every non-photo row, so the 499 limit counts toward the
                        // stop even when the row was not a membership row.
                        if (operations.size() >= 499) {
                            Logger.warn("已经将要超过500的限制，此联系人信息为=" + entity);
                            break;
                        }
                    }
                }
                break;
            // Any operation other than INSERT and UPATE queues nothing for this contact.
            default:
                Logger.warn("暂不支持除insert之外的其他类型操作");
                break;
        }
    }

    @Override
    public String getBackupTitle() {
        // Builds the path root/amihuanji/temp/contact_item.txt under the storage root path.
        final StringBuffer builder = new StringBuffer();
        builder.append(StoragePaths.getRootPath()).append("/amihuanji")
                .append("/temp").append("/contact_item");
        builder.append(".").append("txt");
        return builder.toString();
    }

    @Override
    public DataType getDataType() {
        return DataType.CONTACT;
    }

    @Override
    public Object getID() {
        return "contact";
    }

    @Override
    public List<Md5Hashable> parseEntities(final String JsonSrc) throws Exception {
        // Reads the JSON array into ContactEntity objects through ContactTypeReference; a result
        // that CommonUtil.isEmpty reports as empty is replaced by a new empty list.
        final List contacts = CommonUtil.getObjectMapper().readValue(JsonSrc,
                new ContactTypeReference(this));
        if (CommonUtil.isEmpty(contacts)) {
            return new ArrayList<>();
        }
        return contacts;
    }

    /**
     * 发送前，将联系人所属的群组id转为群组名称字段
     */
    @Override
    public List<Md5Hashable> filterForExport(final List<Md5Hashable> contacts) {
        final ContactGroupDao groupDao = new ContactGroupDao();
        final List<Md5Hashable> groups = query(groupDao.getContentUri(), null, null, null,
                null);
        // Maps group id, as a string, to group title. The data1 of a membership row holds the
        // group id as a string, so the key must be a string for the lookup to match.
        final HashMap<String, String> groupMap = new HashMap<String, String>();
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                final ContactGroupEntity group = (ContactGroupEntity) groups.get(i);
                groupMap.put(String.valueOf(group.getId()), group.getTt());
            }
        }
        for (int i = 0; i < contacts.size(); i++) {
            final ContactEntity contactEntity = (ContactEntity) contacts.get(i);
            final List<ContactDataEntity> contactDatas = contactEntity.getSubEntities();
            if (contactDatas != null && contactDatas.size() > 0) {
                for (int j = 0; j < contactDatas.size(); j++) {
                    final ContactDataEntity contactData = contactDatas.get(j);
                    if (contactData.getMimeType().equals(
                            GroupMembership.CONTENT_ITEM_TYPE)) {
                        Logger.debug("联系人群组id=" + contactData.getData1() + ",群组 title="
                                + groupMap.get(contactData.getData1()));
                        // An id with no local group sets a null title, and the restore step then
                        // leaves that row unmatched.
                        contactData.setGroupTitle(groupMap.get(contactData.getData1()));
                    }
                }
            }
        }
        Logger.debug("转换后发送联系人实体=" + contacts.toString());
        return contacts;
    }

    /**
     * 恢复时，按群组名称将联系人的群组id换成本机群组的id
     */
    @Override
    public List<Md5Hashable> transformForRestore(final List<Md5Hashable> contacts) {
        final ContactGroupDao groupDao = new ContactGroupDao();
        // Local groups on this device, read through query(); an empty list leaves every membership
        // row's data1 unchanged.
        final List<Md5Hashable> groups = query(groupDao.getContentUri(), null, null, null,
                null);
        for (int i = 0; i < contacts.size(); i++) {
            final ContactEntity contactEntity = (ContactEntity) contacts.get(i);
            final List<ContactDataEntity> contactDatas = contactEntity.getSubEntities();
            if (contactDatas != null && contactDatas.size() > 0) {
                for (int j = 0; j < contactDatas.size(); j++) {
                    final ContactDataEntity contactData = contactDatas.get(j);
                    if (contactData.getMimeType().equals(
                            GroupMembership.CONTENT_ITEM_TYPE)
                            && groups != null && groups.size() > 0) {
                        // Scans all local groups and takes the id of the group whose title
                        // matches. When several groups share the title the last match wins, and
                        // rows with no title or no match keep their old id.
                        for (int k = 0; k < groups.size(); k++) {
                            ContactGroupEntity group = (ContactGroupEntity) groups.get(k);
                            if (contactData.getGroupTitle() != null && contactData.getGroupTitle().equals(group.getTt())) {
                                Logger.debug("联系人群组旧id=" + contactData.getData1() + ",新id="
                                        + group.getId());
                                contactData.setData1(group.getId());
                            }
                        }

                    }
                }
            }
        }
        Logger.debug("转换后恢复联系人实体=" + contacts.toString());
        return contacts;
    }

    /**
     * Reads group rows from the given URI into ContactGroupEntity objects, setting the same fixed
     * account name and type on each. Any exception is logged and the groups read so far are
     * returned, so callers get an empty or partial list instead of an error.
     */
    private List<Md5Hashable> query(final Uri uri, final String[] projection, final String selection,
                                    final String[] selectionArgs, final String sortOrder) {
        Cursor cursor = null;
        List<Md5Hashable> entities = new ArrayList<>();
        try {
            cursor = DataGhostApp.getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            while (cursor != null && cursor.moveToNext()) {
                final ContactGroupEntity entity = new ContactGroupEntity();
                entity.setId(cursor.getLong(cursor
                        .getColumnIndex(ContactsContract.Groups._ID)));
                entity.setAn("Phone");
                entity.setAt("Local Phone Account");
                entity.setTt(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Groups.TITLE)));
                entity.setNt(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Groups.NOTES)));
                entity.setRo(cursor.getInt(cursor
                        .getColumnIndex(ContactsContract.Groups.GROUP_IS_READ_ONLY)));
                entity.setGv(cursor.getInt(cursor
                        .getColumnIndex(ContactsContract.Groups.GROUP_VISIBLE)));
                if (entity != null) {
                    entities.add(entity);
                }
            }
        } catch (final Exception e) {
            Logger.e(e);
        } finally {
            // The cursor is closed in finally on every path; a failure while closing is only
            // logged.
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (final Exception e2) {
                    Logger.warn("游标关闭失败");
                    Logger.e(e2);
                }
            }
        }
        return entities;
    }


    /**
     * Called with contacts judged to be duplicates. It applies them as UPATE operations through
     * applyOperations, and any exception is logged and reported as false.
     */
    @Override
    public boolean onDuplicatesFound(final List<Md5Hashable> entities) {
        boolean isUpdateSuccess = false;
        try {
            isUpdateSuccess = applyOperations(entities, DataBaseOprate.UPATE);
        } catch (final Exception e) {
            Logger.e(e);
        }
        Logger.debug("联系人更新数据 isUpdateSuccess=" + isUpdateSuccess);
        return isUpdateSuccess;
    }

}
