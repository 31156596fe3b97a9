/*
 * Image picker: uses the shared FileShowActivity flow with the IMAGE type, but opens folders in an
 * ImageItemFragment instead of the default items fragment.
 */
package com.obtatec.dataghost.data.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.component.ImageItemFragment;

public class ImageShowActivity extends FileShowActivity {

    @Override
    protected void replaceFragment(String path) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ImageItemFragment itemsFragment = new ImageItemFragment();
        itemsFragment.setPath(path);
        transaction.replace(R.id.fragment_show, itemsFragment);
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
