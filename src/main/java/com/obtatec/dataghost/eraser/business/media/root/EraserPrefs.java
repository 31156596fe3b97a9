/*
 * Reports whether erasing is over from the private "ERASER" preferences, giving false while the
 * "over" key is unset.
 */
package com.obtatec.dataghost.eraser.business.media.root;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.dataghost.env.DataGhostApp;

public class EraserPrefs {

    private static final String PREFS_NAME = "ERASER";

    /**
     * Fetched once during class initialization and reused by every read.
     */
    private static SharedPreferences preferences = DataGhostApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    public static boolean isEraseOver() {
        return preferences.getBoolean("over", false);
    }

}
