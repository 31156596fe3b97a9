// Stand-in for Gionee's Amigo UI amigoui.changecolors.ChameleonColorManager (not on any registry).
// On Amigo ROMs it follows the system's "chameleon" colour theme. A plain Android has no such
// theme, so isNeedChangeColor() stays false and the colour getters give the standard Amigo light
// palette (readable wherever a screen uses them unconditionally).
package amigoui.changecolors;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class ChameleonColorManager {

    private static final int APPBAR_COLOR_A1 = 0xFF2A8DF6;
    private static final int BACKGROUND_COLOR_B1 = 0xFFFFFFFF;
    private static final int POPUP_BACKGROUND_COLOR_B2 = 0xFFF5F5F5;
    private static final int CONTENT_COLOR_PRIMARY_C1 = 0xDE000000;
    private static final int CONTENT_COLOR_SECONDARY_C2 = 0x8A000000;
    private static final int CONTENT_COLOR_THIRDLY_C3 = 0x61000000;
    private static final int ACCENT_COLOR_G1 = 0xFF2A8DF6;

    private static ChameleonColorManager sInstance;

    private Context mContext;
    private boolean mChangeColor;
    private final Set<Activity> mActivities = new HashSet<Activity>();

    public static synchronized ChameleonColorManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChameleonColorManager();
        }
        return sInstance;
    }

    /** Registers the application; the flag asks to follow a chameleon theme the system provides. */
    public void register(Context context, boolean followSystemTheme) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A plain Android provides no chameleon theme, so there is nothing to follow.
        mChangeColor = false;
    }

    public void onCreate(Activity activity) {
        mActivities.add(activity);
    }

    public void onDestroy(Activity activity) {
        mActivities.remove(activity);
    }

    public static boolean isNeedChangeColor() {
        return getInstance().mChangeColor;
    }

    public static int getAppbarColor_A1() {
        return APPBAR_COLOR_A1;
    }

    public static int getBackgroudColor_B1() {
        return BACKGROUND_COLOR_B1;
    }

    public static int getPopupBackgroudColor_B2() {
        return POPUP_BACKGROUND_COLOR_B2;
    }

    public static int getContentColorPrimaryOnBackgroud_C1() {
        return CONTENT_COLOR_PRIMARY_C1;
    }

    public static int getContentColorSecondaryOnBackgroud_C2() {
        return CONTENT_COLOR_SECONDARY_C2;
    }

    public static int getContentColorThirdlyOnBackgroud_C3() {
        return CONTENT_COLOR_THIRDLY_C3;
    }

    public static int getAccentColor_G1() {
        return ACCENT_COLOR_G1;
    }
}
