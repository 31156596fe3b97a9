package com.obtatec.dataghost.exchange.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferModelFiguresTest {

    private static final long MB = 1024L * 1024L;

    private static FileTransportItem file(String path, DataType type, long size) {
        return new FileTransportItem(path, type, size);
    }

    private static void plan(TransferModel model, FileTransportItem... items) {
        for (FileTransportItem item : items) {
            model.addPlannedItem(item);
            model.addFileSize(item);
        }
    }

    @Test
    public void sendProgressCountsPartialAndFinishedFilesAndStopsAt99() {
        SendTransferModel model = new SendTransferModel();
        FileTransportItem first = file("/m/a.mp3", DataType.MUSIC, 1000);
        FileTransportItem second = file("/m/b.mp3", DataType.MUSIC, 3000);
        plan(model, first, second);
        assertEquals(0, model.getPercent());

        model.addTransferredItem(first, 500);
        assertEquals(12, model.getPercent());
        model.addFileItem(first);
        assertEquals(25, model.getPercent());
        assertEquals(1L, model.sumTypeTotals());

        model.addTransferredItem(second, 1000);
        assertEquals(50, model.getPercent());
        model.addFileItem(second);
        assertEquals(99, model.getPercent());
        assertEquals(2L, model.sumTypeTotals());
    }

    @Test
    public void expectedTimeUsesAtLeastThreeMegabytesPerSecondAndRoundsMinutes() {
        String seconds = RuntimeEnvironment.getApplication().getString(R.string.ms);
        String minutes = RuntimeEnvironment.getApplication().getString(R.string.mm);

        SendTransferModel send = new SendTransferModel();
        assertEquals("", send.getEstimatedTime());
        FileTransportItem video = file("/v/a.mp4", DataType.VIDEO, 93 * MB);
        plan(send, video);
        send.addTransferredItem(video, 3 * MB);
        assertEquals("3" + seconds, send.getEstimatedTime());

        // 3 MB in the 100 ms since the clock started is 30 MB/s, so 450 MB left is 15 s.
        ReceiveState receive = new ReceiveState();
        FileTransportItem big = file("/v/b.mp4", DataType.VIDEO, 453 * MB);
        plan(receive, big);
        receive.addTransferredItem(big, 3 * MB);
        assertEquals("15" + seconds, receive.getEstimatedTime());
    }

    @Test
    public void receiveCountsMergeRingtonesAndFinishingClearsTheType() {
        ReceiveState model = new ReceiveState();
        FileTransportItem sms = file("/r/sms.ogg", DataType.SMS_RINGTONE, 10);
        FileTransportItem call = file("/r/call.ogg", DataType.CALLS_RINGTONE, 10);
        plan(model, sms, call);
        assertEquals(Long.valueOf(2), model.getTypeCounts().get(DataType.RINGTONE));

        model.setDataType(DataType.CALLS_RINGTONE);
        model.addFileItem(sms);
        model.finishCurrentType();
        model.incrementFinishedCount();
        assertNull(model.getDataType());
        assertEquals(1, model.getFinishedCount());
        assertEquals(Long.valueOf(1), model.getTypeTotals().get(DataType.RINGTONE));
    }
}
