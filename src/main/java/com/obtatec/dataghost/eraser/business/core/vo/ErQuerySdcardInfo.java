/*
 * Counts the SD card items found by a query, with one counter per category that is raised by one
 * through its increase method or set directly. total is kept apart and is never derived from the
 * categories. ErDisplayUiModel reads total as the SD card query count and shows audio, photo,
 * video and other, but not doc.
 */
package com.obtatec.dataghost.eraser.business.core.vo;

public class ErQuerySdcardInfo {

    private long sdOtherInfo = 0;
    private long photo = 0;
    private long video = 0;
    private long audio = 0;
    private long doc = 0;
    private long total = 0;

    public long getSdOtherInfo() {
        return sdOtherInfo;
    }

    public void setSdOtherInfo(long sdOtherInfo) {
        this.sdOtherInfo = sdOtherInfo;
    }

    public void increaseSdOtherInfo() {
        this.sdOtherInfo += 1;
    }

    public long getPhoto() {
        return photo;
    }

    public void setPhoto(long photo) {
        this.photo = photo;
    }

    public void increasePhoto() {
        this.photo += 1;
    }

    public long getVideo() {
        return video;
    }

    public void setVideo(long video) {
        this.video = video;
    }

    public void increaseVideo() {
        this.video += 1;
    }

    public long getAudio() {
        return audio;
    }

    public void setAudio(long audio) {
        this.audio = audio;
    }

    public void increaseAudio() {
        this.audio += 1;
    }

    public long getDoc() {
        return doc;
    }

    public void setDoc(long doc) {
        this.doc = doc;
    }

    public void increaseDoc() {
        this.doc += 1;
    }
    
    /**
     * Callers must raise total themselves: two increasePhoto calls and one increaseTotal leave
     * photo at 2 but total at 1.
     */
    public void increaseTotal(){
        total += 1;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints audio under the label record and leaves out total.
        return "SdcardInfo [sdOtherInfo=" + sdOtherInfo + ", photo=" + photo + ", video=" + video + ", record="
                + audio + ", doc=" + doc + "]";
    }

}
