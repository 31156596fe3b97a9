package com.zaltavia.statistics.store;

import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.error.PayloadFullException;

/**
 * 上送数据写出接口interface
 */
public interface PayloadWriter {
    /**
     * 写入数据
     */
    int write(StatisticsRecord event, int maxSizeCanPut) throws PayloadFullException;
    /**
     * 数据转换成byte
     */
    byte[] toBytes();
}
