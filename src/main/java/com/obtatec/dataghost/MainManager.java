package com.obtatec.dataghost;

/**
 * Process-wide manager object kept by DataGhostApp; one instance per process.
 */
public class MainManager {

    private static final MainManager instance = new MainManager();

    private MainManager() {
    }

    public static MainManager getInstance() {
        return instance;
    }
}
