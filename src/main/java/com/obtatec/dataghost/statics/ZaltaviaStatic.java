/*
 * Sends analytics through ZaltaViaAgent using the application context stored by init. Every SDK
 * call is wrapped in a catch of Exception that only logs, so a failure in this backend never
 * reaches the caller.
 */
package com.obtatec.dataghost.statics;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.HashMap;
import java.util.Map;

public class ZaltaviaStatic implements IStatic {

    /**
     * Set by init. If init fails before this assignment, the field stays null and later calls pass
     * null.
     */
    private Context context;

    @Override
    public void init() {
        try {
            context = DataGhostApp.getContext();
            ZaltaViaAgent.init(context);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void submitResume() {
        try {
            ZaltaViaAgent.onResume(context);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void submitPause() {
        try {
            ZaltaViaAgent.onPause(context);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void submitCustomEvent(String event, Map<String, String> params) {
        // An empty or null event name, or null params, is dropped without any report.
        if (TextUtils.isEmpty(event) || params == null) {
            return;
        }
        // Copied into a map with Object values because onEvent takes Map<String, Object>.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        try {
            ZaltaViaAgent.onEvent(context, event, null, hashMap);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void submitEvent(String event) {
        // Unlike TencentStatic, a plain event goes to the two-argument onEvent rather than through
        // submitCustomEvent.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        try {
            ZaltaViaAgent.onEvent(context, event);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

}
