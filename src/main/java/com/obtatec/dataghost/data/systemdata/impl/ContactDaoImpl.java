/*
 * Reads raw contacts with their account name and type, starred flag and _id, then attaches the
 * data rows whose raw contact id matches, so each contact carries its detail rows. Without a
 * condition it reads only non-deleted rows and leaves out contacts of two fixed account types and
 * of account types matching SIM, UIM or sim. For restore, each contact becomes a raw contact
 * insert followed by inserts of its non-photo data rows that take their raw contact id from that
 * insert, stopping once the batch holds 499 operations. getEntityList rebuilds contacts from JSON.
 */
package com.obtatec.dataghost.data.systemdata.impl;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.DataBaseDao;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.data.systemdata.entity.ContactDataEntity;
import com.obtatec.dataghost.data.systemdata.entity.ContactEntity;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactDaoImpl extends DataBaseDao {

	/**
	 * Copies only account name, account type, starred and _id from the current row; the detail
	 * rows are attached later by addSubEntity.
	 */
	@Override
	protected IEntity buildEntity(Cursor cursor) {
		ContactEntity contactEntity = new ContactEntity();
		contactEntity.setAccountName(cursor.getString(cursor
				.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)));
		contactEntity.setAccountType(cursor.getString(cursor
				.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)));
		contactEntity.setStarred(cursor.getInt(cursor
				.getColumnIndex(ContactsContract.RawContacts.STARRED)));
		contactEntity.setId(cursor.getLong(cursor
				.getColumnIndex(ContactsContract.RawContacts._ID)));

		return contactEntity;
	}

	@Override
	protected Uri getReadContentUri() {
		return ContactsContract.RawContacts.CONTENT_URI;
	}

	@Override
	protected Uri getWriteContentUri() {
		return ContactsContract.RawContacts.CONTENT_URI;
	}

	/**
	 * 对contactData返回结果加工：根据rawcontact_id给contact赋相应的contactData值;
	 */
	@Override
	public List<IEntity> queryByCondition(IQueryCondition condition) {
		if (condition == null) {
			condition = getContactsDefaultCondition();
		}
		List<IEntity> contactEntityList = super.queryByCondition(condition);
		contactEntityList = addSubEntity(contactEntityList);
		return contactEntityList;
	}

	@Override
	public int getCountByCondition(IQueryCondition condition) {
		if (condition == null) {
			condition = getContactsDefaultCondition();
		}
		return super.getCountByCondition(condition);
	}

	/**
	 * Rows pass when deleted is 0 and the account type is null or differs from both listed types
	 * and contains none of the patterns SIM, UIM or sim; contacts with no account type are kept.
	 */
	private DataBaseCondition getContactsDefaultCondition() {
		DataBaseCondition condition = new DataBaseCondition();
		StringBuilder sb = new StringBuilder();
		sb.append("deleted = 0 ");
		// 手机QQ、微信及SIM/UIM卡的联系人不备份
		sb.append("and ");
		sb.append("(account_type is null or (account_type != 'com.tencent.mm.account'"
				+ " and account_type != 'com.tencent.mobileqq.account'"
				+ " and account_type not like '%SIM%'"
				+ " and account_type not like '%UIM%'"
				+ " and account_type not like '%sim%'))");
		
		condition.setSelection(sb.toString());
		// The final selection is logged at warning level each time this default is built.
		LogUtil.w("联系人恢复查询SQL:" + sb.toString());
		return condition;
	}

	/**
	 * 增加子表（如果有）数据
	 * 
	 * @param contactEntityList
	 * @return 已加入子表数据的联系人列表
	 */
	private List<IEntity> addSubEntity(List<IEntity> contactEntityList) {
		// Collects the _id of each contact; if there are none, the list is returned unchanged and
		// no data query is made.
		List<Long> contactIds = new ArrayList<Long>();
		for (IEntity contactEntity : contactEntityList) {
			Long contactId = ((ContactEntity) contactEntity).getId();
			contactIds.add(contactId);
		}
		if (contactIds.isEmpty()) {
			LogUtil.i("联系人主表数据为空，所以不必再从子表取值");
			return contactEntityList;
		}
		List<IEntity> contactDataList = getContactDataList(contactIds);
		// Each data row is compared against each contact by raw contact id; for example, data rows
		// with ids 5, 5 and 8 give contact 5 two entries and contact 8 one, and rows matching no
		// contact are dropped.
		for (IEntity contactEntity : contactEntityList) {
			for (IEntity contactDataEntity : contactDataList) {
				long contactId = ((ContactEntity) contactEntity).getId();
				long rowContactId = ((ContactDataEntity) contactDataEntity)
						.getRowContactId();
				if (contactId == rowContactId) {
					((ContactEntity) contactEntity).getSubEntities().add(
							(ContactDataEntity) contactDataEntity);
				}
			}
		}
		return contactEntityList;
	}

	/**
	 * 根据rawContactIds取相应的contactDataEntity的List值
	 * 
	 * @param rawContactIds
	 * @return 对应的contactDataEntity列表
	 */
	protected List<IEntity> getContactDataList(List<Long> rawContactIds) {
		// A new ContactDataDaoImpl is created on each call, and all data rows are fetched in one
		// query with an IN list over the raw contact ids.
		ContactDataDaoImpl contactDataDao = new ContactDataDaoImpl();
		DataBaseCondition dataCondition = new DataBaseCondition();
		dataCondition.setSelection(CommonUtil.buildInSql(
				ContactsContract.Data.RAW_CONTACT_ID, rawContactIds));
		List<IEntity> contactDataList = contactDataDao
				.queryByCondition(dataCondition);
		return contactDataList;
	}

	@Override
	protected void addContentProviderOperation(IEntity contactEntity,
			DataBaseOprate opt, List<ContentProviderOperation> cpoList) {
		// 由于批量操作需要对方的id，但是这个id是未知的，所以需要利用操作的偏移量来获取，如下获取的恰好是当前要插入的时候在集合中的偏移量
		int index = cpoList.size();
		switch (opt) {
		case INSERT:
			// With 10 operations already queued, the raw contact insert lands at index 10 and each
			// data insert reads its raw contact id from result 10.
			ContactEntity contact = (ContactEntity) contactEntity;
			// 向raw_contact插入数据
			cpoList.add(ContentProviderOperation
					.newInsert(getWriteContentUri())
					.withValues(contact.buildContentValues()).build());

			// 向data插入数据
			List<ContactDataEntity> contactDataEntity = contact
					.getSubEntities();
			for (ContactDataEntity dataEntity : contactDataEntity) {
				// 头像数据不进行恢复
				if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(dataEntity
						.getMimeType())) {
					LogUtil.d("暂不支持联系人头像的备份恢复");
					continue;
				} else {
					cpoList.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValues(dataEntity.buildContentValues())
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, index)
							.build());
					// 当操作数将要超过500时，跳出循环，说明上层未能正确截断，需要及时修复代码。
					if (cpoList.size() >= 499) {
						// For example, with 495 operations queued the raw contact takes index 495
						// and three data rows bring the size to 499, after which the remaining
						// data rows of this contact are not queued and the contact is logged.
						String contactInfo = "已经将要超过500的限制，此联系人信息为=" + contact;
						LogUtil.e(contactInfo);
						break;
					}
				}
			}
			break;
		// Only INSERT queues operations; other values are just logged.
		default:
			LogUtil.e("暂不支持除insert之外的其他类型操作");
			break;
		}
	}

	@Override
	public String getFilePath() {
		// Root storage directory plus the fixed temp subpath ending in contact.txt.
		String rootDir = AmiDataStorage.getRootStorage();
		StringBuffer sb = new StringBuffer();
		sb.append(rootDir).append("/amihuanji")
				.append("/temp").append("/contact")
				.append(".").append("txt");
		return sb.toString();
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
	public List<IEntity> getEntityList(String entityListStr) throws Exception {
		// Parses JSON as a list of ContactEntity; a null or empty result becomes a new empty list.
		ObjectMapper objectMapper = CommonUtil.getObjectMapper();
		List list = objectMapper.readValue(entityListStr,
				new TypeReference<List<ContactEntity>>() {
				});
		if (CommonUtil.isEmpty(list)) {
			return new ArrayList<IEntity>();
		}
		return list;
	}

}
