/*
 * File show screen for OWNAPP data: it supplies that data type and its title strings, and adds an
 * AppItemFragment in its own addFragment override.
 */
package com.obtatec.dataghost.data.ui;

import android.app.FragmentTransaction;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.component.AppItemFragment;
import com.obtatec.dataghost.data.ui.component.ItemsFragment;

public class OwnAppShowActivity extends FileShowActivity {

    @Override
    protected void addFragment() {
        FragmentTransaction transaction = this.getFragmentManager()
            .beginTransaction();
        ItemsFragment fragment = new AppItemFragment();
        // The fragment gets the same data type this activity reports and the path "ownapp" before
        // being added to the fragment_show container.
        fragment.setDataType(getDataType());
        fragment.setPath("ownapp");
        transaction.add(R.id.fragment_show, fragment);
        transaction.commit();
    }

    @Override
    protected DataType getDataType() {
        return DataType.OWNAPP;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.select) + getString(R.string.app);
    }

    @Override
    protected String getItemsSelecteText() {
        return getString(R.string.select_app_prompt) + getString(R.string.total_number);
    }
}
