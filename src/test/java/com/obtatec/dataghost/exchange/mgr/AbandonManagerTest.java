package com.obtatec.dataghost.exchange.mgr;

import static org.junit.Assert.assertEquals;

import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.env.DataGhostEnv.DataGhostRole;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbandonManagerTest {

    @After
    public void resetStatics() {
        DataGhostEnv.setRole(DataGhostRole.UnAssign);
        DataGhostStatusManager.getInstance().clear();
    }

    private DataGhostStatus abandonAs(DataGhostRole role, DataGhostStatus before) {
        DataGhostEnv.setRole(role);
        DataGhostStatusManager.getInstance().setStatus(before);
        new AbandonManager(RuntimeEnvironment.getApplication()).abandonByRole();
        return DataGhostStatusManager.getInstance().getStatus();
    }

    @Test
    public void bothPhonesDropTheirConnectionOnAbandon() {
        // The new phone stops its client, the old phone closes its hotspot: both reset the status.
        assertEquals(DataGhostStatus.Nil, abandonAs(DataGhostRole.NewPhone, DataGhostStatus.Receiving));
        assertEquals(DataGhostStatus.Nil, abandonAs(DataGhostRole.OldPhone, DataGhostStatus.Sending));
    }

    @Test
    public void withoutARoleNothingIsDropped() {
        assertEquals(DataGhostStatus.WaitSend, abandonAs(DataGhostRole.UnAssign, DataGhostStatus.WaitSend));
    }
}
