package com.obtatec.dataghost.data.privatedata.privatemedia;

import android.net.Uri;

/**
 * URIs of the files table of the privatemedia provider (the private-space twin of
 * MediaStore.Files).
 */
public final class MediaStoreUris {

    public static Uri getContentUri(String volume) {
        return Uri.parse("content://privatemedia" + "/" + volume + "/" + "file");
    }
}
