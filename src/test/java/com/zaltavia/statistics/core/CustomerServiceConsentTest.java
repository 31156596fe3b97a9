package com.zaltavia.statistics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;
import com.zaltavia.statistics.Networks;
import com.zaltavia.statistics.SdkReset;
import com.zaltavia.statistics.ZaltaViaAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A vendor phone whose improvement-plan setting can't be read asks the customer-service app. The
 * instrumented package gives this class its own sandbox, so that DeviceProperties first loads
 * after the manufacturer is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.zaltavia.statistics.util")
public class CustomerServiceConsentTest {

    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() throws Exception {
        SdkReset.reset();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void improvementPlanBindsAndAsksTheCustomerServiceApp() throws Exception {
        ShadowSystemProperties.override("ro.product.manufacturer", "ZENTRO");
        SdkReset.reset();
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger asked = new AtomicInteger();
        IStatisticsInterface.Stub customerService = new IStatisticsInterface.Stub() {
            @Override
            public boolean getUserImprovementState() {
                asked.incrementAndGet();
                return true;
            }

            @Override
            public boolean setUserImprovementState(boolean on) {
                return on;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IStatisticsInterface.class.getName()).setPackage("com.obtatec.gncustomerservice"),
                new ComponentName("com.obtatec.gncustomerservice", "StatisticsService"), customerService);
        Networks.use(app, ConnectivityManager.TYPE_WIFI);

        ZaltaViaAgent.init(app, "app1", "");
        ZaltaViaAgent.setAssociateUserImprovementPlan(app, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(StatisticsManager.getInstance(app).isNetworkUploadAllowed());
        assertEquals(1, asked.get());
    }
}
