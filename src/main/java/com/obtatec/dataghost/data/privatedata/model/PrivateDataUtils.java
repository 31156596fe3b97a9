/*
 * Loads private data item lists on a background thread and keeps the private-data selection in
 * ItemsDataModel's shared selected-data map, keyed as DataType to group key to a list of IDs.
 * Loading fills each type's items and then dispatches LOAD_PRIVATE_DATA_COMPELETED. The selection
 * methods expand PRIVATE_APP into its subtypes and route each type to the select or cancel
 * helpers. System data types only get an empty entry. Other types get every item ID copied from
 * their item data map. PRIVATE_OWNAPP with an ID is tracked one ID at a time under the "ownapp"
 * key.
 */
package com.obtatec.dataghost.data.privatedata.model;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.mgr.ItemsDataManager;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.utils.PrivateSpaceUtil;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateDataUtils {

    /**
     * 启动线程加载私密数据
     */
    public static void initPrivateItemsData() {
        new SessionThread() {
            @Override
            public void run() {
                // PRIVATE_CONTACT and PRIVATE_SMS are not loaded here, although the select-all
                // list further down includes them.
                DataType[] fileTypes = { DataType.PRIVATE_CALL, DataType.PRIVATE_IMAGE, DataType.PRIVATE_FILE,
                        DataType.PRIVATE_APP, DataType.PRIVATE_OWNAPP };
                for (DataType type : fileTypes) {
                    // PRIVATE_APP itself is never loaded; each subtype from getPrivateAppTypes is
                    // loaded instead.
                    if (type == DataType.PRIVATE_APP) {
                        for (DataType dataType : DataType.getPrivateAppTypes()) {
                            // PRIVATE_APP_LIST is skipped if the client has no private space,
                            // cannot sync the encrypted list, or has zero private app data; every
                            // other subtype is loaded unconditionally.
                            if (dataType == DataType.PRIVATE_APP_LIST) {
                                if (!PrivateSpaceUtil.isClientHasPrivateSpace()) {
                                    LogUtil.i("新手机不支持私密空间");
                                    continue;
                                }
                                if (!PrivateSpaceUtil.isSupportSynEncryptList()) {
                                    LogUtil.i("新手机不支持同步私密列表");
                                    continue;
                                }
                                // The count comes from the PRIVATE_APP_DATA DAO, not from the list
                                // type being loaded.
                                int count = DaoFactory.getDao(DataType.PRIVATE_APP_DATA).queryBasicInfo()
                                        .getCount();
                                if (count == 0) {
                                    LogUtil.i("私密应用数量为0");
                                    continue;
                                }
                            }
                            ItemsDataManager.initItemDatas(dataType);
                        }
                    } else {
                        ItemsDataManager.initItemDatas(type);
                    }

                }
                LogUtil.d("加载私密数据完成");
                // Sent only after initItemDatas has returned for every type in the loop, so
                // listeners run after the whole load pass.
                ExDispatcher.dispatchMessage(DataMessage.LOAD_PRIVATE_DATA_COMPELETED);
            }
        }.start();
    }

    /**
     * 设置整个私密空间是否选中
     */
    public static void selecteAllPrivateData(boolean isSelected) {
        // Seven types, with PRIVATE_APP expanded into its subtypes by selectePrivateData.
        DataType[] dataType = { DataType.PRIVATE_CONTACT, DataType.PRIVATE_SMS, DataType.PRIVATE_CALL,
                DataType.PRIVATE_IMAGE, DataType.PRIVATE_FILE, DataType.PRIVATE_APP, DataType.PRIVATE_OWNAPP };
        for (DataType type : dataType) {
            selectePrivateData(type, isSelected);
        }
    }

    /**
     * 设置私密项目type是否全部选中，私密应用会展开为其各子类型
     */
    public static void selectePrivateData(DataType type, boolean isSelected) {
        if (isSelected) {
            if (type == DataType.PRIVATE_APP) {
                for (DataType dataType : DataType.getPrivateAppTypes()) {
                    selectedPrivateData(dataType);
                }
            } else {
                selectedPrivateData(type);
            }
        } else {
            if (type == DataType.PRIVATE_APP) {
                for (DataType dataType : DataType.getPrivateAppTypes()) {
                    cancelSelectedPrivateData(dataType);
                }
            } else {
                cancelSelectedPrivateData(type);
            }
        }
    }

    /**
     * 设置type项目下子项ID是否选中
     */
    public static void selectePrivateData(DataType type, boolean isSelected, Object ID) {
        // The same ID is passed to each app subtype, but only PRIVATE_OWNAPP uses it, so any other
        // subtype is selected or cleared as a whole.
        if (isSelected) {
            if (type == DataType.PRIVATE_APP) {
                for (DataType dataType : DataType.getPrivateAppTypes()) {
                    selectedPrivateData(dataType, ID);
                }
            } else {
                selectedPrivateData(type, ID);
            }
        } else {
            if (type == DataType.PRIVATE_APP) {
                for (DataType dataType : DataType.getPrivateAppTypes()) {
                    cancelSelectedPrivateData(dataType, ID);
                }
            } else {
                cancelSelectedPrivateData(type, ID);
            }
        }
    }

    /**
     * 选中type项目下的所有子项
     */
    public static void selectedPrivateData(DataType type) {

        Map<DataType, Map<String, List<Object>>> selectedTypes = ItemsDataModel.getInstance().getSelectedDataMap();

        // For system data an existing entry is left as it is, and a missing one gets an empty
        // group map; other types are rebuilt from their item data below.
        if (DataType.isSystemData(type)) {
            if (!selectedTypes.containsKey(type)) {
                selectedTypes.put(type, new HashMap<String, List<Object>>());
            }
        } else {
            Map<String, List<IDataInfo>> dataInfoMap = ItemsDataModel.getInstance().getItemsDataMap(type);

            Map<String, List<Object>> selectedCallMap = new HashMap<String, List<Object>>();
            for (Map.Entry<String, List<IDataInfo>> entry : dataInfoMap.entrySet()) {
                List<IDataInfo> dataInfos = dataInfoMap.get(entry.getKey());
                List<Object> list = new ArrayList<Object>();
                for (IDataInfo info : dataInfos) {
                    // Items with a null ID are dropped, so a group holding IDs 5, null and 7 is
                    // stored as [5, 7], and a group of only null IDs becomes an empty list.
                    if (info.getID() != null) {
                        list.add(info.getID());
                    }
                }

                selectedCallMap.put(entry.getKey(), list);
            }
            // The whole entry for the type is replaced, so any earlier partial selection for it is
            // overwritten.
            ItemsDataModel.getInstance().getSelectedDataMap().put(type, selectedCallMap);

        }
    }

    /**
     * 选中type项目下ID对应的子项，仅私密自有应用按ID选中，其余类型全部选中
     */
    private static void selectedPrivateData(DataType type, Object ID) {
        // For PRIVATE_OWNAPP with an ID that ID is added to the "ownapp" list, keeping earlier ones.
        if (ID != null && type == DataType.PRIVATE_OWNAPP) {
            Map<String, List<Object>> selectedCallMap = ItemsDataModel.getInstance().getSelectedDataMap().get(type);
            if (selectedCallMap == null) {
                selectedCallMap = new HashMap<String, List<Object>>();
            }
            List<Object> list = selectedCallMap.get("ownapp");
            if (list == null) {
                list = new ArrayList<Object>();
                selectedCallMap.put("ownapp", list);
            }
            // The contains check keeps an ID from being listed twice when the same own app is
            // selected again.
            if (!list.contains(ID)) {
                list.add(ID);
            }
            // Putting the map back is what stores a newly created map; an existing one is simply
            // put back under the same key.
            ItemsDataModel.getInstance().getSelectedDataMap().put(type, selectedCallMap);
        } else {
            selectedPrivateData(type);
        }
    }

    // 取消选中type项目
    public static void cancelSelectedPrivateData(DataType type) {

        Map<DataType, Map<String, List<Object>>> selectedTypes = ItemsDataModel.getInstance().getSelectedDataMap();

        // Removing the type drops all of its group lists at once; a type that is absent is left as
        // is.
        if (selectedTypes.containsKey(type)) {
            selectedTypes.remove(type);
        }

    }

    // 取消选中type项目下ID对应的子项，仅私密自有应用按ID移除，其余类型整体取消
    public static void cancelSelectedPrivateData(DataType type, Object ID) {

        Map<DataType, Map<String, List<Object>>> selectedTypes = ItemsDataModel.getInstance().getSelectedDataMap();

        if (ID != null && type == DataType.PRIVATE_OWNAPP) {
            if (selectedTypes.containsKey(type)) {
                // Only this one ID leaves the "ownapp" list; the PRIVATE_OWNAPP entry stays in the
                // map even when the list becomes empty.
                selectedTypes.get(DataType.PRIVATE_OWNAPP).get("ownapp").remove(ID);
            }
        } else {
            cancelSelectedPrivateData(type);
        }

    }

}
