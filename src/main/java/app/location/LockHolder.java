/*
 * Bundles a new reentrant lock with a ConnectionInfo state that starts null.
 */
package app.location;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class LockHolder {
   Lock lock;
   ConnectionInfo state;

   private LockHolder() {
      this.lock = new ReentrantLock();
      this.state = null;
   }

   /**
    * The byte argument is ignored; it only exposes the private constructor.
    */
   LockHolder(byte marker) {
      this();
   }
}
