package com.obtatec.dataghost.env;

public class DataGhostEnv {
    public static final boolean DEBUG_MODE = false;

    /**
     * UnAssign is the role until setRole is called.
     */
    public enum DataGhostRole {
        NewPhone, OldPhone, UnAssign
    };

    public static final int PROTOCOL_VERSION = 6;

    private static DataGhostRole role = DataGhostRole.UnAssign;

    public static boolean autoSyncEnabled = true;

    public static boolean debugLogEnabled = false;

    /** Keeps the role and source of the last exchange when the app is opened again. */
    public static boolean keepEnv = true;

    /** Sends the selected apps without their data on the SD card. */
    public static boolean skipAppSdData = false;

    /** A transfer broken by a socket error is retried (RetryManager). */
    public static boolean retryEnabled = true;

    /** Apps' data on the SD card is backed up with the app data. */
    public static boolean supportSdData = true;
    
    public enum DataGhostFrom {
        PrivateSpace, Others;

        /**
         * A null argument gives false.
         */
        public static boolean isFromPrivateSpace(DataGhostFrom from) {
            return PrivateSpace == from;
        }
    }
    
    private static DataGhostFrom from = DataGhostFrom.Others;

    public static DataGhostRole getRole() {
        return role;
    }

    public static void setRole(DataGhostRole role) {
        DataGhostEnv.role = role;
    }

    public static DataGhostFrom getFrom() {
        return from;
    }

    public static void setFrom(DataGhostFrom from) {
        DataGhostEnv.from = from;
    }

    public static void setDataGhostFrom(DataGhostFrom from) {
        setFrom(from);
    }

    /**
     * Same result as calling isFromPrivateSpace on getFrom().
     */
    public static boolean isFromPrivateSpace() {
        return DataGhostFrom.isFromPrivateSpace(getFrom());
    }

    public static boolean isFromPrivate() {
        return isFromPrivateSpace();
    }

    public static boolean isPrivateMode() {
        return isFromPrivateSpace();
    }

    public static boolean isPrivateSpace() {
        return isFromPrivateSpace();
    }

    public static boolean isPrivateDataMode() {
        return isFromPrivateSpace();
    }
}
