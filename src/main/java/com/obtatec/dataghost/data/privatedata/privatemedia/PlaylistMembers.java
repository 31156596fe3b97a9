package com.obtatec.dataghost.data.privatedata.privatemedia;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

public final class PlaylistMembers implements PlaylistColumns {
    public static final String membersPath = "members";

    public static final String id = "_id";
    public static final String audioId = "audio_id";
    public static final String playlistId  = "playlist_id";
    public static final String playOrder = "play_order";

    public static final Uri buildMembersUri(String volume, long playlistId) {
        String path = "content://privatemedia" + "/" + volume + "/" + "audio/playlists" + "/" + playlistId + "/" + membersPath;
        return Uri.parse(path);
    }

    /**
     * Appends from to the member URI with move=true and sets play_order to the target position; it
     * reports true when the resolver counts at least one changed row.
     */
    public static final boolean moveMember(ContentResolver resolver, long playlistId, int from, int to) {
        Uri contentUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Uri moveUri = contentUri.buildUpon().appendEncodedPath(String.valueOf(from)).appendQueryParameter("move", "true").build();
        ContentValues values = new ContentValues();
        values.put(playOrder, Integer.valueOf(to));
        int result = resolver.update(moveUri, values, null, null);
        return result != 0;
    }

    public static final String playOrderColumn = "play_order";
}
