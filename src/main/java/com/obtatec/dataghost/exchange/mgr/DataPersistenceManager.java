/*
 * Saves the receive model's per-type total and completed counts into the app's global
 * SharedPreferences as three comma-separated strings, and reads each one back as a list.
 * startDataPersistence writes all three strings in one shared type order, after DataTypeUtil has
 * reordered the types, so index i of each getter's list refers to the same type. The getters split
 * the stored strings and drop empty pieces. switchType turns each stored type name back into a
 * DataType. The class is a single instance reached through getInstance.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.SharedPreferences;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.util.DataTypeUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class DataPersistenceManager {
    /**
     * These three keys hold parallel lists, so a change to how one is written must keep the same
     * order and length as the other two.
     */
    private static final String TYPE_STRING_KEY = "total_type";

    private static final String COUNT_STRING_KEY = "total_count";

    private static final String COMPLETE_STRING_KEY = "total_complete";

    /**
     * 静态内部类单例
     */
    static class ClassHolder {
        /**
         * The JVM creates this instance once, when ClassHolder is first initialised by the first
         * getInstance call, and class initialisation makes that safe across threads.
         */
        private static final DataPersistenceManager mInstance = new DataPersistenceManager();
    }

    private DataPersistenceManager() {
    }

    public static DataPersistenceManager getInstance() {
        return ClassHolder.mInstance;
    }

    /**
     * Returns false before writing anything when the totals map has no types. Otherwise it returns
     * true only if all three commit calls succeed. Each key is committed separately, so one failed
     * write can leave the stored strings out of step with each other.
     */
    public boolean startDataPersistence() {
        SharedPreferences globalSp = DataGhostApp.getGlobalSp();
        // Only the keys of the totals map decide which types are saved. Completed counts are
        // looked up later for exactly these types.
        Map<DataType, Long> dataTypeTotalCountMap = ModelManager.getReceiveModel()
                .getDataTypeTotalCountMap();
        ArrayList<DataType> dataTpyeList = new ArrayList<>();
        ArrayList<Long> countList = new ArrayList<>();
        for (DataType dt : dataTypeTotalCountMap.keySet()) {
            dataTpyeList.add(dt);
        }
        // 调整优先顺序
        DataTypeUtil.reorderDataTypes(dataTpyeList);

        StringBuilder sbType = new StringBuilder();
        for (DataType dt : dataTpyeList) {
            sbType.append(dt).append(",");
            // 总数与类型按相同顺序保存
            countList.add(dataTypeTotalCountMap.get(dt));
        }
        if (sbType.length() < 1) {
            LogUtil.e("sbType.length() < 1");
            return false;
        }
        // Drops the trailing comma. For example, types IMAGE then VIDEO build "IMAGE,VIDEO," and
        // are stored as "IMAGE,VIDEO". Each piece is the DataType's string form, which switchType
        // must be able to match when it is read back.
        final String TYPE_STRING = sbType.substring(0, sbType.length() - 1);
        // commit writes synchronously and reports success, which feeds the return value.
        boolean totalType = globalSp.edit().putString(TYPE_STRING_KEY, TYPE_STRING).commit();

        StringBuilder sbCount = new StringBuilder();
        for (Long count : countList) {
            sbCount.append(count).append(",");
        }
        if (sbCount.length() < 1) {
            LogUtil.e("sbCount.length() < 1");
            return false;
        }
        // The counts follow the type order. For example, totals 12 and 3 for those two types give
        // "12,3".
        final String COURT_STRING = sbCount.substring(0, sbCount.length() - 1);
        boolean totalCount = globalSp.edit().putString(COUNT_STRING_KEY, COURT_STRING).commit();

        Map<DataType, Long> totalCompletedCountMap = ModelManager.getReceiveModel()
                .getDataTypeTotalCompletedCountMap();
        ArrayList<Long> completedCountList = new ArrayList<>();
        for (DataType dataType : dataTpyeList) {
            if (totalCompletedCountMap.containsKey(dataType)) {
                // Unboxes the Long into a primitive before it is added to the list again.
                long count = totalCompletedCountMap.get(dataType);
                completedCountList.add(count);
            } else {
                // 没有完成信息的类型补 0,并写回完成数映射
                completedCountList.add(0L);
                totalCompletedCountMap.put(dataType, 0L);
            }
        }
        StringBuilder sbComplete = new StringBuilder();
        for (Long completeCount : completedCountList) {
            sbComplete.append(completeCount).append(",");
        }

        if (sbComplete.length() < 1) {
            LogUtil.e("sbComplete.length() < 1");
            return false;
        }
        final String COMPLETE_STRING = sbComplete.substring(0, sbComplete.length() - 1);
        // Because missing types were filled with 0, this string has one entry per stored type, for
        // example "5,0".
        boolean totalComplete = globalSp.edit().putString(COMPLETE_STRING_KEY, COMPLETE_STRING)
                .commit();

        // All three writes have already happened at this point, and a false result only reports
        // that at least one of them failed.
        return totalType && totalCount && totalComplete;
    }

    /**
     * With nothing stored, the default "" splits into a single empty string, which the emptiness
     * check skips, so the result is an empty list. The order matches the stored order.
     */
    public ArrayList<DataType> getTotalDataType() {
        ArrayList<DataType> dataTpyeList = new ArrayList<>();
        SharedPreferences globalSp = DataGhostApp.getGlobalSp();
        String totalTypeString = globalSp.getString(TYPE_STRING_KEY, "");
        final String[] TYPE_STRING_ARR = totalTypeString.split(",");
        if (TYPE_STRING_ARR.length > 0) {
            for (String type : TYPE_STRING_ARR) {
                if (!"".equals(type)) {
                    // switchType assigns a value in every branch, so each non-empty piece adds a
                    // DataType, with OTHERS for names it does not recognise.
                    DataType dt = switchType(type);

                    dataTpyeList.add(dt);
                }
            }
        }
        return dataTpyeList;
    }

    /**
     * Returns counts in the same positions as getTotalDataType. A piece that is not a decimal long
     * makes Long.parseLong throw NumberFormatException.
     */
    public ArrayList<Long> getTotalDataCount() {
        ArrayList<Long> countList = new ArrayList<>();
        SharedPreferences globalSp = DataGhostApp.getGlobalSp();
        String totalCountString = globalSp.getString(COUNT_STRING_KEY, "");
        final String[] COUNT_STRING_ARR = totalCountString.split(",");

        if (COUNT_STRING_ARR.length > 0) {
            for (String type : COUNT_STRING_ARR) {
                if (!"".equals(type)) {
                    long count = Long.parseLong(type);

                    countList.add(count);
                }
            }
        }
        return countList;
    }

    /**
     * Read the same way as the totals. Its length matches the stored type list, because
     * startDataPersistence wrote a 0 for every type that had no completed count.
     */
    public ArrayList<Long> getTotalCompleteCount() {
        ArrayList<Long> completedCountList = new ArrayList<>();
        SharedPreferences globalSp = DataGhostApp.getGlobalSp();
        String totalCompleteString = globalSp.getString(COMPLETE_STRING_KEY, "");
        final String[] COMPLETE_STRING_ARR = totalCompleteString.split(",");
        if (COMPLETE_STRING_ARR.length > 0) {
            for (String type : COMPLETE_STRING_ARR) {
                if (!"".equals(type)) {
                    long count = Long.parseLong(type);

                    completedCountList.add(count);
                }
            }
        }
        return completedCountList;
    }

    /**
     * Matching is exact and case-sensitive. "File" is the only mixed-case label, so "FILE" or any
     * unknown text falls through to OTHERS.
     */
    private DataType switchType(String typeString) {
        DataType type = null;
        switch (typeString) {
            case "File":
                type = DataType.File;
                break;
            case "IMAGE":
                type = DataType.IMAGE;
                break;
            case "VIDEO":
                type = DataType.VIDEO;
                break;
            case "MUSIC":
                type = DataType.MUSIC;
                break;
            case "DOC":
                type = DataType.DOC;
                break;
            case "APP":
                type = DataType.APP;
                break;
            case "CONTACT":
                type = DataType.CONTACT;
                break;
            case "SMS":
                type = DataType.SMS;
                break;
            case "CALL":
                type = DataType.CALL;
                break;
            case "CALENDAR":
                type = DataType.CALENDAR;
                break;
            case "WIFI":
                type = DataType.WIFI;
                break;
            case "RINGTONE":
                type = DataType.RINGTONE;
                break;
            case "CALLS_RINGTONE":
                type = DataType.CALLS_RINGTONE;
                break;
            case "SMS_RINGTONE":
                type = DataType.SMS_RINGTONE;
                break;

            case "OWNAPP":
                type = DataType.OWNAPP;
                break;
            case "PRIVATE_DATA":
                type = DataType.PRIVATE_DATA;
                break;
            case "PRIVATE_CONTACT":
                type = DataType.PRIVATE_CONTACT;
                break;
            case "PRIVATE_SMS":
                type = DataType.PRIVATE_SMS;
                break;
            case "PRIVATE_CALL":
                type = DataType.PRIVATE_CALL;
                break;
            case "PRIVATE_IMAGE":
                type = DataType.PRIVATE_IMAGE;
                break;
            case "PRIVATE_FILE":
                type = DataType.PRIVATE_FILE;
                break;
            case "PRIVATE_APP_LIST":
                type = DataType.PRIVATE_APP_LIST;
                break;
            case "PRIVATE_APP_DATA":
                type = DataType.PRIVATE_APP_DATA;
                break;
            case "PRIVATE_APP":
                type = DataType.PRIVATE_APP;
                break;
            case "PRIVATE_OWNAPP":
                type = DataType.PRIVATE_OWNAPP;
                break;
            default:
                type = DataType.OTHERS;
                break;
        }
        return type;
    }
}
