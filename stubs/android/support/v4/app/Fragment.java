// Stand-in for the Android Support Library's android.support.v4.app.Fragment. Glide 3.7.0 names it
// in its with(Fragment) overload, so the type must resolve; the code itself uses the platform's fragments.
package android.support.v4.app;

public class Fragment {
}
