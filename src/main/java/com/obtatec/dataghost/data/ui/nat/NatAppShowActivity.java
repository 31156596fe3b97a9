package com.obtatec.dataghost.data.ui.nat;

import android.app.FragmentTransaction;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.component.nat.NatAppItemFragment;

/**
 * App picker: one list of the installed apps instead of folders.
 */
public class NatAppShowActivity extends NatFileShowActivity {

    @Override
    protected void addFragment() {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final NatAppItemFragment newFragment = new NatAppItemFragment();
        newFragment.setDataType(getDataType());
        // Fixed path key the app fragment receives in place of a folder path.
        newFragment.setFilterKey("app");
        transaction.add(R.id.fragment_show, newFragment);
        transaction.commit();
    }

    @Override
    protected DataType getDataType() {
        return DataType.APP;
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
