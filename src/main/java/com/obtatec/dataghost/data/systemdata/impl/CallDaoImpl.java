/*
 * Maps call log rows to call entities holding the number, date, type and duration, reading and
 * writing the call log content URI, and rebuilds entities from JSON text for restore. It declares
 * no constructor or shared instance, so callers create instances with new.
 */
package com.obtatec.dataghost.data.systemdata.impl;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.DataBaseDao;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.data.systemdata.entity.CallEntity;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CallDaoImpl extends DataBaseDao {

	@Override
	protected IEntity buildEntity(Cursor cursor) {

		CallEntity callEntity = new CallEntity();
		// A null number is stored as an empty string, and a number of 30 or more characters keeps
		// only its first 30; for example a 35-character value is cut to 30.
		String number = cursor.getString(cursor
				.getColumnIndex(CallLog.Calls.NUMBER));
		if (number == null) {
			number = "";
		} else {
			if (number.length() >= 30) {
				number = number.substring(0, 30);
			}
		}

		callEntity.setNumber(number);
		callEntity.setDate((cursor.getLong(cursor
				.getColumnIndex(CallLog.Calls.DATE))));
		callEntity.setType(cursor.getInt(cursor
				.getColumnIndex(CallLog.Calls.TYPE)));
		callEntity.setDuration(cursor.getLong(cursor
				.getColumnIndex(CallLog.Calls.DURATION)));
		return callEntity;
	}

	@Override
	protected Uri getReadContentUri() {
		return CallLog.Calls.CONTENT_URI;
	}

	@Override
	protected Uri getWriteContentUri() {
		return CallLog.Calls.CONTENT_URI;
	}

	@Override
	public String getFilePath() {
		// Root storage directory plus the fixed temp subpath ending in call.txt.
		String rootDir = AmiDataStorage.getRootStorage();
		StringBuffer sb = new StringBuffer();
		sb.append(rootDir).append("/amihuanji")
				.append("/temp").append("/call")
				.append(".").append("txt");
		return sb.toString();
	}

	@Override
	public DataType getDataType() {
		return DataType.CALL;
	}

	@Override
	public Object getID() {
		return "calls";
	}

	@Override
	public List<IEntity> getEntityList(String entityListStr) throws Exception {
		// Parses JSON as a list of CallEntity; a null or empty result becomes a new empty list.
		ObjectMapper objectMapper = CommonUtil.getObjectMapper();
		List list = objectMapper.readValue(entityListStr,
				new TypeReference<List<CallEntity>>() {
				});
		if (CommonUtil.isEmpty(list)) {
			return new ArrayList<IEntity>();
		}
		return list;
	}
}
