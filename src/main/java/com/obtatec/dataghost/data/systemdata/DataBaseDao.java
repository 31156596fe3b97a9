/*
 * Reads rows from a content provider into entities, writes entities back as chunked batch inserts,
 * and moves data to and from JSON backup files. Queries and counts use the read URI, while inserts
 * use the write URI and its authority. Backup queries the rows, serializes each entity into a JSON
 * array and saves it at the subclass's file path. Restore reads that file and has the subclass
 * parse it. It then drops any entity whose full MD5 matches a row already readable and inserts the
 * rest. Condition-taking methods accept null or a DataBaseCondition and answer any other type with
 * an empty list or zero.
 */
package com.obtatec.dataghost.data.systemdata;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Arith;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.FileUtils;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取数据库中的数据
 *
 */
public abstract class DataBaseDao implements SystemDataDao {

    /**
     * addContentProviderOperation handles only INSERT; passing any other value there throws
     * IllegalArgumentException.
     */
    public enum DataBaseOprate {
        INSERT, UPATE, DELETE, QUERY, IGNORE
    }

    /**
     * Maps the row the cursor is currently on to an entity; query calls it once per row, and
     * returning null skips that row.
     */
    abstract protected IEntity buildEntity(Cursor cursor);

    @Override
    public List<IEntity> queryByCondition(IQueryCondition condition) {
        List<IEntity> entityList;
        if (condition != null && !(condition instanceof DataBaseCondition)) {
            LogUtil.e("只接收DataBaseCondition类型的查询条件");
            entityList = new ArrayList<IEntity>();
        } else {
            entityList = queryByBaseDBCondition((DataBaseCondition) condition);
        }
        return entityList;
    }

    private List<IEntity> query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final List<IEntity> entityList = new ArrayList<IEntity>();
        Cursor cursor = null;
        // Any exception from the resolver or from buildEntity is logged, and the rows built so far
        // are returned, so a failure looks like a shorter result. The cursor is closed in finally
        // either way.
        try {
            DataGhostApp application = DataGhostApp.getConext();
            ContentResolver resolver = application.getContentResolver();
            cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            // A null cursor from the resolver yields an empty list.
            for (; cursor != null && cursor.moveToNext();) {
                IEntity entity = buildEntity(cursor);
                if (entity != null)
                    entityList.add(entity);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                LogUtil.e("游标关闭失败");
                LogUtil.e(e);
            }
        }

