package com.obtatec.dataghost.data.privatedata.b;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the private data types selected in DataModelManager's selection map, which is keyed by
 * DataType and then by group name.
 */
public class PrivateDataEvents {

    public static void startLoadThread() {
        new LoadPrivateDataThread().start();
    }

    /**
     * Loads or unloads every private type. PRIVATE_APP is expanded into its sub-types by
     * updateType.
     */
    public static void updateAllTypes(boolean isLoad) {
        DataType[] types = new DataType[] { DataType.PRIVATE_CONTACT, DataType.PRIVATE_SMS,
                DataType.PRIVATE_CALL, DataType.PRIVATE_IMAGE, DataType.PRIVATE_FILE,
                DataType.PRIVATE_APP, DataType.PRIVATE_OWNAPP };
        for (DataType type : types) {
            updateType(type, isLoad);
        }
    }

    /**
     * PRIVATE_APP is never stored itself. Each type from DataType.getPrivateAppTypes() is handled
     * instead. isLoad true selects, false deselects.
     */
    public static void updateType(DataType type, boolean isLoad) {
        if (isLoad) {
            if (type == DataType.PRIVATE_APP) {
                for (DataType privateAppType : DataType.getPrivateAppTypes()) {
                    loadType(privateAppType);
                }
            } else {
                loadType(type);
            }
        } else {
            if (type == DataType.PRIVATE_APP) {
                for (DataType privateAppType : DataType.getPrivateAppTypes()) {
                    unloadType(privateAppType);
                }
            } else {
                unloadType(type);
            }
        }
    }

    /**
     * Same as updateType, except that PRIVATE_OWNAPP with a non-null owner selects or deselects
     * just that owner.
     */
    public static void updateTypeWithOwner(DataType type, boolean isLoad, Object owner) {
        if (isLoad) {
            if (type == DataType.PRIVATE_APP) {
                for (DataType privateAppType : DataType.getPrivateAppTypes()) {
                    loadOwnApp(privateAppType, owner);
                }
            } else {
                loadOwnApp(type, owner);
            }
        } else {
            if (type == DataType.PRIVATE_APP) {
                for (DataType privateAppType : DataType.getPrivateAppTypes()) {
                    unloadOwnApp(privateAppType, owner);
                }
            } else {
                unloadOwnApp(type, owner);
            }
        }

    }

    /**
     * System data types only get an empty group map, and only when absent, so an existing
     * selection is kept. Any other type has its selection replaced by every item ID, grouped as
     * getItemsFor returns them. Items with a null ID are skipped.
     */
    public static void loadType(DataType type) {
        Map<DataType, Map<String, List<Object>>> mListSelectedData = DataModelManager
                .getInstance().getSelectedItemsByType();
        if (DataType.isSystemData(type)) {
            if (mListSelectedData.containsKey(type) == false) {
                mListSelectedData.put(type, new HashMap<String, List<Object>>());
            }
        } else {
            Map<String, List<DataItem>> groupedItems =
                    DataModelManager.getInstance().getItemsFor(type);

            Map<String, List<Object>> map = new HashMap<String, List<Object>>();
            for (Map.Entry<String, List<DataItem>> entry : groupedItems.entrySet()) {
                List<DataItem> items = groupedItems.get(entry.getKey());
                List<Object> list = new ArrayList<Object>();
                for (DataItem item : items) {
                    if (item.getID() != null) {
                        list.add(item.getID());
                    }
                }
                map.put(entry.getKey(), list);
            }

            DataModelManager.getInstance().getSelectedItemsByType().put(type, map);
        }
    }

    /**
     * With an owner, that owner is added to the PRIVATE_OWNAPP selection under "ownapp", keeping
     * earlier owners.
     */
    private static void loadOwnApp(DataType type, Object owner) {
        if (owner != null && type == DataType.PRIVATE_OWNAPP) {
            Map<String, List<Object>> map = DataModelManager.getInstance().getSelectedItemsByType().get(type);
            if (map == null) {
                map = new HashMap<String, List<Object>>();
            }
            List<Object> list = map.get("ownapp");
            if (list == null) {
                list = new ArrayList<Object>();
                map.put("ownapp", list);
            }
            if (!list.contains(owner)) {
                list.add(owner);
            }
            DataModelManager.getInstance().getSelectedItemsByType().put(type, map);
        } else {
            loadType(type);
        }
    }

    public static void unloadType(DataType type) {
        Map<DataType, Map<String, List<Object>>> mListSelectedData = DataModelManager
                .getInstance().getSelectedItemsByType();
        if (mListSelectedData.containsKey(type)) {
            mListSelectedData.remove(type);
        }
    }

    /**
     * With an owner, only that owner leaves the "ownapp" list. The type key stays even if the list
     * becomes empty. Every other case drops the whole type.
     */
    public static void unloadOwnApp(DataType type, Object owner) {
        Map<DataType, Map<String, List<Object>>> mListSelectedData = DataModelManager
                .getInstance().getSelectedItemsByType();
        if (owner != null && type == DataType.PRIVATE_OWNAPP && mListSelectedData.containsKey(type)) {
            mListSelectedData.get(DataType.PRIVATE_OWNAPP).get("ownapp").remove(owner);
        } else {
            unloadType(type);
        }
    }
}
