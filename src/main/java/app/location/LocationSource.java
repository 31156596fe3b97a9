/*
 * Supplies a Location on demand; NullLocationProvider returns a fixed default.
 */
package app.location;

import android.location.Location;

public interface LocationSource {
   Location getLocation();
}
