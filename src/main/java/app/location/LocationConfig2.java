package app.location;

import android.text.TextUtils;

/**
 * Holds per-instance settings. The three key getters never return an empty value.
 */
public final class LocationConfig2 {
    String primaryKey;
    String secondaryKey;
    String tertiaryKey;
    public String name;
    public String userId;
    public String appKey;
    public int channel;
    public int minIntervalSeconds;
    public int maxIntervalSeconds;
    String version;
    String build;
    public String serverUrl;
    public String deviceId;
    public String token;
    public long lastUpdateTime;
    public String sdkVersion;
    public boolean locationEnabled;
    public boolean uploadEnabled;
    public boolean debugEnabled;

    public final LocationConfig locationService;

    /**
     * Construct a new instance.
     *
     */
    LocationConfig2(final LocationConfig locationService) {
        // These defaults apply to every instance; fields set later override them.
        this.version = "4.5.8";
        this.build = "150216";
        this.sdkVersion = "4.5.8";
        this.uploadEnabled = true;
        this.debugEnabled = false;
        this.locationEnabled = true;
        this.locationService = locationService;
    }

    /**
     * Returns the primary key, or a default when it is unset.
     *
     * @return the primary key
     */
    public final String getPrimaryKey() {
        // An empty string counts as unset the same as null, so both fall back to the built-in
        // default.
        if (! TextUtils.isEmpty(primaryKey)) {
            return primaryKey;
        }

        return "0123456789ABCDEF";
    }

    /**
     * Returns the secondary key, or a default when it is unset.
     *
     * @return the secondary key
     */
    public final String getSecondaryKey() {
        if (! TextUtils.isEmpty(secondaryKey)) {
            return secondaryKey;
        }

        return "0123456789ABCDEF";
    }

    /**
     * Returns the tertiary key, or a default when it is unset.
     *
     * @return the tertiary key
     */
    public final String getTertiaryKey() {
        if (! TextUtils.isEmpty(tertiaryKey)) {
            return tertiaryKey;
        }

        return "0123456789ABCDEF";
    }

    /**
     * Shows the current application version.
     *
     * @return the app version
     */
    public final String getVersion() {
        // A null version reads as "None" rather than null, so callers can print it without a
        // check.
        return this.version != null ? this.version : "None";
    }

    /**
     * Shows the current build.
     *
     * @return the build
     */
    public final String getBuild() {
        return this.build != null ? this.build : "None";
    }
}
