/*
 * Selection screen for installed apps, built on FileShowActivity with data type APP. After the
 * base content is set, it checks for root access through RootShell and, when none is found, swaps
 * in a warning image and tip text. addFragment places one AppItemFragment, given this data type
 * and the path "app", in the fragment_show container.
 */
package com.obtatec.dataghost.data.ui;

import android.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.component.AppItemFragment;
import com.obtatec.dataghost.data.ui.component.ItemsFragment;
import com.obtatec.dataghost.data.utils.RootShell;

public class AppShowActivity extends FileShowActivity {

    @Override
    protected void setContent() {
        super.setContent();
        ImageView warnImage = (ImageView) findViewById(R.id.root_status_image);
        TextView warnTextView = (TextView) findViewById(R.id.root_tips_tv);
        if (!RootShell.detectRootCommand()) {
            warnImage.setImageResource(R.drawable.root_warn);
            warnTextView.setText(R.string.app_no_root_tips);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_app_select;
    }

    @Override
    protected DataType getDataType() {
        return DataType.APP;
    }

    @Override
    protected void addFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        ItemsFragment appFragment = new AppItemFragment();
        appFragment.setDataType(getDataType());
        appFragment.setPath("app");
        transaction.add(R.id.fragment_show, appFragment);
        // commit only schedules the transaction, so the fragment is attached after this method
        // returns, not during the call.
        transaction.commit();
    }

    @Override
    protected String getActionBarTitle() {
        // Titles are two string resources joined with no separator, for example the select text
        // followed by the app text.
        return this.getString(R.string.select) + this.getString(R.string.app);
    }

    @Override
    protected String getItemsSelecteText() {
        return this.getString(R.string.select_app_prompt) + this.getString(R.string.total_number);
    }
}
