/*
 * Eagerly created singleton of BaseOwnAppManager whose getAction supplies the private agent
 * action, so its plugin lookups target services declaring that action.
 */
package com.obtatec.dataghost.data.ownApp.manager;

public class PrivateOwnAppManager extends BaseOwnAppManager {

    private static PrivateOwnAppManager ownAppManager = new PrivateOwnAppManager();

    public static PrivateOwnAppManager getInstance() {
        synchronized (ownAppManager) {
            return ownAppManager;
        }
    }

    @Override
    protected String getAction() {
        return OwnAppPluginManager.ACTION_PRIVATE_AGENT;
    }

}
