/*
 * Listens to Android GPS status events and GPS location updates, filters the fixes, and hands
 * accepted ones to the LocationConfig service as LocationFix objects. start registers this object
 * with the service and the LocationManager, and stop undoes that; the started flag makes repeated
 * calls to either do nothing. Status callbacks update the statusFlags bit set and the satellite
 * counters and send status messages through the service. onLocationChanged reads those same fields
 * when it builds each fix, so both kinds of callback share this state.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Tracks GPS status and forwards valid GPS fixes to the location service.
 */
final class GpsListener implements GpsStatus.Listener, LocationListener {
    /**
     * Time of the last accepted fix in milliseconds, where zero means none since construction,
     * stop or provider disable; isFixExpired measures from it.
     */
    private long lastFixTime;
    private final LocationConfig locationService;
    private volatile boolean started;
    private GpsStatus gpsStatus;
    /**
     * Singleton helper used to decide whether a GpsStatus holds no usable satellites.
     */
    private GpsStatusHelper satelliteFilter;

    /**
     * When true, the extras carry offsetCoords filled through ByteEncoder.applyOffset instead of
     * the raw coordinates.
     */
    private boolean offsetEnabled;
    private final double[] offsetCoords;
    /**
     * Bit 1 is set by GPS_EVENT_STARTED and bit 2 by a first fix or an accepted location;
     * whole-value assignments of 0, 4 and 1024 replace all bits.
     */
    private int statusFlags;

    /**
     * These latch to true once a status event sees satellites in view or in a fix, and only stop
     * clears both of them.
     */
    private boolean hasSatelliteFix;
    private boolean hasSatellites;
    private int satelliteCount;
    private int usedSatelliteCount;


    public GpsListener(LocationConfig locationService) {
        super();
        lastFixTime = 0;
        statusFlags = 1024;
        hasSatelliteFix = false;
        hasSatellites = false;
        satelliteCount = 0;
        usedSatelliteCount = 0;
        offsetCoords = new double[2];
        this.locationService = locationService;
        satelliteFilter = GpsStatusHelper.getInstance();
    }

    private void sendGpsStatus() {
        // Exactly 4 maps to 1, 0 maps to 0, and any other value maps to -1. Each caller sets the
        // flags to 4 or 0 just before the call, so they send 1 or 0.
        int status = 0;

        if (statusFlags == 4) {
            status = 1;
        } else if (statusFlags != 0) {
            status = -1;
        }

        Message message = new Message();
        message.what = 12999;
        message.arg1 = 12002;
        message.arg2 = status;
        locationService.sendMessage(message);
    }

    private static boolean isIntegral(final double value) {
        // True only when the value has no fractional part, because the gap must be below the
        // smallest positive double, that is zero. For example 30.0 passes and 30.5 fails.
        return Math.abs(Double.valueOf(value).longValue() - value) < Double.MIN_VALUE;
    }

    @SuppressLint("NewApi")
    private  boolean isSuspicious(final Location location) {
        // When DebugFlags.enabled is false, every fix counts as genuine. Otherwise a fix is
        // suspect if the GPS provider is off or, from API 18, the fix comes from a mock provider.
        if (!DebugFlags.enabled) {
            return false;
        }

        try {
            final LocationManager locationManager = locationService
                    .getLocationManager();

            final boolean gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gpsEnabled) {
                return true;
            }

            if (Build.VERSION.SDK_INT >= 18) {
                if (location.isFromMockProvider()) {
                    return true;
                }
            }
        } catch (final Exception e) {
            // Ignore any errors.
        } catch (final NoSuchMethodError e) {
            // Ignore.
        }

