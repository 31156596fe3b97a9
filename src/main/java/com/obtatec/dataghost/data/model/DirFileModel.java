/*
 * Holds one process-wide map of selected entries, each a list of objects under a string key.
 * updateSelectedList replaces the list for one key, and a null list removes the key.
 * updateSelectedMap replaces the whole map, but only when the given map is not empty.
 */
package com.obtatec.dataghost.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirFileModel {
    private Map<String, List<Object>> mSelectedMap = new HashMap<String, List<Object>>();
    private static DirFileModel dirFileModel = new DirFileModel();

    public static DirFileModel getInstance() {
        // The lock is held only while the instance is returned; later calls on the map are not
        // guarded by it.
        synchronized (dirFileModel) {
            return dirFileModel;
        }
    }

    public Map<String, List<Object>> getmSelectedMap() {
        return mSelectedMap;
    }

    public void setmSelectedMap(Map<String, List<Object>> mSelectedMap) {
        this.mSelectedMap = mSelectedMap;
    }

    public void updateSelectedList(String key, List<Object> selectedList) {
        if (selectedList == null) {
            mSelectedMap.remove(key);
        } else {
            // An existing list is reused and cleared, so holders of that list see the new
            // contents; the elements are copied, so later changes to selectedList do not show up
            // here.
            if (mSelectedMap.get(key) == null) {
                mSelectedMap.put(key, new ArrayList<Object>());
            } else {
                mSelectedMap.get(key).clear();
            }
            mSelectedMap.get(key).addAll(selectedList);
        }
    }

    public void updateSelectedMap(Map<String, List<Object>> selectedMap) {
        // An empty map is ignored and the current selection is kept; use clear to empty it.
        if (!selectedMap.isEmpty()) {
            mSelectedMap.clear();
            mSelectedMap.putAll(selectedMap);
        }
    }

    public void clear() {
        mSelectedMap.clear();
    }
}
