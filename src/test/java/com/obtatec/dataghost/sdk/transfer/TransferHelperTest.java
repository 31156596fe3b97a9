package com.obtatec.dataghost.sdk.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The receiver's side of FILTER_FOR_TRANS and the folders it looks in. */
@RunWith(RobolectricTestRunner.class)
public class TransferHelperTest {

    private static SendDataInfo info(String path, long size) {
        SendDataInfo info = new SendDataInfo();
        info.setPath(path);
        info.setSize(size);
        return info;
    }

    @Test
    public void filterKeepsOnlyFilesTheReceiverHoldsWithSameNameAndSize() throws Exception {
        File dir = new File(StoragePaths.getCategoryPath(DataType.CALENDAR), "backup");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        FileOutputStream out = new FileOutputStream(new File(dir, "held.ics"));
        out.write(new byte[4]);
        out.close();

        Map<DataType, List<SendDataInfo>> sent = new HashMap<DataType, List<SendDataInfo>>();
        sent.put(DataType.CALENDAR, Arrays.asList(info("/old/backup/held.ics", 4),
                info("/old/backup/held.ics", 5), info("/old/backup/new.ics", 4), info("", 4)));
        Map<DataType, List<SendDataInfo>> held = TransferHelper.filterExistingData(sent);

        assertEquals(1, held.get(DataType.CALENDAR).size());
        assertEquals(4, held.get(DataType.CALENDAR).get(0).getSize());
        assertFalse(TransferHelper.filterExistingData(new HashMap<DataType, List<SendDataInfo>>()).containsKey(DataType.CALENDAR));
    }

    @Test
    public void eachDataTypeHasItsFolderUnderTheSavePath() {
        String root = StoragePaths.getSavePath();
        assertTrue(root.endsWith("/" + StoragePaths.DATA_DIR_NAME));
        assertEquals(root + "/Image", StoragePaths.getCategoryPath(DataType.IMAGE));
        assertEquals(root + "/WLAN_password", StoragePaths.getCategoryPath(DataType.WIFI));
        assertEquals(root + "/Others", StoragePaths.getCategoryPath(DataType.OTHERS));
    }

    @Test
    public void readObjectsTakesTheProtocolTypesAndRefusesOthers() throws Exception {
        Map<DataType, String> filter = new HashMap<DataType, String>();
        filter.put(DataType.SMS, "[]");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransferHelper.writeObjects(out, filter, Arrays.asList(1, 2));
        List<Object> read = TransferHelper.readObjects(new ByteArrayInputStream(out.toByteArray()), 2);
        assertEquals(filter, read.get(0));
        assertEquals(Arrays.asList(1, 2), read.get(1));

        out.reset();
        TransferHelper.writeObjects(out, new File("held.ics"));
        try {
            TransferHelper.readObjects(new ByteArrayInputStream(out.toByteArray()), 1);
            fail("a class the protocol does not carry was read");
        } catch (InvalidClassException expected) {
        }
    }
}
