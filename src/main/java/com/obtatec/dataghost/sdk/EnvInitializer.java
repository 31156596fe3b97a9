/*
 * Sets up the shared environment by storing the application context in AmiEnv and setting the role
 * to Ami. initialize must run before code that reads AmiEnv.getContext, such as
 * ClientWifiConnector.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;

import com.obtatec.dataghost.sdk.env.AmiEnv;

public class EnvInitializer {

    private static EnvInitializer instance = null;

    private EnvInitializer() {

    }

    public static EnvInitializer getInstance() {
        if (instance == null) {
            instance = new EnvInitializer();
        }
        return instance;
    }

    public void initialize(Context context) {
        AmiEnv.setContext(context);
        AmiEnv.setDataGhostRole(AmiEnv.DataGhostRole.Ami);
    }

    public void reset() {

    }
}
