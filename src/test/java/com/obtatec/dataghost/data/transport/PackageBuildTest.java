package com.obtatec.dataghost.data.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.exchange.mgr.TransportPackageManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PackageBuildTest {

    private static SendDataInfo info(String path, long size, long otherSize) {
        SendDataInfo info = new SendDataInfo(path, path, size);
        info.setOtherSize(otherSize);
        return info;
    }

    @Test
    public void itemsCarryTheirSizesAndKnownItemsAreMarkedExisting() {
        BasePackageTransporter transporter = new DataFilterTask().getTransporter(DataType.IMAGE);
        transporter.setDataType(DataType.IMAGE);
        List<SendDataInfo> infos = Arrays.asList(info("/a.jpg", 100L, 0L), info("/b.jpg", 200L, 24L));

        TransportPackage pkg = transporter.buildPackage(infos, Arrays.asList(info("/b.jpg", 0L, 0L)), false);

        assertEquals(DataType.IMAGE, pkg.getDataType());
        assertEquals(2, pkg.getTransportItemList().size());
        FileTransportItem a = (FileTransportItem) pkg.getTransportItemList().get(0);
        FileTransportItem b = (FileTransportItem) pkg.getTransportItemList().get(1);
        assertEquals("/a.jpg", a.getID());
        assertEquals(100L, a.getSize());
        assertFalse(a.isExisted());
        assertEquals(224L, b.getSize());
        assertTrue(b.isExisted());
        assertEquals(1L, b.getRealTransportSize());
    }

    @Test
    public void eachTypeGetsItsOwnKindOfTransporter() {
        DataFilterTask task = new DataFilterTask();
        assertTrue(task.getTransporter(DataType.SMS) instanceof SystemDataTransporter);
        assertTrue(task.getTransporter(DataType.CONTACT) instanceof ContactTransporter);
        assertTrue(task.getTransporter(DataType.APP) instanceof AppDataTransporter);
        assertTrue(task.getTransporter(DataType.PRIVATE_OWNAPP) instanceof OwnAppTransporter);
        assertTrue(task.getTransporter(DataType.PRIVATE_FILE) instanceof BatchedPrivateDataTransporter);
        assertEquals(BaseTransporter.class, task.getTransporter(DataType.MUSIC).getClass());
    }

    @Test
    public void packageListHasOnePackagePerTypeWithData() {
        TransportPackageManager.init();
        Map<DataType, List<SendDataInfo>> sendMap = new HashMap<DataType, List<SendDataInfo>>();
        sendMap.put(DataType.MUSIC, Arrays.asList(info("/m.mp3", 10L, 0L)));
        sendMap.put(DataType.DOC, new ArrayList<SendDataInfo>());
        sendMap.put(DataType.IMAGE, Arrays.asList(info("/a.jpg", 10L, 0L), info("/b.jpg", 10L, 0L)));

        List<TransportPackage> packages = new DataSender().buildPackageList(sendMap, null, true);

        assertEquals(2, packages.size());
        List<DataType> types = Arrays.asList(packages.get(0).getDataType(), packages.get(1).getDataType());
        assertTrue(types.contains(DataType.MUSIC));
        assertTrue(types.contains(DataType.IMAGE));
    }

    @Test
    public void systemDataAndRingtonesAreNotSentForFiltering() {
        Map<DataType, List<SendDataInfo>> sendMap = new HashMap<DataType, List<SendDataInfo>>();
        sendMap.put(DataType.SMS, new ArrayList<SendDataInfo>());
        sendMap.put(DataType.CALLS_RINGTONE, new ArrayList<SendDataInfo>());
        sendMap.put(DataType.VIDEO, new ArrayList<SendDataInfo>());

        Map<DataType, List<SendDataInfo>> filterMap = new DataSender().buildFilterMap(sendMap);

        assertEquals(1, filterMap.size());
        assertTrue(filterMap.containsKey(DataType.VIDEO));
    }
}
