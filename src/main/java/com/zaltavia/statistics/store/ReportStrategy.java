/*
 * Upload strategy for type 2 that reads its records without filtering.
 */
package com.zaltavia.statistics.store;

/**
 * 数据上报策略类
 */

public class ReportStrategy extends UploadStrategy {
    protected ReportStrategy(StoreAccess storeAccess) {
        super(storeAccess, 2);
    }
}
