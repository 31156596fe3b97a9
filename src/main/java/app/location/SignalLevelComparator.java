/*
 * Used by ScanResultList to sort scan results. Passing objects other than ScanResult throws
 * ClassCastException on the casts.
 */
package app.location;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results by descending signal level.
final class SignalLevelComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      ScanResult firstResult = (ScanResult)first;
      ScanResult secondResult = (ScanResult)second;
      // Levels -40 and -70 give -70 - (-40) = -30, so the -40 result sorts first.
      return secondResult.level - firstResult.level;
   }
}
