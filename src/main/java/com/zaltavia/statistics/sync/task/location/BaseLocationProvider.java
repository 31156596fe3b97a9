package com.zaltavia.statistics.sync.task.location;

import com.zaltavia.statistics.sync.task.ResultCallback;

/**
 * Holds the last location as "latitude_longitude" and the last address; both start empty.
 */
public abstract class BaseLocationProvider {

    private String location = "";

    private String address = "";

    public abstract void stop();

    protected void setLocation(double latitude, double longitude) {
        // Example: 39.9 and 116.4 give "39.9_116.4".
        this.location = latitude + "_" + longitude;
    }

    public abstract void start(ResultCallback callback);

    public void setAddress(String address) {
        // A null address is ignored so the previous value is kept.
        if (address != null) {
            this.address = address;
        }
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
