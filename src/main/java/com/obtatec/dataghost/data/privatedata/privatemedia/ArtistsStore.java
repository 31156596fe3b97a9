package com.obtatec.dataghost.data.privatedata.privatemedia;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs and MIME types for the artists table of the privatemedia provider.
 */
public final class ArtistsStore implements BaseColumns, ArtistColumns {

    public static final String artistKeyColumn = artistKey;

    public static Uri buildContentUri(String volume) {
        return Uri.parse("content://privatemedia" + "/" + volume + "/" + "audio" + "/" + "artists");
    }

    public static final Uri INTERNAL_CONTENT_URI = buildContentUri("internal");
    public static final Uri EXTERNAL_CONTENT_URI = buildContentUri("external");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/artists";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/artist";
}
