/*
 * Keeps a short history of recent location samples, rejects new fixes that imply implausible
 * speeds, and smooths positions with a one-dimensional Kalman-style filter. filter checks a
 * candidate against the history, addSample appends to it, updateLocation folds a fix into the
 * filter state and may overwrite its coordinates, and reset clears both. Every public method is
 * synchronized on the instance because they share the sample list and the filter state.
 */
package app.location;

import android.location.LocationManager;

import java.util.LinkedList;
import java.util.ListIterator;

public final class LocationFilter {
    /**
     * Oldest first; addSample caps the list at maxSamples by dropping from the front.
     */
    private LinkedList<LocationSample> recentSamples = new LinkedList<>();
    private KalmanState kalman = new KalmanState();
    private int maxSamples = 10;
    /**
     * Minimum history before the speed check runs; the check then looks at up to windowSize + 1 of
     * the newest samples.
     */
    private int windowSize = 4;

    private synchronized boolean shouldAccept(LocationSample newSample, LocationConfig conf, boolean wifiScanOK) {
        // With no config, every sample is accepted.
        if (conf == null) {
            return true;
        }
        if (newSample.type == 1) {
            // A type 1 sample is accepted when no mobile network, no Wi-Fi and no Wi-Fi scan is
            // available, or when there is no history.
            if (!NetworkState.isMobileAvailable(conf) && !NetworkState.isWifiAvailable(conf) && !wifiScanOK) {
                return true;
            }
            if (recentSamples == null || recentSamples.isEmpty()) {
                return true;
            }
            LocationSample lastSample = recentSamples.getLast();
            long deltaTime = newSample.time - lastSample.time;
            // A type 1 sample within two minutes of the newest stored sample is dropped; e.g.
            // 90,000 ms after it is rejected.
            if (deltaTime < 120 * 1_000) {
                return false;
            }
        }
        if (recentSamples.size() < windowSize) return true;
        int rate = 0;
        int total = 0;

        for (ListIterator<LocationSample> it = recentSamples.listIterator(recentSamples.size()); it.hasPrevious(); ) {
            LocationSample s = it.previous();
            double dist = ByteEncoder.distanceMeters(s.latitude, s.longitude, newSample.latitude, newSample.longitude);
            // The extra millisecond keeps the divisor above zero when the timestamps are equal.
            double dtSec = (Math.abs(s.time - newSample.time) + 1) / 1000.0;
            // E.g. 5,000 m in 60 s is about 83 m/s, so that sample counts as an outlier.
            if (dist / dtSec > 40)  // > 144 km/h
            {
                rate++;
            }

            if (++total > windowSize) break;
        }

        // A single outlier is tolerated; two or more reject the sample.
        return rate <= 1;
    }


    public synchronized void reset() {
        recentSamples.clear();

        // -1 in variance marks the filter as uninitialised, so the next update seeds it.
        kalman.lat = -1;
        kalman.lng = -1;
        kalman.variance = -1;
        kalman.speed = -1;
        kalman.timestamp = -1;
    }

    public synchronized void addSample(com.tencent.a.a.a_2 l) {
        recentSamples.add(LocationSample.fromLocation(l));

        if (recentSamples.size() > maxSamples) {
            recentSamples.removeFirst();
        }
    }

    public synchronized void updateLocation(LocationFix2 f) {
        double speed;
        if (f.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
            speed = f.getSpeed();
        } else {
            // For non-GPS fixes the speed is estimated from the newest stored sample; with no
            // history the fix is left alone and the filter is not updated.
            if (!(recentSamples == null || recentSamples != null && recentSamples.isEmpty())) {
                LocationSample lastSample = recentSamples.getLast();
                double dist = ByteEncoder.distanceMeters(lastSample.latitude, lastSample.longitude, f.getLatitude(), f.getLongitude());
                double dtSec = (Math.abs(f.getTime() - lastSample.time) + 1) / 1000.0;
                speed = dist / dtSec;
            } else {
                return;
            }
        }

        double AVP_VAR = 1.03;

        KalmanState kalman = this.kalman;
        double newLat = f.getLatitude();
        double newLng = f.getLongitude();
        double accuracy = f.getAccuracy();
        long timestamp = f.getTime();

        // Accuracy is floored at 1 m so the measurement variance never falls below 1.
        if (accuracy < 1) {
            accuracy = 1;
        }

        kalman.speed = (float) speed;

        if (kalman.variance < 0) {
            kalman.timestamp = timestamp;
            kalman.lat = newLat;
            kalman.lng = newLng;
            kalman.variance = accuracy * accuracy;
        } else {
            long timeInc = timestamp - kalman.timestamp;
            if (timeInc < 1) {
                timeInc = 1;
            }

            if (timeInc > 0) {
                // Uncertainty grows with elapsed milliseconds times speed; e.g. variance 100,
                // 1,000 ms and speed 0 stays 100, and a new accuracy of 10 then gives K = 103 /
                // 203, about 0.51.
                kalman.variance += timeInc * kalman.speed;
                kalman.timestamp = timestamp;
            }

            // Kalman gain matrix K = Covarariance * Inverse(Covariance + MeasurementVariance)
            // NB: because K is dimensionless, it doesn't matter that variance has
            // different units to lat and lng
            double K = kalman.variance * AVP_VAR / (kalman.variance * AVP_VAR + accuracy * accuracy);
            // apply Kalman filter
            // new estimate of v = current estimate + Gain * innovation
            kalman.lat += K * (newLat - kalman.lat);
            kalman.lng += K * (newLng - kalman.lng);

            // new covariance matrix is (IdentityMatrix - K) * Covariance
            kalman.variance = (1.0 - K) * kalman.variance;
        }

        // Only network fixes get the smoothed position written back; GPS fixes feed the filter
        // unchanged.
        if (f.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
            f.setLocation(this.kalman.lat, this.kalman.lng);
        }
    }

    public synchronized boolean filter(com.tencent.a.a.a_2 location, LocationConfig config, boolean b) {
        return shouldAccept(LocationSample.fromLocation(location), config, b);
    }

}
