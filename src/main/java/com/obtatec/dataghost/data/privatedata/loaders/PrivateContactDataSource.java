/*
 * Supplies PrivateContactProvider with contact detail rows read from the contacts-authority
 * data_all table, tagged as private contacts.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.net.Uri;
import android.provider.ContactsContract;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.restore.ContactDataDao;

/**
 * 私密联系人明细数据源
 *
 */
public class PrivateContactDataSource extends ContactDataDao {

	@Override
	protected Uri getContentUri() {
		return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "data_all");
	}

	@Override
	public DataType getDataType() {
		return DataType.PRIVATE_CONTACT;
	}

	@Override
	public Object getID() {
		// This is the same ID that PrivateContactProvider returns, so both report under
		// private_contact.
		return "private_contact";
	}

}
