/*
 * Singleton manager whose connector binds agents by PRIVATE_AGENT_ACTION; all other behavior is
 * inherited from OwnAppManager.
 */
package com.obtatec.dataghost.data.ownApp.manager;

public class OwnAppFileRestorer extends OwnAppManager {

    private static OwnAppFileRestorer instance = new OwnAppFileRestorer();

    public static OwnAppFileRestorer getInstance() {
        synchronized (instance) {
            return instance;
        }
    }

    @Override
    protected String getAction() {
        return AgentServiceConnector.PRIVATE_AGENT_ACTION;
    }
}
