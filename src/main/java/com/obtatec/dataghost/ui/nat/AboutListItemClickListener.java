/*
 * Forwards a tap on the about screen's list to the activity. It passes the String item found at
 * the tapped position.
 */
package com.obtatec.dataghost.ui.nat;

import android.view.View;
import android.widget.AdapterView;

final class AboutListItemClickListener implements AdapterView.OnItemClickListener {
    final NatAboutActivity activity;
    AboutListItemClickListener(NatAboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Every item in listAdapter must be a String, or this cast throws ClassCastException.
        String string = (String) activity.listAdapter.getItem(position);
        activity.handleAboutItem(string);
    }

}
