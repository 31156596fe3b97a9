/*
 * Bottom-anchored dialog built from pub_progress_dialog_layout by the static createProgressDialog,
 * which also records the new instance in a static field. setMessage and setTitleText act on and
 * return that recorded instance, not the object they are called on. They must therefore follow a
 * createProgressDialog call.
 */
package com.obtatec.dataghost.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtatec.dataghost.R;

public class ProgressDialog2 extends Dialog {

    /**
     * Filled by casting the constructor's context, so the context passed in must be an Activity or
     * a ClassCastException is thrown.
     */
    Activity activity;

    /**
     * Holds the most recently created dialog; each createProgressDialog call replaces it.
     */
    private static ProgressDialog2 currentDialog = null;

    public ProgressDialog2(final Context context) {
        super(context);
        activity = (Activity) context;
    }

    public ProgressDialog2(final Context context, final int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    public static ProgressDialog2 createProgressDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pub_progress_dialog_layout, null);
        currentDialog = new ProgressDialog2(context, R.style.Dialog);
        currentDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = currentDialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.account_anim_down_up_style);

        return currentDialog;
    }
    
    

    /**
     * Widens the window to the display width each time it is shown, after super.show has created
     * the window.
     */
    @Override
    public void show() {
        super.show();
        Display display= activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();  
        params.width = display.getWidth();
        this.getWindow().setAttributes(params);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (currentDialog == null) {
            return;
        }
    }

    public ProgressDialog2 setTitleText(String text) {
        return currentDialog;
    }

    /**
     * Looks up R.id.message in the recorded dialog; if the layout has no such view, the text is
     * left unchanged.
     */
    public ProgressDialog2 setMessage(String msg) {
        TextView tv = (TextView) currentDialog.findViewById(R.id.message);
        if (tv != null) {
            tv.setText(msg);
        }

        return currentDialog;
    }
}
