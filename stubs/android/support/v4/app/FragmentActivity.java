// Stand-in for the Android Support Library's android.support.v4.app.FragmentActivity. The code
// only uses the platform's fragments (getFragmentManager), so this is a plain android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
