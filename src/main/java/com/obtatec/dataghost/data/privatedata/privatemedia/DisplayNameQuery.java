/*
 * Runs an unfiltered query on any URI, sorted by the _display_name column, and hands the cursor,
 * which may be null, to the caller, who must close it.
 */
package com.obtatec.dataghost.data.privatedata.privatemedia;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public final class DisplayNameQuery {
    public static final String displayName = "_display_name";

    public static final Cursor queryDisplayName(ContentResolver resolver, Uri uri, String[] projection) {
        Cursor cursor = resolver.query(uri, projection, null, null, displayName);
        return cursor;
    }
}
