/*
 * Sends analytics through Tencent's StatService. init stores the application context and starts
 * the service, and the other methods pass that context to the SDK. A start failure is only logged.
 */
package com.obtatec.dataghost.statics;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TencentStatic implements IStatic {

    public static final String APP_KEY = "YOUR_MTA_APP_KEY";
    /**
     * Null until init runs, and passed unchecked to StatService.
     */
    private Context context;

    @Override
    public void init() {
        context = DataGhostApp.getContext();
        // ONLY_WIFI makes the SDK send reports only over Wi-Fi.
        StatConfig.setStatSendStrategy(StatReportStrategy.ONLY_WIFI);
        try {
            // A failed start is logged and swallowed, so later submit calls still go to
            // StatService.
            StatService.startStatService(context, APP_KEY, "2.0.2");
        } catch (MtaSDkException e) {
            Logger.e(e);
        }
    }

    @Override
    public void submitResume() {
        StatService.onResume(context);
    }

    @Override
    public void submitPause() {
        StatService.onPause(context);
    }

    @Override
    public void submitCustomEvent(String event, Map<String, String> params) {
        // An empty or null event name, or null params, is dropped without any report.
        if (TextUtils.isEmpty(event) || params == null) {
            return;
        }
        // Copied into Properties because trackCustomKVEvent takes that type. A null key or value
        // in params would throw, since Properties rejects nulls.
        Properties p = new Properties();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            p.setProperty(entry.getKey(), entry.getValue());
        }
        StatService.trackCustomKVEvent(context, event, p);
    }

    @Override
    public void submitEvent(String event) {
        // A plain event becomes a custom event with no properties. The empty map keeps it past the
        // null-params check.
        submitCustomEvent(event, new HashMap<String, String>());
    }
}
