/*
 * Holds one lazily created SDK object whose initSDK stores the given Context in AmiEnv and marks
 * the process role as Ami, so the other SDK classes can read both back through AmiEnv.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;

import com.obtatec.dataghost.sdk.env.AmiEnv;

/**
 * sdk 基础实体。
 */
public class AmiBasicSDK {

    private static AmiBasicSDK instance = null;

    private AmiBasicSDK() {

    }

    public static AmiBasicSDK getInstance() {
        if (instance == null) {
            instance = new AmiBasicSDK();
        }
        return instance;
    }

    /**
     * 初始化sdk
     * 
     * @param context
     */
    public void initSDK(Context context) {
        AmiEnv.setContext(context);
        AmiEnv.setDataGhostRole(AmiEnv.DataGhostRole.Ami);
    }

    /**
     * 卸载sdk。
     */
    public void destorySDK() {

    }
}
