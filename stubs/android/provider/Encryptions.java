// Stand-in for the Gionee ROM class android.provider.Encryptions (settings of the encrypt space),
// which data/utils/EncryptSpaceUtils reads by reflection. Only Encryptions.Secure's two readers the
// app calls; they read the system's secure settings (Settings.Secure), so that a run can set the
// values there. On a ROM that has the framework, its own class is the one loaded.
package android.provider;

import android.content.ContentResolver;

public final class Encryptions {

    private Encryptions() {
    }

    public static final class Secure {

        private Secure() {
        }

        public static int getInt(ContentResolver resolver, String name) throws Settings.SettingNotFoundException {
            return Settings.Secure.getInt(resolver, name);
        }

        public static String getString(ContentResolver resolver, String name) {
            return Settings.Secure.getString(resolver, name);
        }
    }
}
