/*
 * Holds the column names shared by album queries against the private media store; AlbumsStore and
 * ArtistAlbums take them in by implementing this interface.
 */
package com.obtatec.dataghost.data.privatedata.privatemedia;

public interface AlbumColumns {

    String albumPinyinKey = "album_pinyin_key";

    String albumKey = "album_key";
    String album = "album";
    String albumArt = "album_art";
    String artist = "artist";
    String maxYear = "maxyear";
    String minYear = "minyear";
    String numSongs = "numsongs";
    String numSongsByArtist = "numsongs_by_artist";
    String albumId = "album_id";
}
