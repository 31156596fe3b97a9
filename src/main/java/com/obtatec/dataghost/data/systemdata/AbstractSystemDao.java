/*
 * Provides the shared workflow for data sources backed by an Android content provider. Subclasses
 * supply the read and write URIs, turn cursor rows into entities, parse backup JSON and give an
 * ID. The base class queries, inserts in batches, exports to a JSON backup file and restores from
 * one. Restore reads a file, lets a hook transform its entities and sends them through
 * insertEntities. insertEntities first drops records whose MD5 already exists in the provider, and
 * it rebuilds entityIndex from a full query on every call.
 */
package com.obtatec.dataghost.data.systemdata;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.systemdata.entity.ContactEntity;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ConfigFileReader;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractSystemDao implements SystemDataSource {

	/**
	 * Maps each stored entity's MD5 to that entity and is rebuilt by loadExistingKeys; when two
	 * stored rows share a hash, the later one wins. filterDuplicates reads it to copy the stored
	 * id onto duplicate contacts.
	 */
	private HashMap<String, Md5Hashable> entityIndex;

	/**
	 * A null marker passes the cast unchanged and means no filter; any marker that is not a
	 * DataBaseCondition yields an empty list.
	 */
	@Override
	public List<Md5Hashable> queryEntities(DataMarker marker) {
		if (marker == null || marker instanceof DataBaseCondition) {
			return queryEntitiesByCondition((DataBaseCondition) marker);
		} else {
			Logger.error("只接收DataBaseCondition类型的查询条件");
			return new ArrayList<Md5Hashable>();
		}
	}

	/**
	 * Converts each row with createEntity and skips rows it maps to null. A null cursor gives an
	 * empty list. An exception ends the loop but still returns the entities built before it, and a
	 * non-null cursor is closed either way.
	 */
	private List<Md5Hashable> query(Uri authorityUri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<Md5Hashable> result = new ArrayList<Md5Hashable>();
		Cursor cursor = null;
		try {
			cursor = DataGhostApp.getContext().getContentResolver()
					.query(authorityUri, projection, selection, selectionArgs, sortOrder);
			while (cursor != null && cursor.moveToNext()) {
				Md5Hashable entity = createEntity(cursor);
				if (entity != null) {
					result.add(entity);
				}
			}
		} catch (Exception exception) {
			Logger.e(exception);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception exception) {
					Logger.error("游标关闭失败");
					Logger.e(exception);
				}
			}
		}
		return result;
	}

	/**
	 * Applies the condition's projection, selection, arguments and sort order to getContentUri; a
	 * null condition reads every row.
	 */
	protected List<Md5Hashable> queryEntitiesByCondition(DataBaseCondition condition) {
		if (condition != null) {
			String[] projection = condition.getProjection();
			String selection = condition.getSelection();
			String[] selectionArgs = condition.getSelectionArgs();
			String sortOrder = condition.getSortOrder();
			return query(getContentUri(), projection, selection, selectionArgs, sortOrder);
		} else {
			return query(getContentUri(), null, null, null, null);
		}
	}

	/**
	 * Called once per row with the cursor positioned on it; returning null leaves that row out.
	 */
	protected abstract Md5Hashable createEntity(Cursor cursor);

	/**
	 * Any exception from duplicate filtering or batch writing gives false, and batches applied
	 * before the failure stay written.
	 */
	@Override
	public boolean insertEntities(List<Md5Hashable> entities) {
		try {
			return applyOperations(filterDuplicates(entities), DataBaseOprate.INSERT);
		} catch (Exception exception) {
			Logger.e(exception);
			return false;
		}
	}

	/**
	 * Keeps entities whose MD5 is not among the stored ones. Input entries are not checked against
	 * each other, so two equal new entities are both inserted. Only ContactEntity duplicates take
	 * the stored row's id and go to onDuplicatesFound, which runs even with an empty list.
	 */
	private List<Md5Hashable> filterDuplicates(List<Md5Hashable> entities) {
		Set<String> md5Values = loadExistingKeys();
		List<Md5Hashable> insertEntities = new ArrayList<Md5Hashable>();
		List<Md5Hashable> duplicateEnities = new ArrayList<Md5Hashable>();
		for (Md5Hashable entity : entities) {
			String md5Key = entity.computeFullMD5Value();
			if (!md5Values.contains(md5Key)) {
				insertEntities.add(entity);
			} else {
				Logger.info("发现重复项：" + entity.toString());
				if (entity instanceof ContactEntity) {
					ContactEntity entity1 = (ContactEntity) entity;
					ContactEntity entity2 = (ContactEntity) entityIndex.get(md5Key);
					entity1.id = entity2.getId();
					duplicateEnities.add(entity1);
				}
			}
		}
		onDuplicatesFound(duplicateEnities);
		Logger.info("共" + entities.size() + "条数据，其中非重复项" + insertEntities.size() + "条");
		return insertEntities;
	}

	/**
	 * Subclass hook; the base ignores the duplicates, and filterDuplicates discards the return
	 * value.
	 */
	public boolean onDuplicatesFound(List<Md5Hashable> entities) {
		return true;
	}

	/**
	 * Loads every stored row through queryEntities(null) and replaces entityIndex as a side
	 * effect.
	 */
	private Set<String> loadExistingKeys() {
		List<Md5Hashable> list = queryEntities(null);
		entityIndex = new HashMap<String, Md5Hashable>();
		Set<String> key = new HashSet<String>();
		for (Md5Hashable entity : list) {
			String md5key = entity.computeFullMD5Value();
			key.add(md5key);
			entityIndex.put(md5key, entity);
		}
		return key;
	}

	/**
	 * Splits the operations into lists of at most getBatchSize entries and applies each list with
	 * its own applyBatch call, so a failing batch does not undo earlier ones. With the default
	 * 400, 1000 entities give batches of 400, 400 and 200. A list that CommonUtil.isEmpty reports
	 * as empty returns true without touching the provider.
	 */
	protected boolean applyOperations(List<Md5Hashable> entities, DataBaseOprate policy) throws Exception {
		if (!CommonUtil.isEmpty(entities)) {
			List<List<ContentProviderOperation>> batchOperations = new ArrayList<List<ContentProviderOperation>>();
			List<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			batchOperations.add(operations);
			int batchLimit = getBatchSize();

			for (Md5Hashable hashable : entities) {
				if (operations.size() >= batchLimit) {
					operations = new ArrayList<ContentProviderOperation>();
					batchOperations.add(operations);
				}
				addOperation(hashable, policy, operations);
			}

			for (List<ContentProviderOperation> batch : batchOperations) {
				Logger.info("即将处理批量数据：" + batch.size() + "条");
				// applyBatch needs the authority string, taken from getAuthorityUri rather than
				// from the read URI.
				String authority = getAuthorityUri().getAuthority().toString();
				ContentProviderResult[] results = DataGhostApp.getContext().getContentResolver().applyBatch(authority, (ArrayList<ContentProviderOperation>) batch);
				onBatchApplied(results);
				Logger.info("成功处理批量数据：" + results.length + "条");
			}
		}
		return true;
	}

	protected abstract Uri getContentUri();

	protected abstract Uri getAuthorityUri();

	/**
	 * Each entity must be a DatabaseEntity or the cast throws. Null content values skip the
	 * entity. INSERT and UPATE target getAuthorityUri, and any other policy throws
	 * IllegalArgumentException.
	 */
	protected void addOperation(Md5Hashable hashable, DataBaseOprate optPolicy, List<ContentProviderOperation> operations) {
		DatabaseEntity entity = (DatabaseEntity) hashable;
		ContentValues values = entity.buildContentValues();
		if (values != null) {
			switch (optPolicy) {
			case INSERT:
				operations.add(ContentProviderOperation.newInsert(getAuthorityUri()).withValues(values).build());
				break;
			case UPATE:
				operations.add(ContentProviderOperation.newUpdate(getAuthorityUri()).withValues(values).build());
				break;
			default:
				throw new IllegalArgumentException(optPolicy.toString());
			}
		}

	}

	/**
	 * Hook that receives each batch's results after it is applied; the base does nothing.
	 */
	public void onBatchApplied(ContentProviderResult[] results) {

	}

	public int getBatchSize() {
		return 400;
	}

	/**
	 * Queries, filters through filterForExport, then writes one JSON file named by getBackupTitle,
	 * and each written file becomes a SendDataInfo tagged with getID. An empty result, a failed
	 * write or an unsupported marker gives an empty list.
	 */
	@Override
	public List<SendDataInfo> buildSendDataInfos(DataMarker marker) {
		if (marker == null || marker instanceof DataBaseCondition) {
			List<Md5Hashable> entities = queryEntities(marker);
			entities = filterForExport(entities);
			if (CommonUtil.isEmpty(entities)) {
				Logger.info("查询出的数据数量为空");
				return new ArrayList<SendDataInfo>();
			} else {
				List<String> titles = writeBackupFile(entities);
				List<SendDataInfo> sendDataInfos = new ArrayList<SendDataInfo>();
				for (String title : titles) {
					sendDataInfos.add(new SendDataInfo(title, getID()));
				}
				return sendDataInfos;
			}
		} else {
			Logger.error("只接收DataBaseCondition类型的查询条件");
			return new ArrayList<SendDataInfo>();
		}
	}

	public List<Md5Hashable> filterForExport(List<Md5Hashable> entities) {
		return entities;
	}

	/**
	 * Estimates backup size from the count alone. A count of 0 gives no entry. Otherwise
	 * MathUtil.multiply(count, 2.0) is truncated to long and raised to at least 1000, so a result
	 * of 600 becomes 1000.
	 */
	@Override
	public List<SendDataInfo> buildSizedSendInfo(DataMarker marker) {
		if (marker == null || marker instanceof DataBaseCondition) {
			List<SendDataInfo> infos = new ArrayList<SendDataInfo>();
			String title = getBackupTitle();
			long count = countRecords(marker);

			if (count != 0) {
				long backupSize = (long) MathUtil.multiply(count, 2.0);
				if (backupSize < 1000) {
					backupSize = 1000;// 最小值1k
				}
				infos.add(new SendDataInfo(title, getID(), backupSize));
			}
			return infos;
		} else {
			Logger.error("只接收DataBaseCondition类型的查询条件");
			return new ArrayList<SendDataInfo>();
		}
	}

	/**
	 * Returns the backup title as the file name only when writing succeeds, otherwise an empty
	 * list.
	 */
	private List<String> writeBackupFile(List<Md5Hashable> entities) {
		List<String> fileNames = new ArrayList<String>();
		if (entities.isEmpty()) {
			Logger.error("没有获取到数据entity，停止生成临时备份文件");
			return fileNames;
		}
		String json = entitiesToJson(entities);
		String fileName = getBackupTitle();
		Logger.info("已获取" + entities.size() + "条数据，立即生成临时备份文件:" + fileName);
		try {
			ConfigFileReader.writeFile(fileName, json);
			fileNames.add(fileName);
		} catch (Exception exception) {
			Logger.e(exception);
		}
		return fileNames;
	}

	/**
	 * Each entity is serialized with CommonUtil.toJson and reparsed into a JSONObject; an entity
	 * that fails either step is logged and left out.
	 */
	private String entitiesToJson(List<Md5Hashable> entities) {
		JSONArray array = new JSONArray();
		for (Md5Hashable hashable : entities) {
			try {
				String json = CommonUtil.toJson(hashable);
				JSONObject object = new JSONObject(json);
				array.put(object);
			} catch (Exception exception) {
				Logger.e(exception);
			}
		}
		return array.toString();
	}

	/**
	 * Follows the same marker rule as queryEntities: null counts every row, and any other marker
	 * type gives 0.
	 */
	@Override
	public int countRecords(DataMarker marker) {
		if (marker == null || marker instanceof DataBaseCondition) {
			return countByCondition((DataBaseCondition) marker);
		} else {
			Logger.error("只接收DataBaseCondition类型的查询条件");
			return 0;
		}
	}

	private int countByCondition(DataBaseCondition condition) {
		if (condition == null) {
			return countRows(getContentUri(), null, null, null, null);
		}
		String[] projection = condition.getProjection();
		String selection = condition.getSelection();
		String[] selectionArgs = condition.getSelectionArgs();
		String sortOrder = condition.getSortOrder();
		return countRows(getContentUri(), projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * Returns the cursor's row count, or 0 when the cursor is null or empty or the query throws; a
	 * non-null cursor is closed before returning.
	 */
	private int countRows(Uri authorityUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			cursor = DataGhostApp.getContext().getContentResolver().query(authorityUri, projection, selection, selectionArgs, sortOrder);
			if (cursor != null && cursor.moveToNext()) {
				return cursor.getCount();
			}
		} catch (Exception exception) {
			Logger.e(exception);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception exception) {
					Logger.error("游标关闭失败");
					Logger.e(exception);
				}
			}
		}
		return 0;
	}

	/**
	 * Tries every title even after a failure and returns true only if all succeed; an empty list
	 * gives true.
	 */
	@Override
	public boolean restoreFromFiles(List<String> titles) {
		boolean allSucceed = true;
		for (String title : titles) {
			if (!restoreFile(title)) {
				Logger.error(title + "恢复失败");
				allSucceed = false;
			} else {
				Logger.info(title + "恢复成功");
			}
		}
		return allSucceed;
	}

	/**
	 * A file yielding no entities counts as a failure. Otherwise the result is that of
	 * insertEntities, so restored rows also pass the MD5 duplicate filter.
	 */
	private boolean restoreFile(String fileTitle) {
		List<Md5Hashable> entities = transformForRestore(readEntitiesFromFile(fileTitle));
		if (entities.size() == 0) {
			Logger.error(fileTitle + "未得到entity数据，因此恢复数据失败");
			return false;
		}
		Logger.info("从临时备份文件中获取" + entities.size() + "条数据");
		return insertEntities(entities);
	}

	/**
	 * A null read and a JSON parse failure both give an empty list rather than an exception.
	 */
	private List<Md5Hashable> readEntitiesFromFile(String fileTitle) {
		String json = readBackupJson(fileTitle);
		if (json == null) {
			Logger.error("未能从备份文件中读出数据");
			return new ArrayList<Md5Hashable>();
		}
		try {
			return parseEntities(json);
		} catch (Exception exception) {
			Logger.error("备份文件中的json数据，转换为entity时失败");
			Logger.e(exception);
			return new ArrayList<Md5Hashable>();
		}
	}

	public abstract List<Md5Hashable> parseEntities(String json) throws Exception;

	public List<Md5Hashable> transformForRestore(List<Md5Hashable> entities) {
		return entities;
	}

	private String readBackupJson(String fileName) {
		return ConfigFileReader.readFile(fileName);
	}

	/**
	 * Operation policy for addOperation, which handles only INSERT and UPATE.
	 */
	public static enum DataBaseOprate {
		INSERT, UPATE, DELETE, QUERY, IGNORE
	}

	/**
	 * Identifier attached to every SendDataInfo this class builds.
	 */
	public abstract Object getID();

}
