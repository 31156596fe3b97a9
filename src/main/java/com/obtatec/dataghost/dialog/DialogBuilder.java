/*
 * Collects a title, a message or custom view, button labels and listeners through chained setters.
 * create then inflates pub_dialog_layout into an ExchangeDialog anchored at the window bottom with
 * a slide animation. Each button gets one of four small View.OnClickListener classes that read the
 * package-private listener and dialog fields back from this builder. Values are only read inside
 * create, so setters called after create leave an existing dialog unchanged until create runs
 * again.
 */
package com.obtatec.dataghost.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.dataghost.R;

public class DialogBuilder {

    /**
     * Package-private so PositiveButtonListener can call it; when null, create installs a plain
     * dismiss listener instead.
     */
    DialogInterface.OnClickListener positiveListener;

    /**
     * Package-private for NegativeButtonListener; when null, the negative button only dismisses.
     */
    DialogInterface.OnClickListener negativeListener;

    private String title;

    private String message;

    private String positiveText;

    /**
     * Set by create and read by the button listener classes and by show and dismiss; null until
     * create runs.
     */
    ExchangeDialog dialog;

    private String negativeText;

    private View contentView;

    /**
     * Defaults to true; read only in create.
     */
    private boolean cancelable = true;

    private Context context;

    public DialogBuilder(final Context context) {
        this.context = context;
    }

    public DialogBuilder setMessage(final String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessage(final int id) {
        this.message = (String) context.getText(id);
        return this;
    }

    public DialogBuilder setTitle(final int id) {
        this.title = (String) context.getText(id);
        return this;
    }

    public DialogBuilder setTitle(final String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setContentView(final View view) {
        this.contentView = view;
        return this;
    }

    public DialogBuilder setPositiveButton(final int id, final DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(id);
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButtonText(final String text, final DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(final int id, final DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(id);
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButtonText(final String text, final DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Each call builds a new dialog and replaces the dialog field, which show and dismiss then
     * use. A null or empty title hides the title view, and a null button text hides that button. A
     * button with text but no listener only dismisses; with a listener it calls the listener first
     * and then dismisses. If both message and contentView are set, message wins and contentView is
     * never added. cancelable is applied here, so setCancelable has to come before create.
     */
    public ExchangeDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // instantiate the dialog with the custom Theme
        this.dialog = new ExchangeDialog(context, R.style.Dialog);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.account_anim_down_up_style);

        View layout = inflater.inflate(R.layout.pub_dialog_layout, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // set the dialog title

        if (!TextUtils.isEmpty(this.title)) {
            ((TextView) layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
        }
        ((TextView) layout.findViewById(R.id.title)).setText(this.title);
        // set the confirm button
        dialog.setCancelable(cancelable);

        if (this.positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton)).setText(this.positiveText);
            if (this.positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveButtonListener(this));
            } else {
                ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveDismissListener(this));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        // set the cancel button
        if (this.negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton)).setText(this.negativeText);
            if (this.negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeButtonListener(this));
            } else {
                ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeDismissListener(this));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        // set the content message
        if (this.message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(this.message);
        } else if (this.contentView != null) {
            ((LinearLayout) layout.findViewById(R.id.message_layout)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.message_layout)).addView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Reuses an already created dialog without rebuilding it, so settings changed since create are
     * not shown; creates it first when none exists.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else {
            create();
            dialog.show();
        }
    }

    /**
     * Does nothing if create has never run.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns void, so it can't be chained like the other setters.
     */
    public void setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
    }
}
