/*
 * Thread that counts a wider set of categories and sends the map once at the end with
 * REFRESH_SYSTEM_DATA_INFO, from this worker thread. A preloaded category that is cached in
 * ItemsDataModel and not selected takes its cached count. System-data types query their DAO and
 * also store the count back into ItemsDataModel. Other types use the selection count or a DAO
 * total, and RINGTONE falls back to summing two ringtone DAOs.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.model.ISelectedData;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.SystemDataDao;
import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetItemsDataCountTask extends Thread {

    /**
     * CALENDAR is listed twice, so it is counted twice and the second put replaces the first.
     */
    private DataType[] allCategory = {
            DataType.CONTACT, DataType.CALENDAR, DataType.CALL, DataType.SMS, DataType.DOC, DataType.IMAGE,
            DataType.MUSIC, DataType.VIDEO, DataType.APP, DataType.WIFI,
            DataType.CALENDAR, DataType.RINGTONE, DataType.PRIVATE_DATA, DataType.OWNAPP
    };	

	private DataType[] ringtoneCategory = {DataType.SMS_RINGTONE, DataType.CALLS_RINGTONE};
	
    @Override
    public void run() {
        super.run();
        LogUtil.i("开始获取数据的条数");
        Map<DataType, Integer> categoryCountMap = new HashMap<DataType, Integer>();
        ISelectedData selector = (ISelectedData) DaoFactory.getSelectedData();
        List<DataType> selectorTypes = selector.getSelectedDataType();
        for (DataType category : allCategory) {
            // The cached count is used only when all three conditions hold; a selected category
            // always goes to a later branch.
            if (DataType.isPreLoadData(category) && ItemsDataModel.getInstance().getPrItemsDataMap().containsKey(category) && !selectorTypes.contains(category)) {
            	int count = ItemsDataModel.getInstance().getPreItemsCount(category);
                LogUtil.d(category + ".count=" + count);
                categoryCountMap.put(category, count);
            } else if (category.isSystemData() ) {
            	// Without root, WIFI is skipped entirely and gets no key in the map.
            	if(category == DataType.WIFI && !CommandOperations.hasRootPermission()){
            		continue;
            	}
                SystemDataDao systemDao = DaoFactory.getSystemDataDao(category);
                if (systemDao != null) {
                    int count = systemDao.getCountByCondition(null);
                    categoryCountMap.put(category, count);
                    // The system count is also saved in the shared model, not only sent in the
                    // message.
                    ItemsDataModel.getInstance().setSystemDataSize(category, count);
                    LogUtil.d(category + ".count=" + count);
                }
            } else {
                int count = 0;
                // Private types use the DAO total even when they are selected.
                if (selectorTypes.contains(category)  && !DataType.isPrivateData(category)) {
                    count = selector.getSelectedCount(category);
                } else {
                    IDao dao = DaoFactory.getDao(category);
                    if (dao != null) {
                        BasicInfo info = DaoFactory.getDao(category).queryBasicInfo();
                        count = info.getCount();
                    }else if(category == DataType.RINGTONE){
		            	for (DataType dataType : ringtoneCategory) {
		            		count += DaoFactory.getDao(dataType).queryBasicInfo().getCount();
						}
                    }
                }
                categoryCountMap.put(category, count);
                LogUtil.d(category + ".count=" + count);
            }
        }
        ExDispatcher.dispatchMessage(DataMessage.REFRESH_SYSTEM_DATA_INFO, categoryCountMap);
    }
    
    private boolean hasRootPermission() {
        if (CommandOperations.getCurrentRootCommand() != null) {
            return true;
        }
        return false;
    }


}
