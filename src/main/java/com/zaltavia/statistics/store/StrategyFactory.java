/*
 * Maps an event type to its UploadStrategy, each sharing the given StoreAccess: 0 TrimStrategy, 1
 * EventStrategy, 2 ReportStrategy, 3 ClearStrategy; any other type yields null.
 */
package com.zaltavia.statistics.store;

/**
 * 策略类生成工厂
 */
public class StrategyFactory {
    public final static UploadStrategy create(int type, StoreAccess storeAccess){
        UploadStrategy uploadStrategy;
        switch (type) {
            case 1:
                uploadStrategy = new EventStrategy(storeAccess);
                break;
            case 2:
                uploadStrategy = new ReportStrategy(storeAccess);
                break;
            case 3:
                uploadStrategy = new ClearStrategy(storeAccess);
                break;
            case 0:
                uploadStrategy = new TrimStrategy(storeAccess);
                break;
            default:
                // EventStore.initStrategies stores this null as is.
                uploadStrategy = null;
        }
        return uploadStrategy;
    }
}
