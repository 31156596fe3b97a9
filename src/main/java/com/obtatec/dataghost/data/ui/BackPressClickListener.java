/*
 * Back control for file show screens; each click runs the activity's onBackPressed, with no
 * rapid-repeat guard.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    
    final FileShowActivity fileActivity;
    
    BackPressClickListener(FileShowActivity fileActivity) {
        this.fileActivity = fileActivity;
    }
    
    @Override
    public void onClick(View v) {
        fileActivity.onBackPressed();
    }
}
