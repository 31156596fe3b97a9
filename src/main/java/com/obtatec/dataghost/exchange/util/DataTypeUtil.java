/*
 * Maps transferred data categories to a fixed display order and to the screen that opens when a
 * received item is tapped. reorderDataTypes sorts a caller's list in place, using the rank list
 * built by getOrderedDataTypes. handleReceiveDataItemClick picks a viewer for each category: a
 * dedicated app through an implicit intent when one resolves, otherwise a file manager opened at
 * the category's storage folder through gotoFileManager and ExchangeUtil, or else a short toast.
 * All methods are static and keep no state; the only shared value is the file-manager action
 * string.
 */
package com.obtatec.dataghost.exchange.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataTypeUtil {

    /**
     * Custom action that asks a file manager for a MIME-filtered listing of music, video or
     * document files; when no activity answers it, startActivity throws and the caller falls back
     * to the folder view.
     */
    public static final String FILE_MANAGER_ACTION = "gionee.intent.action.FILE_MANAGER_FOR_DATAGHOST";

    /**
     * Sorts the given list in place by each entry's rank in getOrderedDataTypes. Types missing
     * from that list, and null entries, share rank 1000, so they land after all ranked ones and
     * keep their relative order because Collections.sort is stable. Example: [APP, SMS, CONTACT]
     * has ranks 14, 1 and 0 and becomes [CONTACT, SMS, APP].
     */
    public static void reorderDataTypes(List<DataType> dataTypeList) {
        LogUtil.i("历史的数据类型顺序为:" + dataTypeList);
        Collections.sort(dataTypeList, new Comparator<DataType>() {
            // The rank list is built once per sort, when the comparator is created, rather than on
            // every comparison.
            private List<DataType> orderedDataTypes = getOrderedDataTypes();

            @Override
            public int compare(DataType arg1, DataType arg2) {
                int index_l = orderedDataTypes.indexOf(arg1);
                int index_r = orderedDataTypes.indexOf(arg2);
                index_l = index_l == -1 ? 1000 : index_l;
                index_r = index_r == -1 ? 1000 : index_r;
                // Subtraction cannot overflow, because both ranks lie between 0 and 1000.
                return index_l - index_r;
            }
        });
        LogUtil.i("经排序后，准备传输的数据类型为:" + dataTypeList);
    }

    /**
     * Returns a fresh list on each call, so callers may change it. Each type's position is its
     * rank: public data first, then ringtones, settings, files and apps, then the private
     * variants.
     */
    public static List<DataType> getOrderedDataTypes() {
        List<DataType> ret = new ArrayList<DataType>();
        ret.add(DataType.CONTACT);
        ret.add(DataType.SMS);
        ret.add(DataType.CALL);
        ret.add(DataType.IMAGE);
        ret.add(DataType.MUSIC);
        ret.add(DataType.VIDEO);
        ret.add(DataType.DOC);
        ret.add(DataType.CALLS_RINGTONE);
        ret.add(DataType.SMS_RINGTONE);
        ret.add(DataType.RINGTONE);
        ret.add(DataType.WIFI);
        ret.add(DataType.CALENDAR);
        ret.add(DataType.File);
        ret.add(DataType.OTHERS);
        ret.add(DataType.APP);
        ret.add(DataType.OWNAPP);
        ret.add(DataType.PRIVATE_CONTACT);
        ret.add(DataType.PRIVATE_CALL);
        ret.add(DataType.PRIVATE_SMS);
        ret.add(DataType.PRIVATE_IMAGE);
        ret.add(DataType.PRIVATE_FILE);
        ret.add(DataType.PRIVATE_APP_LIST);
        ret.add(DataType.PRIVATE_APP_DATA);
        ret.add(DataType.PRIVATE_APP);
        ret.add(DataType.PRIVATE_OWNAPP);
        return ret;
    }

    /**
     * Opens the place where a received category can be viewed. A null dataType throws
     * NullPointerException at the switch. Categories without a case here, such as CALLS_RINGTONE,
     * OTHERS or any private type, do nothing.
     */
    public static void handleReceiveDataItemClick(Context context, DataType dataType) {
        switch (dataType) {
            case IMAGE:
                Intent intentImg = new Intent("com.obtatec.gallery.intent.action.startApp");
                // Counts the activities that answer the gallery action; when there are none,
                // images are shown in a file manager at their storage folder instead.
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                        intentImg, PackageManager.GET_INTENT_FILTERS);
                if (list.size() > 0) {
                    // NEW_TASK lets the launch work when context is not an Activity.
                    intentImg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentImg);
                } else {
                    gotoFileManager(context, dataType);
                }
                break;
            case MUSIC:
            case VIDEO:
            case DOC:
                // startActivity throws when nothing handles FILE_MANAGER_ACTION with this MIME
                // type; the catch then opens the category's storage folder instead.
                try {
                    Intent intent = new Intent(FILE_MANAGER_ACTION);
                    String type = getTypeByDataType(dataType);
                    intent.setType(type);
                    LogUtil.i("type=" + getTypeByDataType(dataType));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                } catch (Exception e) {
                    gotoFileManager(context, dataType);
                    break;
                }

            case APP:
                gotoFileManager(context, dataType);
                break;
            case CONTACT:
                // Contacts, SMS, call log and Wi-Fi settings each try a system screen through
                // startDataDetailsActivity and show a category-specific toast only when no handler
                // resolves.
                Intent intentContact = new Intent(Intent.ACTION_VIEW);
                intentContact.setData(Contacts.People.CONTENT_URI);
                if (!startDataDetailsActivity(context, intentContact)) {
                    Toast.makeText(context, R.string.contact_import_toast, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case SMS:
                Intent intentSms = new Intent(Intent.ACTION_MAIN);
                // MIME type of the messaging conversation list, used with ACTION_MAIN.
                intentSms.setType("vnd.android.cursor.dir/mms");
                if (!startDataDetailsActivity(context, intentSms)) {
                    Toast.makeText(context, R.string.sms_import_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case CALL:
                Intent intentCall = new Intent(Intent.ACTION_VIEW);
                intentCall.setData(CallLog.Calls.CONTENT_URI);
                if (!startDataDetailsActivity(context, intentCall)) {
                    Toast.makeText(context, R.string.calllog_import_toast, Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            // Calendar and ringtone items only show a toast; no screen is opened.
            case CALENDAR:
                Toast.makeText(context, R.string.calendar_import_toast, Toast.LENGTH_SHORT).show();
                break;
            case WIFI:
                Intent intentWlan = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (!startDataDetailsActivity(context, intentWlan)) {
                    Toast.makeText(context, R.string.wlan_import_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case RINGTONE:
                Toast.makeText(context, R.string.ringtone_import_toast, Toast.LENGTH_SHORT).show();
                break;

        }
    }

    private static String getTypeByDataType(DataType dataType) {
        switch (dataType) {
            case IMAGE:
                return "image/*";
            case MUSIC:
                return "audio/*";
            case VIDEO:
                return "video/*";
            case DOC:
                return "text/*";

        }
        return "image/*";
    }

    /**
     * Starts the intent only when the package manager resolves a handler, so startActivity is
     * never called with an unresolvable intent. The returned flag lets callers show a toast
     * instead.
     */
    private static boolean startDataDetailsActivity(Context context, Intent intent) {
        boolean isStart = intent.resolveActivity(context.getPackageManager()) != null;
        if (isStart) {
            context.startActivity(intent);
        }
        return isStart;
    }

    /**
     * Opens a file manager on the folder where this category's received files are stored. The path
     * comes from AmiDataStorage and the intent from ExchangeUtil.getGoToFileManagerIntent. If no
     * activity resolves, a long toast is shown and nothing is started.
     */
    private static void gotoFileManager(Context context, DataType dataType) {
        AmiDataStorage amiDataStorage = new AmiDataStorage();
        String path = amiDataStorage.getDataTypeStoragePath(dataType);
        Log.i("DataTypeUtilTag", "path=" + path);
        Intent intent = ExchangeUtil.getGoToFileManagerIntent(path);
        boolean isStart = intent.resolveActivity(context.getPackageManager()) != null;
        if (!isStart) {
            Toast.makeText(context, R.string.cannot_find_fileexplorer, Toast.LENGTH_LONG)
                    .show();
        } else {
            context.startActivity(intent);
        }
    }
}
