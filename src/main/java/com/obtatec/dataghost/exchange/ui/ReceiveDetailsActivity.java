/*
 * Shows the completed transfer items in a list through TransferDetailAdapter and opens an item
 * when it is tapped. An empty-state layout replaces the list whenever TransferTotalsStore holds no
 * completed entries. The isCountShow extra from the launching intent is read in prepareData and
 * handed to the adapter in getViews, so the extra only takes effect if prepareData runs first.
 * When a RECEIVE_DATA_ACTIVITY_START message arrives, this screen brings ReceiveDataActivity back
 * to the front.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.TransferTotalsStore;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.TransferDetailAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.util.Logger;

public class ReceiveDetailsActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    private ListView detailsListView;
    private TransferDetailAdapter detailsAdapter;
    private LinearLayout noDataLayout;
    /**
     * true is both the starting value and the value used when the intent has no isCountShow extra.
     */
    private boolean isCountShow = true;

    @Override
    protected int getContentView() {
        return R.layout.pub_ex_receive_details;
    }

    @Override
    protected void prepareData() {
        isCountShow = getIntent().getBooleanExtra("isCountShow",true);
        Logger.debug("是否显示数据条数=="+isCountShow);
    }

    @Override
    protected void getViews() {
        super.getViews();
        detailsListView = (ListView) findViewById(R.id.receive_details_lv);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        // The adapter gets isCountShow as it stands at this point, so a later change to the field
        // does not reach it.
        detailsAdapter = new TransferDetailAdapter(this,isCountShow);
        detailsListView.setAdapter(detailsAdapter);
        detailsListView.setOnItemClickListener(this);
    }


    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on each resume, so returning to the screen shows the list or the empty
        // layout according to the current store. An empty collection shows the empty layout.
        if(TransferTotalsStore.getInstance().getTotalCompletes().size()==0){
            detailsListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }else{
            detailsListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { ExMessage.RECEIVE_DATA_ACTIVITY_START };
    }

    @Override
    protected void handleMessage(Message2 message2, Object obj) {
        if (message2 == ExMessage.RECEIVE_DATA_ACTIVITY_START) {
            try {
                Intent intent = new Intent(this, ReceiveDataActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing ReceiveDataActivity in the task is
                // brought forward and the activities above it, this one included, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public View.OnClickListener getActionClickListener() {
        return new ReceiveDetailsBackListener(this);
    }

    @Override
    public int getTitleId() {
        return R.string.details;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard covers clicks that arrive before getViews has created the adapter.
        if(detailsAdapter!=null) {
            detailsAdapter.openItem(position);
        }
    }
}
