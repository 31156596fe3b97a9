/*
 * Reads app identity from the Android Context: the package name, a one-time first-run flag kept in
 * private shared preferences, and a cleaned version string. The version string is cached in a
 * static field after its first successful build. Both stateful methods are synchronized, so
 * concurrent callers can't race on the flag or the cache.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public final class AppInfo {
   /**
    * Set only on the normal formatting path; the version-code fallback and the error path leave it
    * null, so those cases are recomputed on every call.
    */
   private static String cachedVersion = null;

   public static String getPackageName(Context context) {
      return context != null?context.getPackageName():null;
   }

   // Returns true only on the first call; the flag is cleared right after reading it.
   public static synchronized boolean isFirstRun(Context context) {
      if(context != null) {
         boolean isNew = true;

         try {
            // Mode 0 is MODE_PRIVATE; the read and the write use the same preferences name, so the
            // stored false is seen on the next call.
            SharedPreferences prefs = context.getSharedPreferences("Access_Preferences", 0);
            isNew = prefs.getBoolean("isNew", true);
            if(!isNew) {
               return isNew;
            }

            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("Access_Preferences", 0).edit();
            editor.putBoolean("isNew", false);
            editor.commit();
         } catch (Exception e) {
            e.printStackTrace();
         }

         return isNew;
      } else {
         return false;
      }
   }

   public static synchronized String getVersionName(Context context) {
      String packageName = null;
      if(cachedVersion == null) {
         if(context != null) {
            packageName = context.getPackageName();
         }

         try {
            // A null context leaves packageName null and throws here; the catch below turns that
            // into "".
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            String version = info.versionName;
            int versionCode = info.versionCode;
            // A blank versionName gives just the code, e.g. versionCode 42 gives "42".
            if(version == null || version.trim().length() <= 0) {
               version = "" + versionCode;
               return version;
            }

            // Line breaks become spaces and "|" becomes "%7C".
            version = version.trim().replace('\n', ' ').replace('\r', ' ').replace("|", "%7C");
            char[] chars = version.toCharArray();
            int index = 0;
            int dotCount = 0;

            // Counts '.' characters (char 46).
            while(index < chars.length) {
               int count = dotCount;
               if(chars[index] == 46) {
                  count = dotCount + 1;
               }

               ++index;
               dotCount = count;
            }

            // pad short versions with the version code
            if(dotCount < 3) {
               version = version + "." + versionCode;
            }

            cachedVersion = version;
            return version;
         } catch (Exception e) {
            e.printStackTrace();
         }

         // The cache stays null, so the next call tries again.
         return "";
      } else {
         return cachedVersion;
      }
   }
}
