/*
 * Runs on its own thread, counts the records of each data category, and sends all counts in one
 * REFRESH_SYSTEM_DATA_INFO message at the end. The device check in DataGhostApp picks the longer
 * or the shorter category list. Each type takes one of three routes. Preloaded, unselected types
 * are counted from DataModelManager's filtered items. System types are counted by a system
 * provider, and that count is also stored back into the manager. Other types use the model's
 * selected count or a fresh provider query. A type listed twice is counted again, and the map
 * keeps the last count.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModel;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.data.utils.SettingsUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataInfoRefresher extends Thread  {
    /**
     * Used when the device check passes; beyond reducedTypes it also counts WIFI, PRIVATE_DATA and
     * OWNAPP.
     */
    private DataType[] fullTypes = new DataType[] {
            DataType.CONTACT, DataType.CALENDAR, DataType.CALL, 
            DataType.SMS, DataType.DOC, DataType.IMAGE, 
            DataType.MUSIC, DataType.VIDEO, DataType.APP, 
            DataType.WIFI, DataType.CALENDAR, DataType.RINGTONE,
            DataType.PRIVATE_DATA,  DataType.OWNAPP
    };

    /**
     * Summed to give the RINGTONE count when RINGTONE itself has no provider.
     */
    private DataType[] ringtoneTypes = new DataType[] {
            DataType.SMS_RINGTONE, DataType.CALLS_RINGTONE
    };

    private DataType[] reducedTypes = new DataType[] {
            DataType.CONTACT, DataType.CALENDAR, DataType.CALL,  
            DataType.SMS, DataType.DOC, DataType.IMAGE, 
            DataType.MUSIC, DataType.VIDEO, DataType.APP, 
            DataType.CALENDAR, DataType.RINGTONE 
    };

    @Override
    public void run() {
        super.run();
        Logger.info("开始获取数据的条数");
        Map<DataType, Integer> inforesult = new HashMap<DataType, Integer>();
        DataModel model = DataFactory.createModel();
        List<DataType> list = model.getSelectedTypes();
        int count;
        DataType[] paseDataTypes = DataGhostApp.isAmigoDevice() ? fullTypes : reducedTypes;
        for (DataType type : paseDataTypes) {
            // Takes the count from the already filtered cache, so this route runs only when the
            // type has an entry there and the user has not selected it.
            if (DataType.isPreLoadData(type)
                    && DataModelManager.getInstance().getFilteredItemsByType().containsKey(type)
                    && !list.contains(type)) {
                count = DataModelManager.getInstance().countFilteredItems(type);
                Logger.debug(type + ".count=" + count);
                inforesult.put(type, count);
            } else if (type.isSystemData()) {
                // Without WIFI support the type is skipped, so the message map then has no WIFI
                // key at all.
                if (type == DataType.WIFI && !RootShell.supportsWifiData()) {
                    continue; 
                }
                SystemDataSource provider = DataFactory.createSystemProvider(type);
                // A type with no system provider gets no map entry.
                if (provider != null) {
                    count = provider.countRecords(null);
                    inforesult.put(type, count);
                    // This is the only branch that writes the count back into DataModelManager.
                    DataModelManager.getInstance().putCount(type, count);
                    Logger.debug(type + ".count=" + count);
                }
            } else {
                // Selected types use the model's selection count, but private data always falls
                // through to a full query.
                if (list.contains(type) && !DataType.isPrivateData(type)) {
                    if (type == DataType.OWNAPP) {
                        count = SettingsUtils.getOwnAppCount();
                        // A zero count from settings falls back to querying the provider; for
                        // example, settings 0 and a query of 3 rows gives 3.
                        if (count == 0 && DataFactory.createProvider(type) != null) {
                            count = DataFactory.createProvider(type).query().getCount();
                        }
                    } else {
                        count = model.getSelectedCount(type);
                    }
                } else {
                    if (DataFactory.createProvider(type) != null) {
                        count = DataFactory.createProvider(type).query().getCount();
                    } else if (type == DataType.RINGTONE) {
                        // DataType.RINGTONE provider return null
                        count = 0;
                        // Example: 4 SMS ringtones and 6 call ringtones give a RINGTONE count of
                        // 10.
                        for (DataType dataType : ringtoneTypes) {
                            count += DataFactory.createProvider(dataType).query().getCount();
                        }
                    } else {
                        // Here a type with no provider is reported as zero, whereas the system
                        // branch leaves it out.
                        count = 0;
                    }
                }
                inforesult.put(type, count);
                Logger.debug(type + ".count=" + count);
            }
        }
        MessageDispatcher.dispatch(DataMessage.REFRESH_SYSTEM_DATA_INFO, inforesult);
        Logger.info("获取数据的条数结束");
    }
    
    private boolean hasFeatureData() {
        boolean hasRoot = RootShell.getRootCommand() != null;
        return hasRoot;
    }
}
