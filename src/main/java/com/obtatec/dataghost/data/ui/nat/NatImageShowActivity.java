/*
 * Picker screen for images: it uses NatFileShowActivity with the IMAGE data type and photo
 * strings, and it shows a different fragment when a directory is opened.
 */
package com.obtatec.dataghost.data.ui.nat;

import android.app.FragmentTransaction;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.component.nat.NatImageItemFragment;

public class NatImageShowActivity extends NatFileShowActivity {
    @Override
    protected void replaceFragment(final String path) {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final NatImageItemFragment newFragment = new NatImageItemFragment();
        newFragment.setFilterKey(path);
        transaction.replace(R.id.fragment_show, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    
    @Override
    protected DataType getDataType() {
        return DataType.IMAGE;
    }
    
    @Override
    protected String getActionBarTitle() {
        return getString(R.string.select) + getString(R.string.photo);
    }
    
    @Override
    protected String getItemsSelecteText() {
        return getString(R.string.select_image_prompt) + getString(R.string.total_number);
    }
}
