/*
 * Ranks the data types for transfer and opens a screen that shows a given type. sortDataTypes
 * reorders a list in place through DataTypeComparator, whose ranking comes from
 * defaultDataTypeOrder. openForType picks a launch path for each type. It can start a system
 * viewer only when some activity resolves it, with a toast otherwise. It can also send the custom
 * file-manager action with a MIME type or the gallery action. As a last resort it opens the type's
 * storage folder through openFileExplorer and TransferHelper.createFileIntent.
 */
package com.obtatec.dataghost.exchange.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.CallLog;
import android.provider.Contacts;
import android.util.Log;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataTypeLauncher {
    /**
     * Custom action used by openForType for DOC, MUSIC and VIDEO, narrowed by a wildcard MIME type
     * from mimeTypeOf.
     */
    public static final String FILE_MANAGER_ACTION = "gionee.intent.action.FILE_MANAGER_FOR_DATAGHOST";
    

    /**
     * Sorts the caller's list in place, so the list must be mutable; Collections.sort is stable,
     * so types sharing the unlisted rank 1000 keep their original relative order.
     */
    public static void sortDataTypes(List<DataType> transportedTypes) {
        Logger.info("历史的数据类型顺序为:"+transportedTypes);
        Collections.sort(transportedTypes, new DataTypeComparator());
        Logger.info("经排序后，准备传输的数据类型为:"+transportedTypes);
        
    }
    
    /**
     * Builds a new list on every call, so callers can't change the ranking others see; a type's
     * index is its priority, e.g. CONTACT ranks 0 and PRIVATE_OWNAPP 25, and moving an entry
     * changes what sortDataTypes produces.
     */
    public static List<DataType> defaultDataTypeOrder() {
        List<DataType> result = new ArrayList<DataType>();

        result.add(DataType.CONTACT);
        result.add(DataType.SMS);
        result.add(DataType.CALL);
        
        result.add(DataType.IMAGE);
        result.add(DataType.MUSIC);
        result.add(DataType.VIDEO);
        result.add(DataType.DOC);
        result.add(DataType.CALLS_RINGTONE);
        result.add(DataType.SMS_RINGTONE);
        result.add(DataType.RINGTONE);
        result.add(DataType.WIFI);
        result.add(DataType.CALENDAR);
        result.add(DataType.File);
        result.add(DataType.OTHERS);
        
        result.add(DataType.APP);
        result.add(DataType.OWNAPP);
        result.add(DataType.APP_SD_DATA);
        
        result.add(DataType.PRIVATE_CONTACT);
        result.add(DataType.PRIVATE_CALL);
        result.add(DataType.PRIVATE_SMS);
        result.add(DataType.PRIVATE_IMAGE);
        result.add(DataType.PRIVATE_FILE);
        result.add(DataType.PRIVATE_APP_LIST);
        result.add(DataType.PRIVATE_APP_DATA);
        result.add(DataType.PRIVATE_APP);
        result.add(DataType.PRIVATE_OWNAPP);
        return result;
    }
    
    public static void openForType(Context context, DataType type) {
        // CALLS_RINGTONE, SMS_RINGTONE, File, OTHERS, OWNAPP, APP_SD_DATA and the private types
        // have no case and open nothing.
        switch (type) {
            case APP: {
                openFileExplorer(context, type);
                break;
            }
            case CONTACT:{
                // Contacts, SMS, call log and Wi-Fi share one pattern: they build an implicit
                // intent, start it through startIfResolvable and show a toast when nothing handles
                // it.
                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Contacts.People.CONTENT_URI);
                if (!startIfResolvable(context, intent)) {
                    Toast.makeText(context, R.string.contact_import_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case SMS: {
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setType("vnd.android.cursor.dir/mms");
                if (!startIfResolvable(context, intent)) {
                    Toast.makeText(context, R.string.sms_import_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case CALL: {
                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(CallLog.Calls.CONTENT_URI);
                if (!startIfResolvable(context, intent)) {
                    Toast.makeText(context, R.string.calllog_import_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case IMAGE: {
                // Uses queryIntentActivities to check for a handler; FLAG_ACTIVITY_NEW_TASK is
                // needed because context may not be an Activity, and with no match the image
                // folder opens instead.
                final Intent intent = new Intent("com.obtatec.gallery.intent.action.startApp");
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo>  activities = packageManager.queryIntentActivities(intent, android.content.pm.PackageManager.GET_INTENT_FILTERS);
                if (activities.size() > 0) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                else {
                    openFileExplorer(context, type);
                }
                break;
            }
            case DOC:
            case MUSIC: {
               // Any exception from startActivity, such as no activity handling
               // FILE_MANAGER_ACTION, falls back to the type's storage folder.
               try {
                   final Intent intent = new Intent(DataTypeLauncher.FILE_MANAGER_ACTION);
                   intent.setType(mimeTypeOf(type));
                   Logger.info("type="+mimeTypeOf(type));
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   context.startActivity(intent);
               }
               catch (Exception e) {
                openFileExplorer(context, type);
               }
                break;
            }
            case VIDEO:{
                try {
                    final Intent intent = new Intent(DataTypeLauncher.FILE_MANAGER_ACTION);
                    intent.setType(mimeTypeOf(type));
                    Logger.info("type="+mimeTypeOf(type));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                catch (Exception e) {
                 openFileExplorer(context, type);
                }
                 break;
            }
             
            case WIFI: {
                final Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                if (!startIfResolvable(context, intent)) {
                    Toast.makeText(context, R.string.wlan_import_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // CALENDAR and RINGTONE only show a toast.
            case CALENDAR: {
                Toast.makeText(context, R.string.calendar_import_toast, Toast.LENGTH_SHORT).show();
                break;
            }
            case RINGTONE: {
                Toast.makeText(context, R.string.ringtone_import_toast, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
    
    private static String mimeTypeOf(DataType type) {
        switch (type) {
            case DOC:
                return "text/*";
            case MUSIC:
                return "audio/*";
            case VIDEO:
                return "video/*";
            case IMAGE:
                return "image/*";
            default:
                break;
        }
        return "image/*";
    }
    
    /**
     * Calls resolveActivity before startActivity so that an intent with no handler is never
     * started; the boolean tells callers whether to show their fallback toast.
     */
    private static boolean startIfResolvable(final Context context, final Intent intent) {
        final boolean allow = intent.resolveActivity(context.getPackageManager()) != null;
        if (allow) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return allow;
    }
    
    /**
     * Gets the type's folder from StoragePaths, wraps it in a file-view intent and starts it only
     * if some activity resolves it, otherwise shows a long toast.
     */
    private static void openFileExplorer(Context context, DataType type) {
        StoragePaths pathGenerator = new StoragePaths();
        String path = pathGenerator.pathFor(type);
        Log.i("DataTypeUtilTag", "path="+path);
        final Intent intent = TransferHelper.createFileIntent(path);
        if (!(intent.resolveActivity(context.getPackageManager()) != null)) {
            
            Toast.makeText(context, R.string.cannot_find_fileexplorer, Toast.LENGTH_LONG).show();
        }else {
            context.startActivity(intent);
        }
    }
    
}
