package com.obtatec.dataghost.exchange.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import amigoui.widget.AmigoButton;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.sdk.env.AmiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The new phone's find-phones screen and the old phone's wait-phones screen follow the managers. */
@RunWith(RobolectricTestRunner.class)
public class NatConnectScreensTest {

    @Test
    public void findPhonesOffersARetryWhenWifiGoesOffDuringTheScan() {
        ActivityController<NatFindPhonesActivity> screen = Robolectric.buildActivity(NatFindPhonesActivity.class).setup();
        NatFindPhonesActivity activity = screen.get();
        AmigoButton navButton = (AmigoButton) activity.findViewById(R.id.navi_bt);

        ClientConnectManager.getInstance().onScanFailed(AmiError.ScanError.Wifi_Closed);
        shadowOf(Looper.getMainLooper()).idle();

        TextView status = (TextView) activity.findViewById(R.id.phone_status_tv);
        assertEquals(activity.getString(R.string.network_error), status.getText().toString());
        assertEquals(View.VISIBLE, navButton.getVisibility());
        assertEquals(activity.getString(R.string.retry), navButton.getText().toString());
        // Leaves the screen as the user does: the scan stops and the screen's receivers go.
        ClientConnectManager.getInstance().stopScan();
        screen.pause().stop().destroy();
    }

    @Test
    public void waitPhonesReportsAHotspotThatCouldNotBeCreated() {
        ActivityController<NatWaitPhonesActivity> screen = Robolectric.buildActivity(NatWaitPhonesActivity.class).setup();
        NatWaitPhonesActivity activity = screen.get();
        TextView status = (TextView) activity.findViewById(R.id.phone_status_tv);
        assertEquals(activity.getString(R.string.ap_creating), status.getText().toString());

        HostConnectManager.getInstance().onApCreateFailed(AmiError.APError.UnKnown);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.ap_create_failed), status.getText().toString());
        screen.pause().stop().destroy();
    }
}
