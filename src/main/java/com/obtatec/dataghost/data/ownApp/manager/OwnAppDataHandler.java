/*
 * Singleton manager whose connector binds agents by AGENT_ACTION; getInstance returns the instance
 * created when the class loads.
 */
package com.obtatec.dataghost.data.ownApp.manager;

public class OwnAppDataHandler extends OwnAppManager {

    private static OwnAppDataHandler instance = new OwnAppDataHandler();

    public static OwnAppDataHandler getInstance() {
        synchronized (instance) {
            return instance;
        }
    }

    @Override
    protected String getAction() {
        return AgentServiceConnector.AGENT_ACTION;
    }
}
