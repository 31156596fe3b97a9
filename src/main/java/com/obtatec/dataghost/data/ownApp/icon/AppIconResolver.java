/*
 * Maps a package name to a drawable resource id for its icon: a static table of bundled drawables
 * is checked first, and any other package falls back to the logo declared in its installed
 * application info.
 */
package com.obtatec.dataghost.data.ownApp.icon;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;

public class AppIconResolver {

    static HashMap<String, Integer> privateIcons = new HashMap<String, Integer>();
    PackageManager packageManager = null;

    static {
        privateIcons.put("com.obtatec.note", R.drawable.private_note_icon);
    }

    public int getIconResource(Context context, String packageName) {
        Logger.debug("PrivateOwnApp packageName="+ packageName);
        int key = 0;
        try {
            if (privateIcons.containsKey(packageName)) {
                key = privateIcons.get(packageName);
            } else {
                // The PackageManager is taken from the first context passed in and reused on later
                // calls.
                if (packageManager == null) {
                    packageManager = context.getPackageManager();
                }
                // A logo of 0 means the app declares none, so 0 is returned both for no logo and
                // for a package that is not installed.
                key = packageManager.getApplicationInfo(packageName, 0).logo;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }
}
