/*
 * Upload strategy for type 3 that uses the base class's unfiltered record reading.
 */
package com.zaltavia.statistics.store;

/**
 * 本地数据清理策略类
 *
 */
public class ClearStrategy extends UploadStrategy {
    protected ClearStrategy(StoreAccess storeAccess) {
        super(storeAccess, 3);
    }
}
