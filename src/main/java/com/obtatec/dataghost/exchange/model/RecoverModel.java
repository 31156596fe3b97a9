/*
 * Tracks data recovery progress as a status, the data type being restored and a free-text item
 * description, and turns the latter two into a localized progress line for display.
 * getCurrentDataTypeReminderString picks a resource pair by data type and joins prompt and item
 * with a colon through the two getRemindeString overloads, reading every string from
 * DataGhostApp's context.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;

/**
 * 数据恢复模型. <br>
 */
public class RecoverModel {

    /**
     * Starts at NIL; currentDataType and currentItemInfo start null, and a null type yields the
     * generic recovering prompt.
     */
    private RecoverStatus recoverStatus = RecoverStatus.NIL;
    private DataType currentDataType;
    private String currentItemInfo; // 当前项目信息，用于APP进度显示

    public String getCurrentItemInfo() {
        return currentItemInfo;
    }

    public void setCurrentItemInfo(String currentItemInfo) {
        this.currentItemInfo = currentItemInfo;
    }

    public RecoverStatus getRecoverStatus() {
        return recoverStatus;
    }

    public void setRecoverStatus(RecoverStatus recoverStatus) {
        this.recoverStatus = recoverStatus;
    }

    public DataType getCurrentDataType() {
        return currentDataType;
    }

    public void setCurrentDataType(DataType currentDataType) {
        this.currentDataType = currentDataType;
    }

    /**
     * Builds the progress line from currentDataType; for example CONTACT yields the recovering
     * string, a colon, then the contact string. Only the APP case reads currentItemInfo, so
     * setting it for other types has no effect on the text.
     */
    public String getCurrentDataTypeReminderString() {
        String remindeString = "";
        if (currentDataType == null) {
            // With no type set, the String overload appends an empty item, so the result is the
            // recovering prompt followed by a bare colon.
            remindeString = getRemindeString(R.string.recovering, "");
        } else {
            // Switching on a null enum would throw, which is why the null check above must come
            // first.
            switch (currentDataType) {
                case CONTACT:
                    remindeString = getRemindeString(R.string.recovering, R.string.contact);
                    break;
                case CALENDAR:
                    remindeString = getRemindeString(R.string.recovering, R.string.calendar);
                    break;
                case CALL:
                    remindeString = getRemindeString(R.string.recovering, R.string.call);
                    break;
                case CALLS_RINGTONE:
                    remindeString = getRemindeString(R.string.recovering, R.string.call_ringtone);
                    break;
                case DOC:
                    remindeString = getRemindeString(R.string.recovering, R.string.doc);
                    break;
                case APP:
                    // APP shows the installing prompt plus the current item text when one is set;
                    // when it is null it shows restore_app_right_now alone, with no colon.
                    remindeString = (currentItemInfo == null ? DataGhostApp.getConext().getString(R.string.restore_app_right_now)
                            : getRemindeString(R.string.installing, currentItemInfo));
                    break;
                case SMS:
                    remindeString = getRemindeString(R.string.recovering, R.string.sms);
                    break;
                case SMS_RINGTONE:
                    remindeString = getRemindeString(R.string.recovering, R.string.notify_ringtone);
                    break;
                case File:
                    remindeString = getRemindeString(R.string.recovering, R.string.file);
                    break;
                case IMAGE:
                    remindeString = getRemindeString(R.string.recovering, R.string.image);
                    break;
                case OTHERS:
                    remindeString = getRemindeString(R.string.recovering, R.string.other_files);
                    break;
                case MUSIC:
                    remindeString = getRemindeString(R.string.recovering, R.string.music);
                    break;
                case VIDEO:
                    remindeString = getRemindeString(R.string.recovering, R.string.video);
                    break;
                case WIFI:
                    remindeString = getRemindeString(R.string.recovering, R.string.wifi_password);
                    break;
                case PRIVATE_CONTACT:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_contact);
                    break;
                case PRIVATE_SMS:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_sms);
                    break;
                case PRIVATE_CALL:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_call);
                    break;
                case PRIVATE_IMAGE:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_photo);
                    break;
                case PRIVATE_FILE:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_file);
                    break;
                case PRIVATE_APP_LIST:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_app_list);
                    break;
                case PRIVATE_APP_DATA:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_app);
                    break;
                case OWNAPP:
                    remindeString = getRemindeString(R.string.recovering, R.string.system_data);
                    break;
                case PRIVATE_OWNAPP:
                    remindeString = getRemindeString(R.string.recovering, R.string.private_system_data);
                    break;
                // Any DataType value not listed above gets the same bare-colon recovering prompt
                // as the null case.
                default:
                    remindeString = getRemindeString(R.string.recovering, "");
                    break;
            }
        }
        return remindeString;
    }

    /**
     * Resolves both arguments as string resource ids, so itemInfo must be a valid resource id, not
     * a count or index.
     */
    private String getRemindeString(int prompt, int itemInfo) {
        return (DataGhostApp.getConext().getString(prompt) + ":" + DataGhostApp.getConext().getString(itemInfo));
    }

    /**
     * Uses itemInfo verbatim; an empty string leaves just the prompt and the colon.
     */
    private String getRemindeString(int prompt, String itemInfo) {
        return (DataGhostApp.getConext().getString(prompt) + ":" + itemInfo);
    }
    
}
