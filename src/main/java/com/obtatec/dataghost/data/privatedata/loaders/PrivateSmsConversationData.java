/*
 * Supplies the hooks the system-data DAO base needs for private SMS conversations. Each cursor row
 * becomes an entity carrying only its number. getBackupTitle names a text file in a temp folder
 * under the storage root. parseEntities reads that JSON back into entities.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.database.Cursor;
import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.privatedata.items.SmsConversationEntity;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateSmsConversationData extends AbstractSystemDao {

	@Override
	public String getBackupTitle() {
		String backupPath = StoragePaths.getRootPath();
		StringBuffer sb = new StringBuffer();
		// Example: with root /sdcard the result is
		// /sdcard/amihuanji/temp/private_sms_conversations.txt.
		sb.append(backupPath).append("/amihuanji").append("/temp").append("/private_sms_conversations").append(".").append("txt");
		return sb.toString();
	}

	@Override
	public DataType getDataType() {
		// PrivateSmsData returns the same type but a different ID.
		return DataType.PRIVATE_SMS;
	}

	@Override
	protected Md5Hashable createEntity(Cursor cursor) {
		SmsConversationEntity sce = new SmsConversationEntity();
		// Only the number column is copied; the row's other columns are ignored.
		sce.setNumber(cursor.getString(cursor.getColumnIndex("number")));
		return sce;
	}

	@Override
	public Object getID() {
		return "private_sms_conversations";
	}

	@Override
	public List<Md5Hashable> parseEntities(String content) throws Exception {
		ObjectMapper objMapper = CommonUtil.getObjectMapper();
		// The token fixes the element type Jackson builds; the raw List cast lets that list pass
		// as List<Md5Hashable>.
		List<Md5Hashable> sce = (List) objMapper.readValue(content, new SmsConversationTypeReference(this));
		// When CommonUtil.isEmpty reports the list empty, a new empty list is returned in its
		// place.
		if (CommonUtil.isEmpty(sce)) {
			return new ArrayList<Md5Hashable>();
		}
		return sce;
	}
	
	@Override
	protected Uri getContentUri() {
		return Uri.parse("content://mms-sms/conversations/privateContact/");
	}
	
    @Override
	protected Uri getAuthorityUri() {
		return Uri.parse("content://mms-sms/contactspriv");
	}
}
