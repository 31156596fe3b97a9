package com.obtatec.dataghost.exchange.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferRecorderTest {

    private final TransferRecorder recorder = TransferRecorder.getInstance();

    @After
    public void resetRecorder() {
        recorder.reset();
    }

    private void connectTo(String imei) {
        AmiUserInfo user = new AmiUserInfo();
        user.setImei(imei);
        ModelRegistry.getHostModel().setCurrentUser(user);
    }

    @Test
    public void nothingToResumeWithoutRecordsOrPendingData() {
        connectTo("861234567890123");
        recorder.restoreUnfinishedRecords();
        assertTrue(recorder.hasNoData());
        assertTrue(recorder.getAllDataTypes().isEmpty());
    }

    @Test
    public void pendingDataIsOfferedOnlyToThePhoneItWasPickedFor() {
        connectTo("861234567890123");
        recorder.restoreUnfinishedRecords();
        List<Object> songs = new ArrayList<Object>(Arrays.asList((Object) "a.mp3", "b.mp3"));
        recorder.putPendingData(DataType.MUSIC, songs);
        assertEquals(Arrays.asList(DataType.MUSIC), recorder.getAllDataTypes());
        assertEquals(songs, recorder.getDataOf(DataType.MUSIC));

        // Another new phone connects: the earlier choice is not offered to it.
        connectTo("869999999999999");
        recorder.restoreUnfinishedRecords();
        assertTrue(recorder.getAllDataTypes().isEmpty());
        assertTrue(recorder.getDataOf(DataType.MUSIC).isEmpty());
        assertFalse(recorder.hasNoData());
    }

    @Test
    public void pendingDataIsOfferedToAPhoneThatReportsNoImei() {
        connectTo("");
        recorder.restoreUnfinishedRecords();
        List<Object> songs = new ArrayList<Object>(Arrays.asList((Object) "a.mp3"));
        recorder.putPendingData(DataType.MUSIC, songs);
        assertEquals(songs, recorder.getDataOf(DataType.MUSIC));
    }
}
