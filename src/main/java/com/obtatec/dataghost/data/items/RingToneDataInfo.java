package com.obtatec.dataghost.data.items;

/**
 * A ringtone or notification sound, with its play length.
 */
public class RingToneDataInfo extends MediaDataInfo {

    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
