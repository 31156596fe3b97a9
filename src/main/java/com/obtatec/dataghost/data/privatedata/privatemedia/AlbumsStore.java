package com.obtatec.dataghost.data.privatedata.privatemedia;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs and MIME types for the albums table of the privatemedia provider.
 */
public final class AlbumsStore implements BaseColumns, AlbumColumns {

    public static final String albumKeyColumn = albumKey;

    public static Uri buildContentUri(String volume) {
        return Uri.parse("content://privatemedia" + "/" + volume + "/" + "audio" + "/" + "albums");
    }

    public static final Uri INTERNAL_CONTENT_URI = buildContentUri("internal");
    public static final Uri EXTERNAL_CONTENT_URI = buildContentUri("external");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/albums";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/album";
}
