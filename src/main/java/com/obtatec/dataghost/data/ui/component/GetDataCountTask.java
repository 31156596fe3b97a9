/*
 * Counts items for a fixed list of categories on an AsyncTask background thread and posts the
 * resulting map on the main thread with REFRESH_SYSTEM_DATA_INFO. System-data categories always
 * query their SystemDataDao. Other categories use the current selection count when selected, and
 * otherwise their DAO's total. OTHERS uses its selection count, or a fixed value chosen by root
 * access when nothing is selected.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.AsyncTask;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.model.ISelectedData;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.SystemDataDao;
import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDataCountTask extends AsyncTask {

    /**
     * Iteration order of doInBackground; OTHERS is the only category with its own branch.
     */
    private DataType[] allCategory = {
            DataType.CONTACT, DataType.CALENDAR, DataType.CALL, DataType.SMS, DataType.DOC, DataType.IMAGE,
            DataType.MUSIC, DataType.VIDEO, DataType.APP, DataType.OTHERS
    };

    /**
     * 获取所有类别的数目
     */
    @Override
    protected Map<DataType, Integer> doInBackground(Object... params) {
        LogUtil.i("开始获取数据的条数");
        Map<DataType, Integer> categoryCountMap = new HashMap<DataType, Integer>();
        ISelectedData selector = (ISelectedData) DaoFactory.getSelectedData();
        List<DataType> selectorTypes = selector.getSelectedDataType();
        for (DataType category : allCategory) {
            if (category == DataType.OTHERS) {
                int count = selector.getSelectedCount(DataType.OTHERS);
                // With nothing selected under OTHERS the count is not queried: it is 3 with root
                // and 2 without.
                if (count == 0) {
                    if (hasRootPermission()) {
                        categoryCountMap.put(category, 3);
                    } else {
                        categoryCountMap.put(category, 2);
                    }
                } else {
                    categoryCountMap.put(category, count);
                }
            } else if (category.isSystemData()) {
                SystemDataDao systemDao = DaoFactory.getSystemDataDao(category);
                // A missing system DAO leaves no key for that category, while the other branches
                // always put a value, possibly 0.
                if (systemDao != null) {
                    int count = systemDao.getCountByCondition(null);
                    categoryCountMap.put(category, count);
                    LogUtil.d(category + ".count=" + count);
                }
            } else {
                int count = 0;
                // Selected categories report how many items are selected rather than the DAO
                // total.
                if (selectorTypes.contains(category)) {
                    count = selector.getSelectedCount(category);
                } else {
                    IDao dao = DaoFactory.getDao(category);
                    if (dao != null) {
                        BasicInfo info = DaoFactory.getDao(category).queryBasicInfo();
                        count = info.getCount();
                    }
                }
                categoryCountMap.put(category, count);
                LogUtil.d(category + ".count=" + count);
            }
        }
        return categoryCountMap;
    }

    /**
     * Root is considered available whenever a current root command exists.
     */
    private boolean hasRootPermission() {
        if (CommandOperations.getCurrentRootCommand() != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Runs on the main thread with the map returned by doInBackground.
        ExDispatcher.dispatchMessage(DataMessage.REFRESH_SYSTEM_DATA_INFO, obj);
    }

}
