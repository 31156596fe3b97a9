/*
 * Collects serialized records for one upload and frames them as header, two-byte record count,
 * then record bytes. The constructor throws PayloadFullException when header and count exceed the
 * size given, and write refuses a record larger than the caller's remaining budget or one past
 * 65535 records.
 */
package com.zaltavia.statistics.store;

import android.content.Context;

import com.zaltavia.statistics.device.PacketBuilder;
import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.error.PayloadFullException;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 上送数据payload构建类
 */
public class PayloadBuilder implements PayloadWriter {

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private int count = 0;
    private byte[] header;
    private int headerLength = 0;

    public PayloadBuilder(Context context, int maxSizeCanPut, boolean includePublicInfo) throws PayloadFullException {
        // The extra 2 bytes are the count that toBytes writes after the header.
        headerLength = PacketBuilder.getPayloadSize(context, includePublicInfo) + 2;
        checkHeaderSpace(headerLength, maxSizeCanPut);
        header = PacketBuilder.buildCheckPacket(context, includePublicInfo);
    }

    private void checkHeaderSpace(int headerLength, int maxSize) throws PayloadFullException {
        if (headerLength > maxSize) {
            LogUtils.debug("checkHasHeaderSpace error", "headerLength = " + headerLength + " maxSizeCanPut" + maxSize);
            throw new PayloadFullException("reached max size when write event header");
        }
    }
    /**
     * 数据写入上送payload
     */
    @Override
    public int write(StatisticsRecord event, int maxSizeCanPut) throws PayloadFullException {
        // A two-byte count holds at most 0xffff.
        if (count >= 0xffff) {
            throw new PayloadFullException("reached max number");
        }

        byte[] data = event.toBytes();
        if (data.length > maxSizeCanPut) {
            throw new PayloadFullException("reached max size");
        }
        try {
            buffer.write(data);
            count += 1;
            // The caller subtracts this from its budget.
            return data.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public byte[] toBytes() {
        // No records gives an empty array, not a bare header; e.g. a 40-byte header with records
        // of 10 and 20 bytes gives 40 + 2 + 30 = 72 bytes.
        if (count <= 0) {
            return new byte[0];
        }
        byte[] bodyData = buffer.toByteArray();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] countData = ByteUtils.intToBytes(count, 2);
        try {
            buf.write(header);
            buf.write(countData);
            buf.write(bodyData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toByteArray();
    }
}