        return entityList;
    }

    protected List<IEntity> queryByBaseDBCondition(final DataBaseCondition condition) {
        List<IEntity> entityList;
        if (condition != null) {
            String[] projection = condition.getProjection();
            String selection = condition.getSelection();
            String[] selectionArgs = condition.getSelectionArgs();
            String sortOrder = condition.getSortOrder();
            entityList = query(getReadContentUri(), projection, selection, selectionArgs, sortOrder);
        } else {
            entityList = query(getReadContentUri(), null, null, null, null);
        }
        return entityList;
    }

    @Override
    public boolean insertData(List<IEntity> dataList) {
        boolean isSuccess;
        try {
            // If duplicates leave nothing to insert, runBatch builds no operations and still
            // returns true. Any exception from deduplication or applyBatch returns false, while
            // chunks applied before the failure stay applied.
            dataList = removeDuplicate(dataList);
            isSuccess = runBatch(dataList, DataBaseOprate.INSERT);
        } catch (Exception e) {
            LogUtil.e(e);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Compares only against rows already in the store, not within dataList itself. For example, if
     * the store holds A and the input is [A, B, B], the result is [B, B].
     */
    private List<IEntity> removeDuplicate(List<IEntity> dataList) {
        Set<String> md5Set = buildMd5Set();
        List<IEntity> result = new ArrayList<IEntity>();
        for (IEntity data : dataList) {
            String md5Value = data.computeFullMD5Value();
            if (!md5Set.contains(md5Value)) {
                result.add(data);
            } else {
                LogUtil.d("发现重复项：" + data.toString());
            }
        }
        LogUtil.d("共" + dataList.size() + "条数据，" + "其中非重复项" + result.size() + "条");
        return result;
    }

    private Set<String> buildMd5Set() {
        // Reads every row through the read URI, so each insert costs a full table scan plus one
        // MD5 per existing row.
        List<IEntity> existEntityList = queryByCondition(null);
        Set<String> md5Set = new HashSet<String>();
        for (IEntity existEntity : existEntityList) {
            md5Set.add(existEntity.computeFullMD5Value());
        }
        return md5Set;
    }

    protected boolean runBatch(final List<IEntity> entityList, final DataBaseOprate opt)
            throws Exception {
        // Splits into chunks of at most getMaxBatchSize() operations. With 400 and 1000 entities,
        // the chunks hold 400, 400 and 200. Entities whose buildContentValues returns null add no
        // operation, so chunks can hold fewer.
        if (!CommonUtil.isEmpty(entityList)) {
            List<List<ContentProviderOperation>> operationBatchList = new ArrayList<>();
            ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
            operationBatchList.add(operationList);
            int maxBatchSize = getMaxBatchSize();
            for (IEntity entity : entityList) {
                if (operationList.size() >= maxBatchSize) {
                    operationList = new ArrayList<>();
                    operationBatchList.add(operationList);
                }
                addContentProviderOperation(entity, opt, operationList);
            }

            for (List<ContentProviderOperation> partOperationList : operationBatchList) {
                LogUtil.d("即将处理批量数据：" + partOperationList.size() + "条");
                ContentResolver cr = DataGhostApp.getConext().getContentResolver();
                // Each chunk is a separate applyBatch against the write URI's authority. An
                // exception propagates out of runBatch after earlier chunks have already been
                // committed.
                String auth = getWriteContentUri().getAuthority().toString();
                ContentProviderResult[] resultArray = cr.applyBatch(auth,
                        (ArrayList<ContentProviderOperation>) partOperationList);
                handleBatchInsertResult(resultArray);
                LogUtil.d("成功处理批量数据：" + resultArray.length + "条");
            }
        }
        return true;
    }

    /**
     * Empty hook called after each applied chunk with that chunk's results; a subclass can
     * override it to inspect them.
     */
    public void handleBatchInsertResult(ContentProviderResult[] resultArray) {
    }

    /**
     * Upper bound on operations per applyBatch call; a subclass can override it.
     */
    public int getMaxBatchSize() {
        return 400;
    }

    protected void addContentProviderOperation(final IEntity entity, final DataBaseOprate opt,
            final List<ContentProviderOperation> operationList) {
        // Every entity given here must be a DatabaseEntity. Otherwise the cast throws
        // ClassCastException, which insertData catches and reports as false.
        DatabaseEntity databaseEntity = (DatabaseEntity) entity;
        final ContentValues contentValues = databaseEntity.buildContentValues();
        if (contentValues != null) {
            switch (opt) {
                case INSERT:
                    operationList.add(ContentProviderOperation.newInsert(getWriteContentUri())
                            .withValues(contentValues).build());
                    break;
                default:
                    throw new IllegalArgumentException(opt.toString());
            }
        }
    }

    /**
     * Queries the matching rows and writes them to one JSON file. It returns one SendDataInfo per
     * written file, tagged with getID(). No rows, or a failed save, gives an empty list.
     */
    public List<SendDataInfo> getFiles(final IQueryCondition condition) {
        List<SendDataInfo> sendDataInfoList;
        if (condition != null && !(condition instanceof DataBaseCondition)) {
            LogUtil.e("只接收DataBaseCondition类型的查询条件");
            sendDataInfoList = new ArrayList<SendDataInfo>();
        } else {
            List<IEntity> dataList = queryByCondition(condition);
            if (CommonUtil.isEmpty(dataList)) {
                LogUtil.d("查询出的数据数量为空");
                sendDataInfoList = new ArrayList<SendDataInfo>();
            } else {
                List<String> filePathList = persistData(dataList);
                sendDataInfoList = new ArrayList<SendDataInfo>();
                for (String filePath : filePathList) {
                    sendDataInfoList.add(new SendDataInfo(filePath, getID()));
                }
            }
        }
        return sendDataInfoList;
    }

    public List<SendDataInfo> getFileInfos(IQueryCondition condition) {
        List<SendDataInfo> sendDataInfoList;
        if (condition != null && !(condition instanceof DataBaseCondition)) {
            LogUtil.e("只接收DataBaseCondition类型的查询条件");
            sendDataInfoList = new ArrayList<SendDataInfo>();
        } else {
            sendDataInfoList = new ArrayList<SendDataInfo>();
            // Only reports a path and an estimated size; nothing is written to that path here.
            String filePath = getFilePath();
            long count = getCountByCondition(condition);
            if (count != 0) {
                // Estimate is the row count divided by 2, raised to at least 1000. For example,
                // 500 rows gives 250, which becomes 1000, and 5000 rows gives 2500. A count of
                // zero returns an empty list.
                long flieSize = (long) Arith.div(count, 2.0);
                if(flieSize < 1000) {
                    flieSize = 1000;
                }
                sendDataInfoList.add(new SendDataInfo(filePath, getID(), flieSize));
            }
        }
        return sendDataInfoList;
    }

    /**
     * Returns at most one path; it is empty when saving fails.
     */
    private List<String> persistData(List<IEntity> dataList) {
        List<String> fileList = new ArrayList<String>();
        if (dataList.isEmpty()) {
            LogUtil.e("没有获取到数据entity，停止生成临时备份文件");
        } else {
            String content = getFileContent(dataList);
            String filePath = getFilePath();
            LogUtil.d("已获取" + dataList.size() + "条数据，立即生成临时备份文件:" + filePath);
            try {
                FileUtils.saveFile(filePath, content);
                fileList.add(filePath);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return fileList;
    }

    /**
     * Each entity is serialized by CommonUtil and reparsed as a JSONObject. Entities that fail
     * either step are logged and left out, so the array can hold fewer entries than the list.
     */
    private String getFileContent(List<IEntity> commonEntityList) {
        JSONArray entities = new JSONArray();
        for (IEntity commonEntity : commonEntityList) {
            try {
                String strEntity = CommonUtil.serialize(commonEntity);
                JSONObject entity = new JSONObject(strEntity);
                entities.put(entity);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return entities.toString();
    }

    @Override
    public int getCountByCondition(IQueryCondition condition) {
        int count;
        if (condition != null && !(condition instanceof DataBaseCondition)) {
            LogUtil.e("只接收DataBaseCondition类型的查询条件");
            count = 0;
        } else {
            count = getCountByDataBaseCondition((DataBaseCondition) condition);
        }
        return count;
    }

    private int getCountByDataBaseCondition(final DataBaseCondition condition) {
        int count;
        if (condition == null) {
            count = getCount(getReadContentUri(), null, null, null, null);
        } else {
            String[] projection = condition.getProjection();
            String selection = condition.getSelection();
            String[] selectionArgs = condition.getSelectionArgs();
            String sortOrder = condition.getSortOrder();
            count = getCount(getReadContentUri(), projection, selection, selectionArgs, sortOrder);
        }
        return count;
    }

    /**
     * Counts by running a full query. It returns cursor.getCount() only when there is at least one
     * row; a null cursor, no rows or an exception all give 0.
     */
    private int getCount(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        Cursor cursor = null;
        try {
            ContentResolver cr = DataGhostApp.getConext().getContentResolver();
            cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getCount();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                LogUtil.e("游标关闭失败");
                LogUtil.e(e);
            }
        }
        return 0;
    }

    @Override
    public boolean restoreData(final List<String> filePathList) {
        boolean isSuccess = true;
        for (String filePath : filePathList) {
            if (!restoreData(filePath)) {
                isSuccess = false;
                LogUtil.e(filePath + "恢复失败");
            } else {
                LogUtil.d(filePath + "恢复成功");
            }
        }
        return isSuccess;
    }

    /**
     * A file that yields no entities counts as a failure. Otherwise the result comes from
     * insertData, so a file whose entities all already exist still succeeds.
     */
    private boolean restoreData(String filePath) {
        boolean result = false;
        List<IEntity> entityList = getDataFromBak(filePath);
        if (entityList.size() == 0) {
            LogUtil.e(filePath + "未得到entity数据，因此恢复数据失败");
        } else {
            LogUtil.d("从临时备份文件中获取" + entityList.size() + "条数据");
            result = insertData(entityList);
        }
        return result;
    }

    /**
     * An unreadable file (null content) or a parse exception gives an empty list, which
     * restoreData treats as failure.
     */
    private List<IEntity> getDataFromBak(final String filePath) {
        List<IEntity> entityList;
        String backupText = getFileContent(filePath);
        if (backupText == null) {
            LogUtil.e("未能从备份文件中读出数据");
            entityList = new ArrayList<IEntity>();
        } else {
            try {
                entityList = getEntityList(backupText);
            } catch (Exception e) {
                LogUtil.e("备份文件中的json数据，转换为entity时失败");
                LogUtil.e(e);
                entityList = new ArrayList<>();
            }
        }
        return entityList;
    }

    private String getFileContent(String filePath) {
        String content = com.obtatec.dataghost.util.FileUtils.getFileContent(filePath);
        return content;
    }

    /**
     * Parses the JSON array text that getFileContent produced back into entities; getDataFromBak
     * catches anything it throws.
     */
    abstract public List<IEntity> getEntityList(String strEntityList) throws Exception;

    /**
     * Tag attached to every SendDataInfo this class returns.
     */
    abstract public Object getID();

    abstract protected Uri getReadContentUri();// 获取查询数据的uri

    /**
     * Its authority selects the provider for applyBatch, and the full URI is the target of each
     * insert.
     */
    abstract protected Uri getWriteContentUri();
}
