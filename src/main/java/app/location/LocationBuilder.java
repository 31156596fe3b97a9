package app.location;

import android.location.Location;

import org.json.JSONException;

public final class LocationBuilder {
    public String provider;
    public String rawJson;
    public int sourceType;
    public LocationRecord base;
    private Location location;

    public LocationBuilder() {
        super();
        provider = "network";
    }

    /**
     * Builds a record from the raw JSON, or from a copy of the base record.
     *
     * @return the record, or {@link LocationRecord#INVALID} when the JSON cannot be parsed
     */
    public final LocationRecord toRecord() {

        final LocationRecord record;

        // With no JSON, the record is built from a copy of base instead of parsing.
        if (rawJson == null) {
            record = LocationRecord.copyOf(base);
        } else {
            try {
                record = new LocationRecord(rawJson);
            } catch (final JSONException e) {
                // A parse failure returns the shared INVALID record, and none of the setters run
                // on it.
                return LocationRecord.INVALID;
            }
        }

        LocationRecord.setLocation(LocationRecord.setProvider(LocationRecord.setSourceType(
                record, sourceType), provider), location);
        DebugFlags.log();

        return record;

    }

    /**
     * @param location the location to copy
     *
     * @return this builder
     */
    public final LocationBuilder withLocation(final Location location) {
        // The location is copied, so later changes by the caller do not reach the built record.
        this.location = new Location(location);
        return this;
    }
}
