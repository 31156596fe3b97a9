/*
 * Reads and restores private call sessions from a contacts-authority table named
 * private_call_sessions, building on AbstractSystemDao. createEntity turns each cursor row into a
 * CallSessionEntity that holds only its number. parseEntities turns backed-up JSON back into
 * entities for restore. getID and getBackupTitle share the private_call_sessions token that
 * PrivateCallProvider uses to route restore files.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.privatedata.items.CallSessionEntity;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 私密通话会话数据源
 */
class PrivateCallSessionSource extends AbstractSystemDao {
	@Override
	public Object getID() {
		return "private_call_sessions";
	}

	@Override
	public String getBackupTitle() {
		String tempPath = StoragePaths.getRootStoragePath();
		StringBuffer sb = new StringBuffer();
		sb.append(tempPath).append("/amihuanji").append("/temp").append("/private_call_sessions")
				.append(".").append("txt");

		return sb.toString();
	}

	@Override
	public DataType getDataType() {
		return DataType.PRIVATE_CALL;
	}

	@Override
	protected Uri getContentUri() {
		// The content URI and the authority URI are identical; both point at the same table.
		return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "private_call_sessions");
	}

	@Override
	protected Uri getAuthorityUri() {
		return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "private_call_sessions");
	}

	@Override
	protected Md5Hashable createEntity(final Cursor cursor) {
		CallSessionEntity entity = new CallSessionEntity();
		entity.setNumber(cursor.getString(cursor.getColumnIndex("number")));
		return entity;
	}

	@Override
	public List<Md5Hashable> parseEntities(final String jsonValue) throws Exception {
		// The type reference built with this source tells the JSON mapper which element type to
		// create. When CommonUtil.isEmpty reports the parsed list empty, a new empty list is
		// returned in its place.
		CallSessionTypeReference typeReference = new CallSessionTypeReference(this);
		@SuppressWarnings("unchecked")
		List<Md5Hashable> result = (List) CommonUtil.getObjectMapper().readValue(
		        jsonValue, typeReference);
		if (CommonUtil.isEmpty(result)) {
			return new ArrayList<Md5Hashable>();
		}
		return result;
	}
}
