package com.obtatec.dataghost.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * Bottom dialog built by DialogBuilder; like ProgressDialog2 it spans the full display width.
 */
public class ExchangeDialog extends Dialog {

    public ExchangeDialog(final Context context, final int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Width is set after super.show(), once the window has been laid out.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(params);
    }
}
