/*
 * Lists the received data for the transfer. Whether item counts are shown comes from the launching
 * intent, and an empty-state layout replaces the list when the totals store holds no completed
 * entries. Tapping a row passes its position to the adapter's openApkManager. showItemCount
 * reaches the adapter only if prepareData runs before getViews.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.widget.AmigoListView;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.TransferTotalsStore;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter2.ReceiveDetailAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.Logger;

public class NatReceiveDetailsActivity extends NatBaseReceiveActivity implements AdapterView.OnItemClickListener {

    private AmigoListView detailsListView;
    private ReceiveDetailAdapter detailAdapter;
    private LinearLayout noDataLayout;
    /**
     * Defaults to true, matching the default used when the intent carries no isCountShow extra.
     */
    private boolean showItemCount;

    {
        showItemCount = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticCreator.getStaticImpl().submitEvent("browser");
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_ex_receive_details;
    }

    @Override
    protected void prepareData() {
        // A missing extra keeps counts shown, so callers that send nothing get the same result as
        // NatReceiveDataActivity, which sends true.
        this.showItemCount = getIntent().getBooleanExtra("isCountShow", true);
        Logger.debug("是否显示数据条数==" + this.showItemCount);
    }

    @Override
    protected void getViews() {
        this.detailsListView = (AmigoListView) findViewById(R.id.receive_details_lv);
        this.noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        // The adapter receives showItemCount here, so a later change to the field has no effect on
        // it.
        this.detailAdapter = new ReceiveDetailAdapter(this, showItemCount);
        detailsListView.setAdapter(detailAdapter);
        detailsListView.setOnItemClickListener(this);
    }

    @Override
    public void addChameleonColor() {
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the choice between list and empty layout follows totals
        // recorded while another screen was in front.
        if (TransferTotalsStore.getInstance().getTotalCompletes().size() == 0) {
            detailsListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            detailsListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { ExMessage.PRIVATE_VERIFICAT_BEGIN, ExMessage.RECEIVE_DATA_ACTIVITY_START, };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public View.OnClickListener getFinishClickListener() {
        return new FinishClickListener(this);
    }

    @Override
    public int getTitleId() {
        return R.string.details;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a click arriving before getViews has created the adapter.
        if (null != detailAdapter) {
            detailAdapter.openApkManager(position);
        }
    }
}
