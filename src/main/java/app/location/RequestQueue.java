/*
 * Holds at most three pending location requests. enqueueRequest encodes the request text as GBK
 * bytes through ByteEncoder and tags them. It then queues the request, and when the queue can't
 * take it, the queue is emptied so the newest request wins. retryRequest uses up one retry and
 * puts the request back only if retries remain and no request with the same id is already waiting.
 */
package app.location;

import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

final class RequestQueue {
   final LocationConfig config;
   long failCount;
   long lastRequestTime;
   long lastSentTime;
   final LinkedBlockingQueue<LocationRequest> pendingRequests;
   long requestCount;
   volatile boolean running;

   RequestQueue(LocationConfig config) {
      this.config = config;
      // The capacity of 3 is what makes offer fail and triggers the clear-and-replace path.
      this.pendingRequests = new LinkedBlockingQueue<>(3);
   }

   /**
    * Tag variant 1 when the native check on the data returns zero or more, 0 for null data or a
    * negative result. Returns null if the native library is not loaded.
    */
   private static String buildTag(byte[] data, int requestType) {
      try {
         if(data == null || com.tencent.tencentmap.lbssdk.service.e.o(data, 1) < 0) {
            return StringCodec.tagFor(requestType, 0);
         }

         return StringCodec.tagFor(requestType, 1);
      } catch (UnsatisfiedLinkError error) {
         return null;
      }
   }

   public final void enqueueRequest(String request, RequestCallback callback, int requestType) {
      int size = this.pendingRequests.size();
      SystemClock.elapsedRealtime();
      (new StringBuilder("postLocationRequest: size=")).append(size).toString();

      try {
         // If GBK is unsupported, the request is dropped silently.
         byte[] data = ByteEncoder.encode(request.getBytes("GBK"));
         String tag = buildTag(data, requestType);
         LocationRequest locationRequest = new LocationRequest(data, tag, callback);
         locationRequest.requestText = request;
         // the queue is replaced when it is full or the request has no payload
         boolean replaceQueue;
         if(locationRequest.payload != null) {
            // offer returns false when three requests are already waiting. For example, a fourth
            // request empties the queue and leaves only itself queued.
            replaceQueue = !this.pendingRequests.offer(locationRequest);
         } else {
            replaceQueue = true;
         }

         if(replaceQueue) {
            this.pendingRequests.clear();
            this.pendingRequests.offer(locationRequest);
         }
      } catch (UnsupportedEncodingException e) {
      }

   }

   final void retryRequest(LocationRequest request) {
      // Decremented before the check, so a request with retriesLeft 1 drops to 0 and is not queued
      // again.
      --request.retriesLeft;
      Iterator<LocationRequest> iterator = this.pendingRequests.iterator();

      boolean queued;
      while(true) {
         if(iterator.hasNext()) {
            // Matched by id, so a different object with the same id counts as already queued.
            if(iterator.next().id != request.id) {
               continue;
            }

            queued = true;
            break;
         }

         queued = false;
         break;
      }

      if(request.retriesLeft > 0 && !queued) {
         (new StringBuilder("retryIfNeed: times=")).append(request.retriesLeft).toString();
         // Silently not added if the queue is already full.
         this.pendingRequests.offer(request);
      }

   }
}
