package com.obtatec.dataghost.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of object lists keyed by type id. The map itself has no locking; the
 * synchronized block only guards reading the reference.
 */
public class DataCache { //缓存类，使用的单例模式
    private static DataCache instance = new DataCache();

    private Map<String, List<Object>> cache = new HashMap<String, List<Object>>();//多个类型数据的缓存

    public static DataCache getInstance() {
        synchronized (instance) {
            return instance;
        }
    }

    public Map<String, List<Object>> getCache() {
        return cache;
    }

    public void setCache(Map<String, List<Object>> cache) {
        this.cache = cache;
    }

    /**
     * @param id 获取类型key即单个类型
     * @param value 具体的数据
     */
    public void replaceEntry(String id, List<Object> value) { //处理单个类型数据

        // A null value removes the key. An empty list keeps the key with an empty list.
        if (value == null) {
            this.cache.remove(id);
            return;
        }

        // An existing list is cleared and refilled rather than replaced, so code holding that list
        // sees the new contents.
        if (this.cache.get(id) == null) {
            this.cache.put(id, new ArrayList<Object>());
        } else {
            this.cache.get(id).clear();
        }
        this.cache.get(id).addAll(value);
    }

    public void mergeCache(Map<String, List<Object>> newCache) { //新数据不为空时替换全部缓存
        // An empty map leaves the cache as it is. A non-empty one replaces everything, and keys
        // missing from newCache are dropped.
        if (!newCache.isEmpty()) {
            this.cache.clear();
            this.cache.putAll(newCache);
        }
    }

    public void clear() {
        cache.clear();
    }

}
