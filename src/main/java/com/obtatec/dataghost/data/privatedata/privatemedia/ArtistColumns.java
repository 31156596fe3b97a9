/*
 * Names the columns read from artist rows of the private media store.
 */
package com.obtatec.dataghost.data.privatedata.privatemedia;

public interface ArtistColumns {
    String artist = "artist";
    String numberOfAlbums = "number_of_albums";
    String numberOfTracks = "number_of_tracks";
    String artistKey = "artist_key";
    String artistPinyinKey = "artist_pinyin_key";
}
