/*
 * Manages the app-clone manager package around a transfer. It checks whether a selected app is one
 * of four fixed cloneable packages, and adds or removes the clone manager in DataModelManager both
 * as an own-app data item and as a selected own-app package. The add methods append without
 * checking for an existing entry, and the remove methods drop only the first case-insensitive
 * match, so add and remove calls need to be paired. getOwnAppCount and hasCloneManagerPackage read
 * the same selection, so the extra clone entry is not counted as a user choice.
 */
package com.obtatec.dataghost.data.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.ownApp.OwnAppDataItem;
import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppManager;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsUtils {

    public static final String APP_CLONE_PACKAGE = "com.obtatec.appclone";

    private static String[] CLONED_APP_PACKAGES = new String[] {//变形软件包名
        "com.immomo.momo", "com.tencent.mobileqq", "com.taobao.taobao","com.tencent.mm"
    };

    public static boolean isClonedAppSelected() {
        boolean clonedAppSelected = false;
        // The selection is read as a raw List and treated as package-name strings; a non-String
        // element would fail with ClassCastException in the loop.
        List<String> selectedApps = (List) DataModelManager.getCurrentInstance().getSelectedItemsOf("app",
                DataType.APP);

        Logger.debug("clonedAppSelected entered");
        for (String packageName : selectedApps) {
            Logger.debug("clonedAppSelected packageName = " + packageName);
            if (isClonedApp(packageName)) {
                clonedAppSelected = true;
                break;
            }
        }

        return clonedAppSelected;
    }

    public static boolean isClonedApp(String packageName) {
        // Null or empty names return false; matching ignores case, so "COM.TENCENT.MM" counts as
        // cloned.
        if (!TextUtils.isEmpty(packageName)) {
            String[] clonedApps = CLONED_APP_PACKAGES;
            for (String clonedApp : clonedApps) {
                if (clonedApp.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }

        Logger.debug("matchedInClonedAppes = false");
        return false;
    }

    public static boolean isCloneManagerAppNeeded(Context context) {
        // Returns true only when the own-app type map has a key equal to the clone package,
        // compared exactly; a null map counts as not needed.
        Map<String, OwnAppType> ownapps = OwnAppManager.getInstance().getTypeMap();
        if (ownapps == null) {
            return false;
        }
        boolean ret = ownapps.containsKey(APP_CLONE_PACKAGE);
        Logger.debug("needSendCloneManagerApp need ? " + ret);
        return ret;
    }

    public static void registerCloneManager() {
        OwnAppManager.getInstance().startConnectTask(APP_CLONE_PACKAGE);
    }

    public static void unregisterCloneManager() {
        OwnAppManager.getInstance().disconnect(APP_CLONE_PACKAGE);
    }

    public static void addCloneManagerEntry() {
        Map<String, List<DataItem>> items = DataModelManager.getInstance().getItemsFor(DataType.OWNAPP);
        if (items == null) {
            // A fresh map is used when none is stored, and putItems at the end stores it, so the
            // entry is kept even when the model was empty.
            items = new HashMap<String, List<DataItem>>();
        }
        List<DataItem> appItems = items.get("ownapp");
        if (appItems == null) {
            appItems = new ArrayList<DataItem>();
            items.put("ownapp", appItems);
        }

        // The entry is a placeholder with an empty label and path, zero version and size, and the
        // PLUGIN type; each call appends one more.
        OwnAppDataItem clonemanagerItem = new OwnAppDataItem();
        clonemanagerItem.setPackageName(APP_CLONE_PACKAGE);
        clonemanagerItem.setLabel("");
        clonemanagerItem.setPath("");
        clonemanagerItem.setAppType(OwnAppType.PLUGIN);
        clonemanagerItem.setVersionCode(0L);
        clonemanagerItem.setSize(0L);
        appItems.add(clonemanagerItem);
        DataModelManager.getInstance().putItems(DataType.OWNAPP, items);
    }

    public static void removeCloneManagerEntry() {
        Map<String, List<DataItem>> items = DataModelManager.getInstance().getItemsFor(DataType.OWNAPP);
        if (items == null) {
            return;
        }
        List<DataItem> appItems = items.get("ownapp");

        if (appItems == null) {
            return;
        }
        int index = 0;
        for (DataItem cur : appItems) {
            if (((OwnAppDataItem) cur).getPackageName().equalsIgnoreCase(APP_CLONE_PACKAGE)) {
                // Removing by index inside the for-each works only because the loop breaks at
                // once; a further iteration would throw ConcurrentModificationException. Each item
                // is cast to OwnAppDataItem, and its package name must be non-null.
                appItems.remove(index);
                break;
            }
            index += 1;
        }
    }

    public static void addCloneManagerPackage() {
        List<Object> apks = new ArrayList<Object>();
        apks.addAll(DataModelManager.getCurrentInstance().getSelectedItemsOf(
                "ownapp", DataType.OWNAPP));

        // Example: a selection of ["a", "b"] is stored back as ["a", "b", clone package], with no
        // duplicate check.
        apks.add(APP_CLONE_PACKAGE);
        DataModelManager.getInstance().putSelectedItems(DataType.OWNAPP, "ownapp",
                apks);
    }

    public static void removeCloneManagerPackage() {
        List<String> apks = (List) DataModelManager.getCurrentInstance().getSelectedItemsOf("ownapp",
                DataType.OWNAPP);
        int index = 0;
        for (String curPackage : apks) {
            if (curPackage.equalsIgnoreCase(APP_CLONE_PACKAGE)) {
                // As in removeCloneManagerEntry, the break right after remove keeps the for-each
                // from continuing over a changed list.
                apks.remove(index);
                break;
            }
            index += 1;
        }
    }

    public static int getOwnAppCount() {
        List<String> apks = (List) DataModelManager.getCurrentInstance()
                .getSelectedItemsOf("ownapp", DataType.OWNAPP);
        if (hasCloneManagerPackage()) {
            // Example: three selected packages that include the clone manager give a count of 2.
            return apks.size() - 1;
        } else {
            return apks.size();
        }
    }

    public static boolean hasCloneManagerPackage() {
        List<String> apks = (List) DataModelManager.getCurrentInstance().getSelectedItemsOf("ownapp",
                DataType.OWNAPP);
        boolean ret = false;
        for (String curPackage : apks) {
            if (curPackage.equalsIgnoreCase(APP_CLONE_PACKAGE)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
