/*
 * Screen for choosing other data items, with a list backed by OtherItemsAdapter and a select-all
 * check box kept in step both ways. Changing the box drives the adapter through
 * ItemCheckedChangeListener, and the SELECTED_ALL and SELECTED_NONE messages set the box back.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.dataghost.BaseActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.component.OtherItemsAdapter;
import com.obtatec.dataghost.msg.Message2;

public class OtherDataShowActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout actionBarBack;
    private CheckBox selectAllBox;
    private TextView titleView;
    private Button cancelButton;
    private Button confirmButton;
    private ListView listView;

    OtherItemsAdapter itemsAdapter;

    @Override
    protected void prepareData() {
        super.prepareData();
        // Created here because setContent and the check-box listener both read itemsAdapter, so it
        // must exist before either runs.
        itemsAdapter = new OtherItemsAdapter();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_others;
    }

    @Override
    protected void getViews() {

        actionBarBack = (LinearLayout) findViewById(R.id.select_action_bar_back);
        selectAllBox = (CheckBox) findViewById(R.id.select_action_bar_cb);
        titleView = (TextView) findViewById(R.id.select_action_bar_title_tv);
        titleView.setText(R.string.select_others);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        listView = (ListView) findViewById(R.id.others_lv);
    }

    @Override
    protected void setListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        actionBarBack.setOnClickListener(this);
        // A checked-change listener rather than a click listener, so setChecked calls from
        // handleMessage also reach the adapter's setAllSelected.
        selectAllBox.setOnCheckedChangeListener(new ItemCheckedChangeListener(this));
    }

    @Override
    protected void setContent() {
        super.setContent();
        listView.setAdapter(itemsAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-posts the select-all state on every resume, so the check box follows the items.
        itemsAdapter.syncSelectState();
    }

    @Override
    protected Message2[] getIMessages() {
        // The messages this screen subscribes to; handleMessage below checks only for these two.
        return new Message2[]{DataMessage.SELECTED_ALL, DataMessage.SELECTED_NONE};
    }

    @Override
    protected void handleMessage(Message2 msg, Object obj) {
        if (msg == DataMessage.SELECTED_ALL) {
            // setChecked fires ItemCheckedChangeListener, which pushes the same state back into
            // the adapter.
            selectAllBox.setChecked(true);
        }
        if (msg == DataMessage.SELECTED_NONE) {
            selectAllBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_action_bar_back:
                onBackPressed();
                break;
            case R.id.cancel_btn:
                onBackPressed();
                break;
            case R.id.confirm_btn:
                // The selection is applied to the adapter only on confirm; cancel and back leave
                // without calling saveSelection.
                itemsAdapter.saveSelection();
                onBackPressed();
                break;

        }
    }


}
