/*
 * Stores SDK settings and counters in one private preferences file, with defaults returned for
 * absent keys. The single instance is built lazily with double-checked locking on the volatile
 * field. The first caller's context opens the file, and later contexts are ignored.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Process-wide singleton over the "zaltavia_sdk_pre" file; all writes commit synchronously.
 */
public class SdkPreferences {

    private static final String KEY_SESSION_INTERVAL = "zaltavia_key_session_interval_time";
    private static final String KEY_FIRST_INIT = "zaltavia_key_is_not_first_init";

    private final static String FILE_NAME = "zaltavia_sdk_pre";
    private static volatile SdkPreferences instance = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SdkPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    public static SdkPreferences getInstance(Context context) {

        // Unlocked fast path. createInstance rechecks under the class lock, so only one instance
        // is ever built.
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private synchronized static void createInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }

    }


    /**
     * 当前日期2g链路上传的文件大小
     */
    public int getUploadedBytesToday() {

        // The stored count belongs to the day of upload_by_gprs_time. When AgentUtils.isToday
        // rejects that time the count reads as 0, so it resets each new day without any write.
        long prefTime = preferences.getLong("upload_by_gprs_time", 0);
        if (!AgentUtils.isToday(prefTime)) {
            return 0;
        } else {
            return preferences.getInt("uploaded_bytes_today", 0);
        }
    }

    /**
     * 更新当前日期使用2g网络进行上传的文件大小
     *
     * @param uploadedBytesByGprsToday 用G网络进行上传而增加的流量
     */
    public void addUploadedBytesToday(int uploadedBytesByGprsToday) {
        // Adds to today's count, not the raw stored value. A stored 500 from yesterday plus 200
        // saves 200, while 500 from today plus 200 saves 700. The timestamp is then refreshed to
        // now.
        int totalBytes = getUploadedBytesToday() + uploadedBytesByGprsToday;
        String tag = LogUtils.getCallerTag("updateUploadedSizeByGprsToday");
        LogUtils.debug("PreferenceOperator",
                tag + " save gprs size = " + totalBytes);
        editor.putInt("uploaded_bytes_today", totalBytes);
        long currentTime = System.currentTimeMillis();
        editor.putLong("upload_by_gprs_time",
                currentTime);
        editor.commit();
    }

    public void setPreviousUploadTime(long uploadTime) {
        editor.putLong("time_previous_upload", uploadTime);
        editor.commit();
    }

    public long getPreviousUploadTime() {
        return preferences.getLong("time_previous_upload", 0);
    }


    public void setPublicInfoMd5(String md5code) {
        editor.putString("GNKey_public_info_md5_code", md5code);
        editor.commit();
    }

    public String getPublicInfoMd5() {
        return preferences.getString("GNKey_public_info_md5_code", "");
    }

    public void setSessionIntervalTime(long sessionIntervalTime) {
        editor.putLong(KEY_SESSION_INTERVAL, sessionIntervalTime);
        editor.commit();
    }

    public long getSessionIntervalTime() {
        // 30000 ms is used until setSessionIntervalTime stores a value, matching
        // StatisticsManager's starting interval.
        return preferences.getLong(KEY_SESSION_INTERVAL, 30000L);
    }

    public boolean isFirstInit() {
        // Only the presence of the key matters, not its stored boolean, so once markNotFirstInit
        // writes it this stays false.
        return !preferences.contains(KEY_FIRST_INIT);
    }

    public void markNotFirstInit() {
        editor.putBoolean(KEY_FIRST_INIT, true);
        editor.commit();
    }

}
