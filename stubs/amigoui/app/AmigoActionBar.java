// Stand-in for Gionee's Amigo UI amigoui.app.AmigoActionBar (not on any registry): a holder for
// the title, custom view, up button and back listener of an activity's bar. It hands each call on
// to the activity's own android.app.ActionBar where the theme gives one; without one the title
// goes to the activity and the custom view is laid over the top of the content, so the screen
// keeps its bar buttons.
package amigoui.app;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AmigoActionBar {

    private final Activity mActivity;
    private CharSequence mTitle;
    private View mCustomView;
    private boolean mHomeAsUp;
    private boolean mShowCustom;
    private View.OnClickListener mBackClickListener;

    public AmigoActionBar(Activity activity) {
        mActivity = activity;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        mActivity.setTitle(title);
        ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    public void setTitle(int resId) {
        setTitle(mActivity.getText(resId));
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mHomeAsUp = showHomeAsUp;
        ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        mShowCustom = showCustom;
        ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(showCustom);
        }
        if (mCustomView != null && bar == null) {
            mCustomView.setVisibility(showCustom ? View.VISIBLE : View.GONE);
        }
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setCustomView(view, layoutParams);
        } else {
            if (mCustomView != null && mCustomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
            }
            int gravity = layoutParams.gravity == Gravity.NO_GRAVITY ? Gravity.START : layoutParams.gravity;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParams.width,
                    layoutParams.height, Gravity.TOP | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK));
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mActivity.addContentView(view, lp);
        }
        mCustomView = view;
    }

    public View getCustomView() {
        return mCustomView;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackClickListener = listener;
    }

    /** Runs the back listener for the bar's up button; false when there is none or up is off. */
    boolean performBackClick() {
        if (mBackClickListener == null || !mHomeAsUp) {
            return false;
        }
        mBackClickListener.onClick(mCustomView);
        return true;
    }

    public static class LayoutParams extends ActionBar.LayoutParams {

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
