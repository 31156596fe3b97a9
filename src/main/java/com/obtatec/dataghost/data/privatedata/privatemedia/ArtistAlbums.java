package com.obtatec.dataghost.data.privatedata.privatemedia;

import android.net.Uri;

/**
 * URI builder for the albums that belong to one artist.
 */
public final class ArtistAlbums implements AlbumColumns {

    public static final Uri buildArtistAlbumsUri(String volume, long artistId) {
        StringBuilder builder = new StringBuilder("content://privatemedia");
        builder.append("/");
        builder.append(volume);
        builder.append("/");
        builder.append("audio");
        builder.append("/");
        builder.append("artists");
        builder.append("/");
        builder.append(artistId);
        builder.append("/");
        builder.append("albums");
        return Uri.parse(builder.toString());
    }
}
