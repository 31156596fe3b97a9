/*
 * Selection screen for miscellaneous data, shown as a checkbox list backed by an ItemListAdapter
 * that holds the selection. Tapping a row flips both its checkbox and the adapter's state. Confirm
 * asks the adapter to save the selection before going back, while cancel goes back without saving.
 * The screen subscribes to the SELECTED_ALL and SELECTED_NONE messages.
 */
package com.obtatec.dataghost.data.ui.nat;

import amigoui.changecolors.ChameleonColorManager;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoListView;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.component.nat.ItemListAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;

public class NatOtherDataShowActivity extends NatBaseActivity implements OnClickListener {

    private AmigoListView mOtersListView;
    private AmigoButton mCancelBtn;
    private AmigoButton mConfirmBtn;
    private ItemListAdapter mAdapter;

    @Override
    protected int getTitleId() {
        return R.string.select_others;
    }
    
    @Override
    protected void prepareData() {
        super.prepareData();
        // The adapter is created here and attached to the list in setContent.
        mAdapter = new ItemListAdapter(this);
    }
    
    @Override
    public void addChameleonColor() {
        super.addChameleonColor();
        findViewById(R.id.others_bg).setBackgroundColor(ChameleonColorManager.getBackgroudColor_B1());
    }
    
    @Override
    protected int getContentView() {
        return R.layout.nat_activity_others;
    }

    @Override
    protected void getViews() {
        mCancelBtn = (AmigoButton) findViewById(R.id.cancel_btn);
        mConfirmBtn = (AmigoButton) findViewById(R.id.confirm_btn);
        mOtersListView = (AmigoListView) findViewById(R.id.others_lv);
    }

    @Override
    protected void setListeners() {
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mOtersListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, 
                    final int position, final long id) {
                // The checkbox is read and flipped through the clicked row itself, and the adapter
                // is given the same new value so the two agree.
                final AmigoCheckBox cbItem = (AmigoCheckBox)view.findViewById(R.id.items_checkbox);
                final boolean isChecked = cbItem.isChecked();
                cbItem.setChecked(!isChecked);
                mAdapter.setItemSelected(!isChecked, position);
                // Sent after each toggle, as in onResume, so the selection state is pushed out
                // again whenever it may have changed.
                mAdapter.notifySelectionState();
            }
        });
    }
    
    @Override
    protected void setContent() {
        super.setContent();
        mOtersListView.setAdapter(mAdapter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the superclass resume, so the selection state is sent again each time the
        // screen comes back to the front.
        mAdapter.notifySelectionState();
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] {
            DataMessage.SELECTED_ALL,
            DataMessage.SELECTED_NONE
        };
    }

    @Override
    protected void handleMessage(final Message2 message, final Object obj) {
        if (message == DataMessage.SELECTED_ALL) {

        }
        if (message == DataMessage.SELECTED_NONE) {

        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.cancel_btn:
            onBackPressed();
            break;
        case R.id.confirm_btn:
            // Only confirm saves; cancel and back leave the adapter's selection unsaved.
            mAdapter.saveSelection();
            onBackPressed();
            break;
        case R.id.select_action_bar_back:
            onBackPressed();
            break;    
        default:
            break;
        }
    }
}
