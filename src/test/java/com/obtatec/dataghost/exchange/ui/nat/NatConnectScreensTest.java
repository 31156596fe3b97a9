package com.obtatec.dataghost.exchange.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import amigoui.widget.AmigoButton;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    public void findPhonesPushesNoUpgradeToAnOldPhoneOfTheSameVersion() throws Exception {
        ActivityController<NatFindPhonesActivity> screen = Robolectric.buildActivity(NatFindPhonesActivity.class).setup();
        final List<Message2> upgrades = new ArrayList<Message2>();
        MessageListener recorder = new MessageListener() {
            @Override
            public void onMessage(Message2 message, Object data) {
                upgrades.add(message);
            }
        };
        MessageBus.getInstance().registerForMessage(ExMessage.UPGRADING, recorder);
        // The handshake found an old phone that knows REQUEST_NOTIFY and runs this app's version.
        Map<String, List<Integer>> versions = new HashMap<String, List<Integer>>();
        versions.put("VersionCode", Arrays.asList(7));
        ExchangeSdkManager.getInstance().setLocalVersionMap(versions);
        ExchangeSdkManager.getInstance().setRemoteVersionMap(versions);
        ExchangeSdkManager.getInstance().setCorrectVersionMap(Collections.singletonMap(ProtocolRequests.REQUEST_NOTIFY, 1));
        AmiEnv.setAmiRole(AmiEnv.AmiRole.Client);
        AmiUserInfo oldPhone = new AmiUserInfo();
        oldPhone.setDeviceManufacturer("robolectric");
        ModelRegistry.getClientModel().setHostUser(oldPhone);

        ClientConnectManager.getInstance().onBusinessConnected();
        shadowOf(Looper.getMainLooper()).idle();
        // An upgrade would start on its own thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.emptyList(), upgrades);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        MessageBus.getInstance().removeListeners(Arrays.asList(ExMessage.UPGRADING), recorder);
        ExchangeSdkManager.getInstance().setCorrectVersionMap(new HashMap<String, Integer>());
        ExchangeSdkManager.getInstance().setRemoteVersionMap(new HashMap<String, List<Integer>>());
        ExchangeSdkManager.getInstance().setLocalVersionMap(null);
        ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.NIL);
        ModelRegistry.getClientModel().setHostUser(null);
        DataGhostStatusManager.getInstance().clear();
        AmiEnv.setAmiRole(null);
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
