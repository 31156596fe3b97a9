/*
 * Reads and restores call-log rows flagged by the private_calls column, reusing CallDataSource for
 * cursor reading and restore. The content URI adds a fixed query parameter, and fillExtra copies
 * the flag onto each CallEntity. Both queryEntities and countRecords restrict the table to
 * private_calls = 1 and ignore the marker they receive.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.content.ContentProviderResult;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.CallEntity;
import com.obtatec.dataghost.data.systemdata.restore.CallDataSource;
import com.obtatec.dataghost.sdk.StoragePaths;

import java.util.List;

/**
 * 私密通话记录数据源<br>
 * 私密通话记录存放在系统Calls表中，以private_calls列区分。
 * 
 */
class PrivateCallItemSource extends CallDataSource {
	@Override
	protected Uri getContentUri() {
		return CallLog.Calls.CONTENT_URI
				.buildUpon()
				.appendQueryParameter("import_all_calls_key_value",
						"import_all_calls_key_value").build();
	}

	@Override
	protected CallEntity fillExtra(final CallEntity entity, final Cursor cursor) {
		// getColumnIndex returns -1 when the column is missing, so this read relies on the calls
		// table exposing private_calls.
		entity.setPri(cursor.getInt(cursor.getColumnIndex("private_calls")));
		return entity;
	}

	@Override
	public String getBackupTitle() {
		String tempPath = StoragePaths.getRootStoragePath();
		StringBuffer sb = new StringBuffer();
		// The file name contains private_call_items, the token PrivateCallProvider.removeItems
		// matches to route a backup file back to this source.
		sb.append(tempPath).append("/amihuanji").append("/temp").append("/private_call_items")
				.append(".").append("txt");

		return sb.toString();
	}

	@Override
	public DataType getDataType() {
		return DataType.PRIVATE_CALL;
	}

	@Override
	public Object getID() {
		return "private_call_items";
	}

	@Override
	public List<Md5Hashable> queryEntities(final DataMarker marker) {
		// 只查询私密通话记录
		DataBaseCondition condition = new DataBaseCondition();
		condition.setSelection("private_calls = 1");

		return super.queryEntities(condition);

	}

	@Override
	public int countRecords(DataMarker marker) {
		DataBaseCondition condition = new DataBaseCondition();
		condition.setSelection("private_calls = 1");
		return super.countRecords(condition);
	}

	@Override
	public void onBatchApplied(ContentProviderResult[] results) {
	    super.onBatchApplied(results);
	}
}
