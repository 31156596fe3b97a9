package com.obtatec.dataghost.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickThrottleTest {

    @Test
    public void passesFirstCallThenOnlyAfterTheInterval() {
        ClickThrottle throttle = new ClickThrottle(800L);

        assertTrue(throttle.canClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(799));
        assertFalse(throttle.canClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(throttle.canProceed());
    }

    @Test
    public void rejectedCallDoesNotRestartTheInterval() {
        ClickThrottle throttle = new ClickThrottle(700L);
        assertTrue(throttle.canClick());

        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertFalse(throttle.isIntervalPassed());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // 700 ms after the last call that passed, not after the rejected one
        assertTrue(throttle.isIntervalPassed());
    }
}
