/*
 * Finds an icon resource for a package. A static map gives bundled drawables for known packages,
 * and any other package falls back to the installed app's logo resource from PackageManager.
 */
package com.obtatec.dataghost.data.ownApp.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;

public class PrivateOwnAppIconHelper {
    /**
     * Shared by all instances and filled once when the class loads.
     */
    static HashMap<String, Integer> mIconMap = new HashMap<String, Integer>();
    PackageManager pm = null;

    static {
        mIconMap.put("com.obtatec.note", R.drawable.private_note_icon);
    }

    public int getIcon(Context ctx, String packageName) {
        int logo = 0;
        LogUtil.d("PrivateOwnApp packageName=" + packageName);
        try {
            if (mIconMap.containsKey(packageName)) {
                logo = mIconMap.get(packageName);
            } else {
                // Fetched on first need and then kept for this instance.
                if (pm == null) {
                    pm = ctx.getPackageManager();
                }
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                logo = info.logo;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return logo;
    }
}
