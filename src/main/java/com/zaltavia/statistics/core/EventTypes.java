/*
 * Maps the four numeric event codes listed in EVENT_TYPES to display names. Any code outside 0 to
 * 3, such as 4 or -1, yields the fallback "unknow".
 */
package com.zaltavia.statistics.core;

public final class EventTypes {

    public static final int[] EVENT_TYPES = {0, 1, 2, 3};

    public final static String getEventTypeName(int type) {
        String name;
        switch (type) {

            case 0:
                name = "SESSION";
                break;
            case 1:
                name = "ACTIVITY";
                break;
            case 2:
                name = "APP_EVENT";
                break;
            case 3:
                name = "EXCEPTION";
                break;
            default:
                name = "unknow";
                break;
        }
        return name;
    }

}
