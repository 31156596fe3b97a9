/*
 * Screen that runs a local Wi-Fi app share. Before the layout is set, it prepares the hotspot,
 * turns mobile data off, starts the WIFI share strategy and starts a SessionThread. A WebView
 * loads a bundled share page, and when loading finishes, ShareWebViewClient calls updateTitle,
 * which injects a role-dependent prompt through JavaScript. WIFI_AP_STATE_CHANGED messages and
 * reFresh redraw the status text and icon from the system hotspot state, and onDestroy tears the
 * share down through ShareManager.
 */
package com.obtatec.dataghost.share.ui;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.share.managers.ShareManager;
import com.obtatec.dataghost.share.managers.ShareType;
import com.obtatec.dataghost.share.managers.WifiApController;

/**
 * 应用局域网分享
 */
public class AppLocalShareActivity extends BaseActionBarActivity {
    private ShareManager shareManager;
    private WifiManager wifiManager;
    private ImageView iconView;
    private TextView statusView;
    private WebView webView;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        shareManager = ShareManager.getInstance();
        HotspotController.initHotspot();
        WifiHelper.setMobileDataEnabled(false);

        shareManager.startShare(ShareType.WIFI);
        startExchange();
        
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    }

    private void startExchange() {
        SessionThread sessionThread = new SessionThread(new ShareSessionCallback(this));
        sessionThread.start();
    }

    @Override
    protected void getViews() {
        super.getViews();
        statusView = (TextView) findViewById(R.id.ap_status_tv);
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled so that updateTitle can call the page's setTitle function through
        // a javascript: URL.
        webView.getSettings().setJavaScriptEnabled(true);
        iconView = (ImageView) findViewById(R.id.ap_icon);
        
        webView.setWebViewClient(new ShareWebViewClient(this));
        // Loading finishes asynchronously; the title is injected from onPageFinished, not here.
        webView.loadUrl(getResources().getString(R.string.appsharehtml_path));
    }

    protected void updateTitle() {
        String stringPrompt = null;
        // Roles map crosswise: NewPhone gets the old-phone prompt, OldPhone gets the new-phone
        // prompt, and any other role gets the generic prompt.
        switch (DataGhostEnv.getRole()) {
            case NewPhone:
                stringPrompt = getString(R.string.two_step_on_old_phone);
                break;
            case OldPhone:
                stringPrompt = getString(R.string.two_step_on_new_phone);
                break;
            default:
                stringPrompt = getString(R.string.two_step_on_another_phone);
                break;
        }
        // Runs from ShareWebViewClient.onPageFinished, so the loaded page is there to receive the
        // setTitle call.
        webView.loadUrl("javascript:setTitle('" + stringPrompt + "')");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share_local;
    }

    @Override
    protected void handleMessage(Message2 message, Object obj) {
        if (message == ShareMessage.WIFI_AP_STATE_CHANGED) {
            updateApState();
        }
    }

    private void updateApState() {
        // The state is read fresh from the system instead of from the broadcast, so any value but
        // ENABLED, including DISABLING, DISABLED and FAILED, shows the starting text and the off
        // icon.
        int apState = wifiManager.getWifiApState();

        if (WifiApController.WIFI_AP_STATE_ENABLED == apState) {
            statusView.setText(getString(R.string.start_ap_success));
            iconView.setImageResource(R.drawable.wifi_ap_icon);
        } else {
            statusView.setText(getString(R.string.starting_ap));
            iconView.setImageResource(R.drawable.wifi_ap_icon_off);
        }
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { ShareMessage.WIFI_AP_STATE_CHANGED };
    }

    @Override
    public int getTitleId() {
        switch (DataGhostEnv.getRole()) {
            case NewPhone:
                return R.string.app_share_title_old_phone;
            case OldPhone:
                return R.string.app_share_title_new_phone;
            default:
                return R.string.app_share_title_another_phone;
        }
    }

    @Override
    protected void reFresh() {
        updateApState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the strategy, which clears the listener, stops the hotspot and stops WebService.
        shareManager.destroy();
    }
}
