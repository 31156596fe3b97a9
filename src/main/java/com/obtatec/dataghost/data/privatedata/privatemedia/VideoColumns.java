/*
 * Lists column names for video rows on top of the base media columns, plus integer type codes
 * running from TYPE_NONE at 0 through TYPE_FIFTH at 5, with TYPE_INVALID at -1 outside that range.
 */
package com.obtatec.dataghost.data.privatedata.privatemedia;

public interface VideoColumns extends BaseMediaColumns {

    int TYPE_NONE = 0;
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
    int TYPE_THIRD = 3;
    int TYPE_FOURTH = 4;
    int TYPE_FIFTH = 5;
    int TYPE_INVALID = -1;

    String duration = "duration";
    String latitude = "latitude";
    String longitude = "longitude";
    String resolution = "resolution";
    String description = "description";
    String isPrivate = "isprivate";
    String miniThumbMagic = "mini_thumb_magic";
    String bookmark = "bookmark";
    String bucketDisplayName = "bucket_display_name";
    String bucketId = "bucket_id";
    String dateTaken = "datetaken";

    String orientation = "orientation";
    String tags = "tags";
    String category = "category";
    String language = "language";
    String artist = "artist";
    String album = "album";

    /**
     * Columns for the live-photo and slow-motion attributes of a video.
     */
    String isLivePhoto = "is_live_photo";
    String slowMotionSpeed = "slow_motion_speed";
}
