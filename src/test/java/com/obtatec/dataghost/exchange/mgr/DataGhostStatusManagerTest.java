package com.obtatec.dataghost.exchange.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.data.ui.nat.NatDataPickerActivity;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.env.DataGhostEnv.DataGhostFrom;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.exchange.ui.nat.NatFindPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriFindPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatPriSendDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatReceiveDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatSendDataActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatWaitPhonesActivity;
import com.obtatec.dataghost.ios.ui.NatIosReceiveDataActivity;
import com.obtatec.dataghost.ios.ui.NatIosWaitPhonesActivity;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.ui.nat.NatEntrancePrivateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataGhostStatusManagerTest {

    private final DataGhostStatusManager manager = new DataGhostStatusManager();

    @After
    public void resetStatics() {
        DataGhostEnv.setFrom(DataGhostFrom.Others);
        ExchangeProvider.setSdkType(ExchangeProvider.SdkType.AMI);
    }

    private Class<?> target(DataGhostStatus status) {
        manager.setStatus(status);
        return manager.getTargetActivity();
    }

    @Test
    public void eachStatusOpensItsScreen() {
        assertEquals(NatEntranceActivity.class, target(DataGhostStatus.Nil));
        assertEquals(NatWaitPhonesActivity.class, target(DataGhostStatus.CreateAping));
        assertEquals(NatFindPhonesActivity.class, target(DataGhostStatus.Scaning));
        assertEquals(NatDataPickerActivity.class, target(DataGhostStatus.DataSelecte));
        assertEquals(NatSendDataActivity.class, target(DataGhostStatus.SendFinish));
        assertEquals(NatReceiveDataActivity.class, target(DataGhostStatus.Receiving));
    }

    @Test
    public void privateSpaceOpensThePrivateScreens() {
        DataGhostEnv.setFrom(DataGhostFrom.PrivateSpace);
        assertEquals(NatEntrancePrivateActivity.class, target(DataGhostStatus.Nil));
        assertEquals(NatPriFindPhonesActivity.class, target(DataGhostStatus.waitReceive));
        assertEquals(NatPriSendDataActivity.class, target(DataGhostStatus.Sending));
    }

    @Test
    public void iosModeWaitsAndReceivesOnTheIosScreens() {
        ExchangeProvider.setSdkType(ExchangeProvider.SdkType.IOS);
        assertEquals(NatIosWaitPhonesActivity.class, target(DataGhostStatus.WaitSend));
        assertEquals(NatIosWaitPhonesActivity.class, target(DataGhostStatus.Scaning));
        assertEquals(NatIosReceiveDataActivity.class, target(DataGhostStatus.Receiving));
        // Private mode wins over the iOS mode.
        DataGhostEnv.setFrom(DataGhostFrom.PrivateSpace);
        assertEquals(NatPriFindPhonesActivity.class, target(DataGhostStatus.Scaning));
    }

    @Test
    public void connectedAndSendingStatuses() {
        assertFalse(DataGhostStatus.isConnected(DataGhostStatus.Scaning));
        assertTrue(DataGhostStatus.isConnected(DataGhostStatus.ReceiveFinish));
        assertTrue(DataGhostStatus.isSendData(DataGhostStatus.DataSelecte));
        assertFalse(DataGhostStatus.isSendData(DataGhostStatus.Receiving));
    }
}
