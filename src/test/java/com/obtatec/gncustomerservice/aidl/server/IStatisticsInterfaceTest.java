package com.obtatec.gncustomerservice.aidl.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IStatisticsInterfaceTest {

    private static class Service extends IStatisticsInterface.Stub {
        boolean state;

        @Override
        public boolean getUserImprovementState() {
            return state;
        }

        @Override
        public boolean setUserImprovementState(boolean value) {
            state = value;
            return true;
        }
    }

    @Test
    public void proxyAndStubAgreeOnEachCall() throws Exception {
        Service service = new Service();
        IStatisticsInterface proxy = new StatisticsInterfaceProxy(service);

        assertFalse(proxy.getUserImprovementState());
        assertTrue(proxy.setUserImprovementState(true));
        assertTrue(service.state);
        assertTrue(proxy.getUserImprovementState());
        assertSame(service, IStatisticsInterface.Stub.asInterface(service));
    }
}
