/*
 * Holds the state of a recovery run: its status, the data type and app currently being restored,
 * item progress per type, and an atomic counter. setDataType and setAppName select the current
 * item, while setItemTotal and setItemDone fill in its progress. getDescription then builds the
 * label for the current type from string resources. resetCurrentProgress clears the type and app
 * name, so the label falls back to the generic recovering text.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RecoverTask {

    private DataType dataType;
    private String appName;
    private RecoverStatus status = RecoverStatus.NIL;

    /**
     * Progress per type, created lazily by setItemTotal or setItemDone; getDescription reads only
     * the APP entry.
     */
    private Map<DataType, ItemProgress> itemProgress = new HashMap<DataType, ItemProgress>();

    /**
     * Atomic, so increments from several threads are not lost; each mutator returns the value
     * after the change.
     */
    private AtomicInteger counter = new AtomicInteger();

    public int getCounter() {
        return counter.get();
    }

    public int incrementCounter() {
        return counter.incrementAndGet();
    }

    public int addCounter(int delta) {
        return counter.addAndGet(delta);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public RecoverStatus getRecoverStatus() {
        return status;
    }

    public void setRecoverStatus(RecoverStatus status) {
        this.status = status;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Drops the current type and item, as when the type being received fails.
     */
    public void resetCurrentProgress() {
        dataType = null;
        appName = null;
    }

    /**
     * Creates the entry if it is missing, so the total and the done count can be set in either
     * order.
     */
    public void setItemTotal(DataType dataType, int total) {
        ItemProgress progress = itemProgress.get(dataType);
        if (progress == null) {
            progress = new ItemProgress(this);
            itemProgress.put(dataType, progress);
        }
        progress.totalCount = total;
    }

    public void setItemDone(DataType dataType, int done) {
        ItemProgress progress = itemProgress.get(dataType);
        if (progress == null) {
            progress = new ItemProgress(this);
            itemProgress.put(dataType, progress);
        }
        progress.doneCount = done;
    }

    /**
     * Each listed type maps to the recovering label and the type's name, joined by a colon. A null
     * type or a type not listed gives the recovering label with an empty suffix.
     */
    public String getDescription() {
        if (dataType == null) {
            return formatResourceText(R.string.recovering, "");
        }
        switch (dataType) {
            case CALL:
                return formatResourcePair(R.string.recovering, R.string.call);
            case PRIVATE_CALL:
                return formatResourcePair(R.string.recovering, R.string.private_call);
            case PRIVATE_SMS:
                return formatResourcePair(R.string.recovering, R.string.private_sms);
            case PRIVATE_APP_LIST:
                return formatResourcePair(R.string.recovering, R.string.private_app_list);
            case SMS:
                return formatResourcePair(R.string.recovering, R.string.sms);
            case CONTACT:
                return formatResourcePair(R.string.recovering, R.string.contact);
            case PRIVATE_CONTACT:
                return formatResourcePair(R.string.recovering, R.string.private_contact);
            case PRIVATE_APP_DATA:
                return formatResourcePair(R.string.recovering, R.string.private_app);
            // APP shows the restore message until an app name is set, then the installing label,
            // the name and a counter such as (3/10) from the APP progress entry.
            case APP: {
                if (appName == null) {
                    return DataGhostApp.getContext().getString(R.string.restore_app_right_now);
                }
                else {
                    return formatResourceText(R.string.installing, appName) + formatItemProgress(dataType);
                }
            }
            case OWNAPP:
                return formatResourcePair(R.string.recovering, R.string.system_data);
            case PRIVATE_OWNAPP:
                return formatResourcePair(R.string.recovering, R.string.private_system_data);
            case SMS_RINGTONE:
                return formatResourcePair(R.string.recovering, R.string.notify_ringtone);
            case CALLS_RINGTONE:
                return formatResourcePair(R.string.recovering, R.string.call_ringtone);
            case OTHERS:
                return formatResourcePair(R.string.recovering, R.string.other_files);
            case VIDEO:
                return formatResourcePair(R.string.recovering, R.string.video);
            case PRIVATE_IMAGE:
                return formatResourcePair(R.string.recovering, R.string.private_photo);
            case IMAGE:
                return formatResourcePair(R.string.recovering, R.string.image);
            case MUSIC:
                return formatResourcePair(R.string.recovering, R.string.music);
            case DOC:
                return formatResourcePair(R.string.recovering, R.string.doc);
            case WIFI:
                return formatResourcePair(R.string.recovering, R.string.wifi_password);
            case CALENDAR:
                return formatResourcePair(R.string.recovering, R.string.calendar);
            case File:
                return formatResourcePair(R.string.recovering, R.string.file);
            case PRIVATE_FILE:
                return formatResourcePair(R.string.recovering, R.string.private_file);
            default:
                return formatResourceText(R.string.recovering, "");
        }
    }

    /**
     * Both parts are looked up through the application context.
     */
    private String formatResourcePair(int res0, int res1) {
        return DataGhostApp.getContext().getString(res0) + ":" + DataGhostApp.getContext().getString(res1);
    }

    private String formatResourceText(int res, String text) {
        return DataGhostApp.getContext().getString(res) + ":" + text;
    }

    /**
     * Returns an empty string until both the done count and the total are nonzero; done 3 of total
     * 10 gives (3/10).
     */
    private String formatItemProgress(DataType dataType) {
        ItemProgress progress = itemProgress.get(dataType);
        if (progress == null || progress.doneCount == 0 || progress.totalCount == 0) {
            return "";
        }
        return "(" + progress.doneCount + "/" + progress.totalCount + ")";
    }

}
