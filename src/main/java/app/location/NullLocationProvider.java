/*
 * Provider that does nothing, shared as one singleton. It echoes text back and ignores noop. It
 * rejects every fix, because isFixValid is always false.
 */
package app.location;

import android.location.Location;
import android.os.Bundle;

public final class NullLocationProvider extends LocationProviderBase implements LocationSource, LocationProvider {
   public static final NullLocationProvider INSTANCE = new NullLocationProvider();

   private NullLocationProvider() {
      super("dummy", "dummy");
   }

   /**
    * Both static getters return the same INSTANCE, seen through different interfaces.
    */
   public static LocationProvider getProvider() {
      return INSTANCE;
   }

   public static LocationSource getLocationSource() {
      return INSTANCE;
   }

   @Override
   public final String passThrough(String text) {
      return text;
   }

   @Override
   public final void noop() {
   }

   @Override
   protected final boolean isFixValid(Bundle extras) {
      return false;
   }

   @Override
   public final Location getLocation() {
      // Always the shared StringCodec default, never a real fix.
      return StringCodec.defaultLocation;
   }
}
