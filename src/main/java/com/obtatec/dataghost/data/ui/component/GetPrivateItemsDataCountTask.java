/*
 * Thread that counts six private data types in order and dispatches REFRESH_SYSTEM_DATA_INFO after
 * each one. Listeners therefore receive the map repeatedly as it grows: the same map instance
 * gains one entry per step. System types use their SystemDataDao and the others their IDao.
 * PRIVATE_APP has no DAO of its own and uses PRIVATE_APP_DATA, preferring its preloaded count in
 * ItemsDataModel.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.SystemDataDao;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class GetPrivateItemsDataCountTask extends Thread {

	/**
	 * The order here is the order in which counts appear in the successive messages.
	 */
	private DataType[] dataTypes = {DataType.PRIVATE_CONTACT, DataType.PRIVATE_SMS, DataType.PRIVATE_CALL, DataType.PRIVATE_IMAGE, DataType.PRIVATE_FILE, DataType.PRIVATE_APP};
	
	@Override
	public void run() {
		super.run();
		Map<DataType, Integer> categoryCountMap = new HashMap<DataType, Integer>();

		for(DataType type : dataTypes){
			int itemCount = 0;
			if (type.isSystemData()) {
                SystemDataDao dao = DaoFactory.getSystemDataDao(type);
                if(dao != null){
                	itemCount = dao.getCountByCondition(null);
                }
            } else {
            	IDao dao = DaoFactory.getDao(type);
                if (dao != null) {
                    BasicInfo basicInfo = dao.queryBasicInfo();
                    // A null BasicInfo leaves the count at 0 rather than skipping the type.
                    if(basicInfo != null){
                    	itemCount = (basicInfo.getCount());
                    }
                    
                }else if(type == DataType.PRIVATE_APP){
                	// PRIVATE_APP is counted through PRIVATE_APP_DATA, using the preloaded count
                	// when the model already holds that type.
                	if(DataType.isPreLoadData(DataType.PRIVATE_APP_DATA) && ItemsDataModel.getInstance().getPrItemsDataMap().containsKey(DataType.PRIVATE_APP_DATA)){
                		categoryCountMap.put(type, ItemsDataModel.getInstance().getPreItemsCount(DataType.PRIVATE_APP_DATA));
                		ExDispatcher.dispatchMessage(DataMessage.REFRESH_SYSTEM_DATA_INFO, categoryCountMap);
                		// Skips the shared put and the dispatch below, so the message for this
                		// step is sent here.
                		continue;
                	}
                	
                	// Without a cached count, the PRIVATE_APP_DATA DAO gives the total instead.
                	itemCount = DaoFactory.getDao(DataType.PRIVATE_APP_DATA).queryBasicInfo().getCount();
                }
            }
			categoryCountMap.put(type, itemCount);
			LogUtil.d(type + "类型数据，总计数量：" + itemCount + "个");
			// The same map object is sent every time, so a receiver that keeps it sees later
			// entries added after its message.
			ExDispatcher.dispatchMessage(DataMessage.REFRESH_SYSTEM_DATA_INFO, categoryCountMap);
		}
	}

}
