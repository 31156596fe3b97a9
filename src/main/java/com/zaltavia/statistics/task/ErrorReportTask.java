/*
 * Turns a Throwable into an ErrorRecord and adds it to EventStore when the task executes. describe
 * takes the stack trace text, cuts it to its first 5000 bytes when longer, prefixes
 * AgentUtils.getErrorPrefix and encodes the result; buildRecord stores that message with the given
 * time, a hash of the message and a repeat count of 1. onCleanup releases the throwable reference.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.records.ErrorRecord;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.ContentEncoder;
import com.zaltavia.statistics.util.HashUtils;

public class ErrorReportTask extends BaseTask {
    private Context context;
    private Throwable throwable;
    private long time;

    public ErrorReportTask(Context context, Throwable throwable, long time) {
        this.throwable = throwable;
        this.time = time;
        this.context = context;
    }

    private String digest(String data) {
        String digest = ContentEncoder.encode(AgentUtils.getErrorPrefix() + data);

        return digest;
    }

    private void saveRecord(ErrorRecord record) {
        EventStore store = EventStore.getInstance(context);
        store.addRecord(record);
    }

    private boolean isOversized(byte[] data) {
        return data.length > 5000;
    }

    private String truncate(byte[] data) {
        byte[] dst = new byte[5000];
        // Called only when the data is longer than 5000 bytes, so copying 5000 stays in bounds;
        // the kept bytes are decoded with the platform default charset.
        System.arraycopy(data, 0, dst, 0, 5000);
        return new String(dst);
    }

    private ErrorRecord buildRecord() {
        ErrorRecord record = new ErrorRecord();
        String message = describe();
        record.setMessage(message);
        record.setEventTime(time);
        // The hash is taken from the final encoded message, so the same stack trace and prefix
        // always give the same shortHashCode.
        record.setShortHashCode(HashUtils.hashString(message));
        record.setRepeat(1);
        AgentUtils.fillCommonInfo(record, context);

        return record;
    }

    private String describe() {
        String content = AgentUtils.getStackTraceText(throwable);
        byte[] data = content.getBytes();

        if (isOversized(data)) {
            content = truncate(data);
        }

        return digest(content);
    }

    @Override
    protected void execute() {
        ErrorRecord record = buildRecord();
        saveRecord(record);
    }

    @Override
    protected void onCleanup() {
        throwable = null;
    }
}
