/*
 * Counts the items found on the SD card in six categories: other info, photos, videos, records,
 * documents and extra. Every counter starts at 0. Each one can be raised by one through its
 * increment method, so a scan can tally items one at a time, or overwritten through its setter
 * with a precomputed total.
 */
package com.obtatec.dataghost.eraser.business.core.stats;

public class SdcardInfo {

    private long sdOtherInfo = 0;
    private long photo = 0;
    private long video = 0;
    private long record = 0;
    private long doc = 0;
    private long extra = 0;
    
    public long getSdOtherInfo() {
        return sdOtherInfo;
    }

    public void setSdOtherInfo(long sdOtherInfo) {
        this.sdOtherInfo = sdOtherInfo;
    }
    
    public void incrementSdOtherInfo() {
        this.sdOtherInfo++;
    }

    public long getPhoto() {
        return photo;
    }

    public void setPhoto(long photo) {
        this.photo = photo;
    }
    
    public void incrementPhoto() {
        this.photo++;
    }

    public long getVideo() {
        return video;
    }

    public void setVideo(long video) {
        this.video = video;
    }
    
    public void incrementVideo() {
        this.video++;
    }

    public long getRecord() {
        return record;
    }

    public void setRecord(long record) {
        this.record = record;
    }
    
    public void incrementRecord() {
        this.record++;
    }

    public long getDoc() {
        return doc;
    }

    public void setDoc(long doc) {
        this.doc = doc;
    }
    
    public void incrementDoc() {
        this.doc++;
    }
    
    public void incrementExtra() {
        this.extra++;
    }

    public long getExtra() {
        return extra;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

    /**
     * Prints five of the six counters; extra does not appear in the string.
     */
    @Override
    public String toString() {
        return "SdcardInfo [sdOtherInfo=" + sdOtherInfo + ", photo=" + photo
                + ", video=" + video + ", record=" + record + ", doc=" + doc
                + "]";
    }
}
