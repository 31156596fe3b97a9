/*
 * Extends AmiUserInfo with a capacity that starts at zero and a friend-phone flag that starts
 * false, each with a plain getter and setter.
 */
package com.obtatec.dataghost.sdk.vo.connect;

public class AmiUserInfoV2 extends AmiUserInfo {
    private static final long serialVersionUID = 2L;
    private long capacity = 0;
    private boolean isFriendPhone = false;

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(final long capacity) {
        this.capacity = capacity;
    }

    public boolean getIsFriendPhone() {
        return isFriendPhone;
    }

    public void setIsFriendPhone(final boolean isFriendPhone) {
        this.isFriendPhone = isFriendPhone;
    }

}
