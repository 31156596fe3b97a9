package com.obtatec.dataghost.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.eraser.ui.nat.NatErMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NatOldMobilePhoneActivityTest {

    @Test
    public void clearDataOpensTheEraser() {
        NatOldMobilePhoneActivity activity = Robolectric.buildActivity(NatOldMobilePhoneActivity.class).setup().get();
        // The old-phone screen shares the new-phone layout: the second button is "clear data".
        activity.findViewById(R.id.receive_apple_data).performClick();
        assertEquals(NatErMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
