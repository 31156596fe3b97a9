/*
 * Keeps one Wi-Fi scan snapshot: results sorted strongest first, a timestamp, and a lastUpdate
 * time. merge builds a new snapshot from two. It takes the more recently updated list whole and
 * adds results from the other whose BSSID it lacks. The results live in a CopyOnWriteArrayList, so
 * readers can iterate while the list is changed.
 */
package app.location;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jdt.annotation.Nullable;

final class ScanResultList {
   /**
    * One stateless comparator shared by all instances.
    */
   private static final Comparator<ScanResult> levelComparator = new SignalLevelComparator();
   private CopyOnWriteArrayList<ScanResult> scanResults;
   private long timestamp;
   /**
    * In merge, the list with the larger lastUpdate wins.
    */
   private long lastUpdate;

   ScanResultList() {
      this.scanResults = new CopyOnWriteArrayList<>();
      this.timestamp = 0L;
   }

   private ScanResultList(List<ScanResult> results, long timestamp, long lastUpdate) {
      this.scanResults = new CopyOnWriteArrayList<>(results);
      // Sorted into a fresh list, so the caller's list is never reordered.
      this.scanResults = sortedCopy(this.scanResults);
      this.timestamp = timestamp;
      this.lastUpdate = lastUpdate;
   }

   /**
    * Sorts an ArrayList copy and wraps it in a new list; if sorting throws, the unsorted input is
    * returned.
    */
   private static CopyOnWriteArrayList<ScanResult> sortedCopy(CopyOnWriteArrayList<ScanResult> results) {
      try {
         ArrayList<ScanResult> sorted = new ArrayList<>(results);
         Collections.sort(sorted, levelComparator);
         return new CopyOnWriteArrayList<>(sorted);
      } catch (Error e) {
         return results;
      } catch (Exception e) {
         return results;
      }
   }

   /**
    * Returns the live list, not a copy.
    */
   public final CopyOnWriteArrayList<ScanResult> getScanResults() {
      return this.scanResults;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final void setScanResults(List<ScanResult> results) {
      this.scanResults.clear();
      this.scanResults.addAll(results);
      // The field is replaced by a sorted copy. A reference from an earlier getScanResults call
      // still points to the old list, which now holds the new entries unsorted.
      this.scanResults = sortedCopy(this.scanResults);
   }

   public final void clear() {
      // Clears in place; timestamp and lastUpdate are not changed.
      this.scanResults.clear();
   }

   public final void setLastUpdate(long lastUpdate) {
      this.lastUpdate = lastUpdate;
   }

   public final int size() {
      return this.scanResults.size();
   }

   public final ScanResultList merge(@Nullable ScanResultList other) {
      boolean otherEmpty;
      if(other != null && other.scanResults.size() != 0) {
         otherEmpty = false;
      } else {
         otherEmpty = true;
      }

      // A null or empty other returns a sorted copy of this. If only this is empty, the merge
      // below still runs.
      if(otherEmpty) {
         return new ScanResultList(this.scanResults, this.timestamp, this.lastUpdate);
      }

      // On equal lastUpdate values the other list is the base.
      boolean thisLater = this.lastUpdate > other.lastUpdate;
      CopyOnWriteArrayList<ScanResult> extra;
      CopyOnWriteArrayList<ScanResult> base;
      if(thisLater) {
         extra = other.scanResults;
         base = this.scanResults;
      } else {
         extra = this.scanResults;
         base = other.scanResults;
      }

      ScanResultList merged = new ScanResultList();
      CopyOnWriteArrayList<ScanResult> mergedResults = merged.scanResults;
      merged.timestamp = Math.max(this.timestamp, other.timestamp);
      merged.lastUpdate = Math.max(this.lastUpdate, other.lastUpdate);
      // the later list is taken whole; the other only adds BSSIDs not seen yet
      mergedResults.addAll(base);

      for(ScanResult result : extra) {
         String bssid = result.BSSID;
         boolean found = false;
         // Searches the merged list, extras added so far included, so a BSSID repeated within
         // extra is added only once.
         Iterator<ScanResult> iterator = merged.scanResults.iterator();

         while(iterator.hasNext()) {
            if(iterator.next().BSSID.equals(bssid)) {
               found = true;
               break;
            }
         }

         if(!found) {
            mergedResults.add(result);
         }
      }

      // Not sorted again: base order, then the extras. For example, this (lastUpdate 200: A,B)
      // merged with other (100: B,C) gives A,B,C.
      return merged;
   }
}
