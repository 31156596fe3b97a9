/*
 * Builds an ActivityRecord for a screen change, stamped with the current session id from
 * StatisticsManager, zero duration and realtime, and the shared fields filled by
 * AgentUtils.fillCommonInfo.
 */
package com.zaltavia.statistics.util;

import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.records.ActivityRecord;

public class EventFactory {

    public static ActivityRecord buildEvent(Context context,String curActName,String preActName,long timestamp,boolean isFirstLaunch){
        ActivityRecord activityRecord = new ActivityRecord();
        activityRecord.setSessionId(StatisticsManager.getInstance(context).getSessionId());
        activityRecord.setEventTime(timestamp);
        activityRecord.setDuration(0);
        activityRecord.setName(curActName);
        activityRecord.setRefer(pickChangedValue(isFirstLaunch, curActName, preActName));
        activityRecord.setRealtime(0L);
        AgentUtils.fillCommonInfo(activityRecord,context);
        return activityRecord;
    }

    public static String pickChangedValue(boolean isFirstLaunch, String curActName,String preActName){
        // Refer is empty on first launch or when the name did not change, else the previous name:
        // ("B", "A", false) gives "A".
        return isFirstLaunch?"":curActName.equals(preActName)?"":preActName;
    }

}
