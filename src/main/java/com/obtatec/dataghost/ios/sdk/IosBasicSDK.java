/*
 * Holds iOS-role SDK setup as a lazily created singleton: initSDK stores the given context in
 * AmiEnv and sets the role to Ios, while destorySDK does nothing.
 */
package com.obtatec.dataghost.ios.sdk;

import android.content.Context;

import com.obtatec.dataghost.sdk.env.AmiEnv;

public class IosBasicSDK {

    private IosBasicSDK() {

    }

    private static IosBasicSDK instance = null;

    public static IosBasicSDK getInstance() {
        if (instance == null) {
            instance = new IosBasicSDK();
        }
        return instance;
    }

    public void initSDK(Context context) {
        AmiEnv.setContext(context);
        AmiEnv.setDataGhostRole(AmiEnv.DataGhostRole.Ios);
    }

    public void destorySDK() {

    }

}