        return false;
    }

    private static void attachSignalExtras(final Location location,
                                           final double latitude, final double longitude, final int signalLevel) {
        // Add coordinates and signal level for GPS location.
        final Bundle extras = location.getExtras() != null ? location
                .getExtras() : new Bundle();
        // The existing extras bundle is reused, so any keys already on the location are kept.
        extras.putDouble("lat", latitude);
        extras.putDouble("lng", longitude);
        extras.putInt("rssi", signalLevel);
        location.setExtras(extras);
    }

    private void updateSatelliteCounts() {
        // Both counters are reset first, so a null status leaves them at zero.
        usedSatelliteCount = 0;
        satelliteCount = 0;

        final LocationManager locationManager = locationService
                .getLocationManager();
        final GpsStatus gpsStatus = locationManager.getGpsStatus(null);

        if (gpsStatus != null) {
            final int maxSatellites = gpsStatus.getMaxSatellites();
            final Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();

            if (iterator != null) {
                int count = 0;

                // count is checked before it is incremented, so at most maxSatellites + 1 entries
                // are read; for example, a maximum of 32 allows 33.
                while (iterator.hasNext() && count <= maxSatellites) {
                    satelliteCount++;

                    if (iterator.next().usedInFix()) {
                        usedSatelliteCount++;
                    }

                    count++;
                }
            }
        }
    }

    private int countSatellitesInView() {
        final LocationManager locationManager = locationService
                .getLocationManager();
        final GpsStatus gpsStatus = locationManager.getGpsStatus(null);

        if (gpsStatus != null) {
            final int maxSatellites = gpsStatus.getMaxSatellites();
            final Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();

            if (iterator != null) {
                int count = 0;

                while (iterator.hasNext() && count <= maxSatellites) {
                    iterator.next();
                    count++;
                }

                // 0 means a status with no satellites, whereas -1 below means no status was
                // available.
                return count;
            }
        }

        return -1;
    }

    private int countSatellitesInFix() {
        final LocationManager locationManager = locationService
                .getLocationManager();
        final GpsStatus gpsStatus = locationManager.getGpsStatus(null);

        if (gpsStatus != null) {
            final int maxSatellites = gpsStatus.getMaxSatellites();
            final Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();

            if (iterator != null) {
                int usedInFix = 0;

                // The bound counts only used satellites, so unused entries never count toward the
                // limit.
                while (iterator.hasNext() && usedInFix <= maxSatellites) {
                    if (iterator.next().usedInFix()) {
                        usedInFix++;
                    }
                }

                return usedInFix;
            }
        }

        return -1;
    }

    public final void stop() {
        if (!started) {
            return;
        }

        started = false;
        lastFixTime = 0;
        statusFlags = 1024;
        hasSatelliteFix = false;
        hasSatellites = false;
        satelliteCount = 0;
        usedSatelliteCount = 0;
        offsetEnabled = false;

        // The offset pair is zeroed so that a later session cannot reuse old offset coordinates.
        Arrays.fill(offsetCoords, 0);

        // Each LocationManager removal has its own try, so a failure in one still lets the other
        // run.
        locationService.unregister(this);

        final LocationManager locationManager = locationService
                .getLocationManager();

        try {
            locationManager.removeGpsStatusListener(this);
        } catch (final Exception e) {
            // Ignore.
        }

        try {
            locationManager.removeUpdates(this);
        } catch (final Exception e) {
            // Ignore.
        }
    }

    public final void setOffsetEnabled(final boolean offsetEnabled) {
        this.offsetEnabled = offsetEnabled;
    }

    /**
     * Returns true while a fix is flagged and younger than the throttle interval.
     */
    public final boolean isFixExpired() {
        // If bit 2 is clear, the result is false whatever lastFixTime is. For example, with a
        // 10000 ms interval and a fix 4000 ms ago, the result is true; at 12000 ms ago it is
        // false.
        if ((statusFlags & 2) == 2) {
            final Throttle throttle = Throttle
                    .getInstance();
            return (System.currentTimeMillis() - lastFixTime) < throttle
                    .intervalMillis();
        }

        return false;
    }

    public final boolean isGpsEnabled() {
        boolean gpsEnabled;

        final LocationManager locationManager = locationService
                .getLocationManager();

        try {
            // Any Exception or Error from the provider query is treated as disabled.
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (final Exception e) {
            gpsEnabled = false;
        } catch (final Error e) {
            gpsEnabled = false;
        }

        return gpsEnabled;
    }

    public final void start(final Handler handler, long millis) {
        if (started) {
            return;
        }

        started = true;

        locationService.register(this);

        // The update interval has a floor of 1000 ms, so 200 becomes 1000 and 5000 stays 5000.
        millis = Math.max(millis, 1000L);

        final LocationManager locationManager = locationService
                .getLocationManager();

        try {
            locationManager.addGpsStatusListener(this);
            // Updates arrive on the handler's looper. A failure here, including one from the
            // handler, sets CellUtils.locationFailed, and start still goes on.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    millis, 0, this, handler.getLooper());
        } catch (final Exception e) {
            CellUtils.locationFailed = true;
        }

        // Status is sent only when GPS is on; otherwise statusFlags keeps its earlier value and no
        // message is sent.
        if (isGpsEnabled()) {
            statusFlags = 4;
            sendGpsStatus();
        }
    }

    @Override
    public final void onGpsStatusChanged(final int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_STARTED: {
                // The bits are ORed, so from 4 a started event gives 5 and a first fix then gives
                // 7, while a stopped event clears everything.
                statusFlags |= 1;
                break;
            }

            case GpsStatus.GPS_EVENT_STOPPED: {
                statusFlags = 0;
                break;
            }

            case GpsStatus.GPS_EVENT_FIRST_FIX: {
                statusFlags |= 2;
                break;
            }

            case GpsStatus.GPS_EVENT_SATELLITE_STATUS: {
                final LocationManager locationManager = locationService
                        .getLocationManager();

                if (gpsStatus != null) {
                    // Once a status object exists it is passed back to be refilled in place rather
                    // than allocated again.
                    locationManager.getGpsStatus(gpsStatus);
                } else {
                    gpsStatus = locationManager.getGpsStatus(null);
                }

                // 4 when the status has usable satellites, 3 otherwise
                int gpsWeakState = 3;

                if (gpsStatus != null) {
                    final boolean isFixEmpty = satelliteFilter
                            .isEmptyStatus(gpsStatus);

                    if (!isFixEmpty) {
                        gpsWeakState = 4;
                    }
                }

                final Message message = new Message();
                message.what = 12999;
                message.arg1 = 12004;
                message.arg2 = gpsWeakState;
                locationService.sendMessage(message);
                break;
            }
            default:
                break;
        }

        // The counts are refreshed after every event type, not only after satellite status events.
        updateSatelliteCounts();

        final int inViewCount = countSatellitesInView();
        final int fixSatelliteCount = countSatellitesInFix();

        if (inViewCount > 0) {
            hasSatellites = true;
        }

        if (fixSatelliteCount > 0) {
            hasSatelliteFix = true;
        }
    }

    @Override
    public final void onLocationChanged(final Location location) {
        if (location == null) {
            return;
        }

        final String provider = location.getProvider();

        // Fixes from any provider other than GPS are ignored.
        if (!LocationManager.GPS_PROVIDER
                .equals(provider)) {
            return;
        }

        boolean isValid = true;

        // Rejection rules: accuracy above 1000 m; both coordinates whole numbers such as 30.0 and
        // 104.0; either of two exact literal values. When neither coordinate is within 1e-8 of
        // zero, a coordinate within 1e-8 of 1.0 or outside ±90 or ±180 is also rejected.
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        // Reject inaccurate, placeholder and out-of-range coordinates.
        if (location.getAccuracy() > 1e3f) {
            isValid = false;
        } else if (isIntegral(latitude) && isIntegral(longitude)) {
            isValid = false;
        } else if (latitude == 29.999998211860657
                || longitude == 103.99999916553497
                || !(Math.abs(latitude) < 1e-08)
                && !(Math.abs(longitude) < 1e-08)
                && (Math.abs(latitude - 1.0) < 1e-08
                || Math.abs(longitude - 1.0) < 1e-08
                || latitude < -90.0
                || latitude > 90.0
                || longitude < -180.0
                || longitude > 180.0)) {
            isValid = false;
        }

        if (!isValid) {
            return;
        }

        // The counts and bit 2 are updated before the suspicion check, so a fix dropped as
        // suspicious still marks the fix flag.
        updateSatelliteCounts();
        statusFlags |= 2;

        final Context context = locationService.context;

        if (isSuspicious(location)) {
            return;
        }

        // The timestamp is set only for fixes that pass every check.
        lastFixTime = System.currentTimeMillis();

        int gpsSignalLevel = 0;

        // Satellites used in the fix map to a level: 0 to 2 give 0, 3 gives 1, 4 to 6 give 2, and
        // 7 or more give 3. For example, 5 used satellites give level 2.
        if (usedSatelliteCount == 3) {
            gpsSignalLevel = 1;
        } else if (usedSatelliteCount >= 4 && usedSatelliteCount <= 6) {
            gpsSignalLevel = 2;
        } else if (usedSatelliteCount >= 7) {
            gpsSignalLevel = 3;
        }

        if (!offsetEnabled) {
            attachSignalExtras(location, location.getLatitude(),
                    location.getLongitude(), gpsSignalLevel);
        } else {
            // After this call, offsetCoords[0] and offsetCoords[1] are read as the latitude and
            // longitude for the extras.
            ByteEncoder.applyOffset(location, offsetCoords);
            attachSignalExtras(location, offsetCoords[0], offsetCoords[1], gpsSignalLevel);
        }

        // The fix captures the counters and statusFlags as they stand at this moment.
        final LocationFix fixData = new LocationFix(location, lastFixTime,
                satelliteCount, usedSatelliteCount, statusFlags);
        locationService.publishFix(fixData);
    }

    @Override
    public final void onProviderDisabled(final String provider) {
        // Clearing lastFixTime and the flags makes isFixExpired return false until a new fix
        // arrives; hasSatellites is left unchanged.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            usedSatelliteCount = 0;
            satelliteCount = 0;
            statusFlags = 0;
            hasSatelliteFix = false;
            lastFixTime = 0;

            sendGpsStatus();
        }
    }

    @Override
    public final void onProviderEnabled(final String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            // The flags are set to exactly 4, which drops any earlier started or fix bits.
            statusFlags = 4;
            sendGpsStatus();
        }
    }

    /**
     * Provider status changes are ignored.
     */
    @Override
    public final void onStatusChanged(final String provider, final int status,
                                      final Bundle extras) {
    }
}
