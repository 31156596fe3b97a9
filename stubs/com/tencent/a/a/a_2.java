/*
 * Stand-in for an obfuscated location class of Tencent's location SDK (com.tencent.a.a, renamed a_2 in
 * the app's sources; no registry serves it): one location fix. Only the members the app calls.
 */
package com.tencent.a.a;

public class a_2 {

    private final double latitude;
    private final double longitude;
    private final String address;

    public a_2(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /** Longitude. */
    public double b() {
        return longitude;
    }

    /** Latitude. */
    public double c() {
        return latitude;
    }

    /** Address text. */
    public String e() {
        return address;
    }
}
