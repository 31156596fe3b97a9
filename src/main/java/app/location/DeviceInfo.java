/*
 * Gathers device identifiers and small string helpers for URLs, hex and stack traces. The device
 * ID and Wi-Fi MAC address are cached in static fields. A blank or null cache value is fetched
 * again on each call until a non-blank one is stored. buildRequestId mixes both identifiers with
 * the time, a caller seed and a random number, then returns an uppercase MD5 hex string.
 */
package app.location;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceInfo {
   /**
    * Shared by both getDeviceId overloads; "" or null means not yet known.
    */
   private static String deviceId = "";
   private static String macAddress = "";

   /**
    * Big-endian: {0x01,0x02,0x03,0x04} gives 0x01020304; the array needs at least four bytes.
    */
   public static int bytesToInt(byte[] bytes) {
      return bytes[3] & 255 | (bytes[2] << 8 & '\uff00' | (bytes[0] << 24 & -16777216 | bytes[1] << 16 & 16711680));
   }

   /**
    * Uses the global AppContext. Any exception, such as a denied permission, is swallowed and the
    * cached value, possibly "" or null, is returned.
    */
   public static String getDeviceId() {
      try {
         int missing;
         if(deviceId != null && deviceId.trim().length() != 0) {
            missing = 0;
         } else {
            missing = 1;
         }

         if(missing != 0) {
            Context context = AppContext.getContext();
            if(context != null) {
               TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
               if(telephony != null) {
                  deviceId = telephony.getDeviceId();
               }
            }
         }
      } catch (Exception e) {
      }

      return deviceId;
   }

   /**
    * Unlike the no-argument overload, a null context returns null instead of the cached value.
    */
   public static String getDeviceId(Context context) {
      if(context != null) {
         try {
            int missing;
            if(deviceId != null && deviceId.trim().length() != 0) {
               missing = 0;
            } else {
               missing = 1;
            }

            if(missing != 0) {
               TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
               if(telephony != null) {
                  deviceId = telephony.getDeviceId();
               }
            }
         } catch (Exception e) {
         }

         return deviceId;
      } else {
         return null;
      }
   }

   public static String getStackSummary(Exception exception) {
      String trace = Log.getStackTraceString(exception);
      if(trace == null) {
         return "";
      } else {
         // Keeps the first line if a newline falls before index 100, else at most the first 100
         // characters. For example, a newline at index 30 gives the first 30 characters.
         return trace.indexOf("\n") != -1 && trace.indexOf("\n") < 100?trace.substring(0, trace.indexOf("\n")):(trace.length() > 100?trace.substring(0, 100):trace);
      }
   }

   public static boolean isBlank(String text) {
      boolean blank;
      if(text != null) {
         // null and whitespace-only strings both count as blank.
         blank = text.trim().length() == 0;
      } else {
         blank = true;
      }

      return blank;
   }

   /**
    * Same caching rule as the device ID: a non-blank cached MAC is returned without asking
    * WifiManager again.
    */
   public static String getMacAddress(Context context) {
      if(context != null) {
         try {
            int missing;
            if(macAddress != null && macAddress.trim().length() != 0) {
               missing = 0;
            } else {
               missing = 1;
            }

            if(missing != 0) {
               WifiManager wifi = (WifiManager)context.getSystemService("wifi");
               if(wifi != null) {
                  WifiInfo info = wifi.getConnectionInfo();
                  if(info != null) {
                     macAddress = info.getMacAddress();
                  }
               }
            }
         } catch (Exception e) {
         }

         return macAddress;
      } else {
         return null;
      }
   }

   /**
    * Missing identifiers are skipped. The time and random int in [0, Integer.MAX_VALUE) make each
    * ID differ, giving 32 uppercase hex characters, or "" if anything throws.
    */
   public static String buildRequestId(String seed) {
      String result = "";
      Context context = AppContext.getContext();

      try {
         StringBuilder builder = new StringBuilder("");
         String id = getDeviceId(context);
         if(!TextUtils.isEmpty(id)) {
            builder.append(id);
         }

         String mac = getMacAddress(context);
         if(!TextUtils.isEmpty(mac)) {
            builder.append(mac);
         }

         builder.append(System.currentTimeMillis()).append(seed).append((int)(Math.random() * 2.147483647E9D));
         result = md5Hex(builder.toString());
      } catch (Exception e) {
      }

      return result;
   }

   public static String toHexString(byte[] bytes) {
      String hex = "";
      if(bytes != null) {
         String partial;
         for(int i = 0; i < bytes.length; ) {
            // High nibble first, in lowercase. Byte 0x0A gives "0a" and byte -1 gives "ff",
            // because masking with 15 drops the sign bits.
            partial = hex + Integer.toHexString(bytes[i] >> 4 & 15);
            hex = partial + Integer.toHexString(bytes[i] & 15);
            ++i;
         }
      }

      return hex;
   }

   public static String ensureHttpPrefix(String url) {
      String result;
      if(url != null && url.length() != 0) {
         if(!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            result = "http://" + url;
         } else {
            result = url;
         }
      } else {
         result = null;
      }

      return result;
   }

   public static String extractHost(String url) {
      if(url != null && url.length() != 0) {
         int start = url.indexOf("://");
         if(start == -1) {
            start = 0;
         } else {
            start += 3;
         }

         int end = url.indexOf(47, start);
         String authority;
         if(end == -1) {
            end = url.indexOf(63, start);
            if(end == -1) {
               authority = url.substring(start);
            } else {
               authority = url.substring(start, end);
            }
         } else {
            authority = url.substring(start, end);
         }

         int portIndex = authority.indexOf(":");
         String host = authority;
         if(portIndex >= 0) {
            host = authority.substring(0, portIndex);
         }

         return host;
      } else {
         return null;
      }
   }

   /**
    * Returns null for null or empty input. The bytes use the platform default charset, and each
    * byte is padded to two digits, so the result is always 32 uppercase hex characters.
    */
   private static String md5Hex(String text) {
      if(text != null && text.length() != 0) {
         MessageDigest digest;
         try {
            digest = MessageDigest.getInstance("MD5");
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
         }

         digest.update(text.getBytes());
         byte[] hash = digest.digest();
         if(hash != null) {
            StringBuffer buffer = new StringBuffer();

            for(int i = 0; i < hash.length; ++i) {
               String hex = Integer.toHexString(hash[i] & 255);
               if(hex.length() == 1) {
                  buffer.append("0");
               }

               buffer.append(hex);
            }

            return buffer.toString().toUpperCase();
         } else {
            return "";
         }
      } else {
         return null;
      }
   }
}
