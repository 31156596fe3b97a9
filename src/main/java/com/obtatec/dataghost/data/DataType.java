/*
 * Lists the kinds of data the app handles: media from the Android database, app and ringtone
 * bytes, system database records, its own app, and private-space types. Each constant carries
 * three fixed values: whether it is system data, a restore priority, and whether it needs
 * packaging. The static helpers classify types by fixed lists and map private types to their
 * public counterparts.
 */
package com.obtatec.dataghost.data;

public enum DataType {
    /* androidDatabase */
    IMAGE(false, 50, false), 
    MUSIC(false, 50, false),
    VIDEO(false, 50, false), 
    DOC(false, 50, false),
    /* androidByte */
    APP(false, 10, true),
    APP_SD_DATA(false, 10, true),
    CALLS_RINGTONE(false, 40, false), 
    SMS_RINGTONE(false, 40, false),
    /* system database */
    CONTACT(true, 30, true), 
    SMS(true, 30, true), 
    CALL(true, 20, true), 
    CALENDAR(true, 20, true),
    WIFI(true, 10, true),
    /* dataGhost */
    RINGTONE(false, 10, false),
    OWNAPP(false, 9, true),
    PRIVATE_OWNAPP(false, 9, true),
    /* 私密空间 */
    PRIVATE_DATA(false, 50, false),
    PRIVATE_CONTACT(true, 30, true), 
    PRIVATE_SMS(true, 20, true), 
    PRIVATE_CALL(false, 20, true),
    PRIVATE_IMAGE(false, 50, true),
    PRIVATE_FILE(false, 50, true),
    PRIVATE_APP_LIST(false, 9, true),
    PRIVATE_APP(false, 10, true),
    PRIVATE_APP_DATA(false, 10, true),

    /**
     * File and OTHERS carry priority 0 and set neither flag.
     */
    File(false, 0, false),
    OTHERS(false, 0, false);

    /**
     * True for exactly seven types: CONTACT, SMS, CALL, CALENDAR, WIFI, PRIVATE_CONTACT and
     * PRIVATE_SMS, which are the types DaoFactory.getSystemDataDao handles.
     */
    private final boolean isSystemData;
    /**
     * Fixed per constant, ranging from 0 to 50.
     */
    private final int restorePriority;
    private final boolean isNeedPackaged;

    DataType(boolean isSystemData, int restorePriority, boolean isNeedPackaged) {
        this.isSystemData = isSystemData;
        this.restorePriority = restorePriority;
        this.isNeedPackaged = isNeedPackaged;
    }

    public boolean isSystemData() {
        return isSystemData;
    }

    /**
     * Only APP and PRIVATE_APP_DATA count as preloaded data.
     */
    public static boolean isPreLoadData(DataType dataType) {
        return dataType == APP || dataType == PRIVATE_APP_DATA;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static boolean isSystemData(DataType dataType) {
        return dataType.isSystemData();
    }

    /**
     * Goes by a fixed list of ten constants rather than by name; PRIVATE_OWNAPP counts as private.
     */
    public static boolean isPrivateData(DataType dataType) {
        return dataType == PRIVATE_DATA ||
                dataType == PRIVATE_CONTACT ||
                dataType == PRIVATE_SMS ||
                dataType == PRIVATE_CALL ||
                dataType == PRIVATE_IMAGE ||
                dataType == PRIVATE_FILE ||
                dataType == PRIVATE_APP_LIST ||
                dataType == PRIVATE_APP_DATA ||
                dataType == PRIVATE_APP ||
                dataType == PRIVATE_OWNAPP;
    }

    /**
     * Only the four media types from the Android database are filtered.
     */
    public static boolean isNeedFilterData(DataType data) {
        return data == IMAGE || data == MUSIC || data == VIDEO || data == DOC;
    }

    /**
     * Received files of the filtered types go back under their original folder, where the filter
     * looks for them.
     */
    public static boolean isNeedRecoverOriginalPath(DataType data) {
        return isNeedFilterData(data);
    }

    /**
     * APP packages are kept until the whole receive is done and restored together by
     * RecoverManager.recoverAll, which counts the apps as it installs them.
     */
    public static boolean isSpecialDataType(DataType data) {
        return data == APP;
    }

    public int getRestorePriority() {
        return restorePriority;
    }

    public boolean isNeedPackaged() {
        return isNeedPackaged;
    }

    /**
     * Returns null for any type not listed, including PRIVATE_DATA, PRIVATE_APP_LIST, PRIVATE_APP
     * and all public types. PRIVATE_FILE maps to DOC, and PRIVATE_APP_DATA maps to APP.
     */
    public static DataType swapDataType(DataType privateDataType){
        DataType dataType = null;
        switch(privateDataType){
            case PRIVATE_CONTACT:
                dataType = CONTACT;
                break;
            case PRIVATE_SMS:
                dataType = SMS;
                break;
            case PRIVATE_CALL:
                dataType = CALL;
                break;
            case PRIVATE_IMAGE:
                dataType = IMAGE;
                break;
            case PRIVATE_FILE:
                dataType = DOC;
                break;
            case PRIVATE_APP_DATA:
                dataType = APP;
                break;
            case PRIVATE_OWNAPP:
                dataType = DataType.OWNAPP;
                break;
        }
        
        return dataType;
    }

    /**
     * Returns a new array on each call, so callers may change it.
     */
    public static DataType[] getPrivateAppTypes() {
        return new DataType[]{PRIVATE_APP_LIST, PRIVATE_APP_DATA};
    }

    /**
     * Needs the exact case-sensitive constant name: "File" works but "FILE" throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static DataType swapDataType(String type) {
        return DataType.valueOf(type);
    }

    /**
     * Returns a new array on each call, holding only CONTACT, SMS and CALL.
     */
    public static DataType[] getSelectedByDefaultTypes() {
        return new DataType[]{CONTACT,SMS,CALL};
    }
    
}
