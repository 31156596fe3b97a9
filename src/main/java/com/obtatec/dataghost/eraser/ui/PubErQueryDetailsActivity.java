/*
 * Lists the query results through PubEraserQueryAdapter and offers a bottom button that leads to a
 * delete confirmation. Confirming deletes through EraseTaskManager and finishes this screen, while
 * cancelling runs an empty listener body.
 */
package com.obtatec.dataghost.eraser.ui;

import android.widget.Button;
import android.widget.ListView;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.eraser.ui.query.PubEraserQueryAdapter;
import com.obtatec.dataghost.msg.Message2;

public class PubErQueryDetailsActivity extends BaseActionBarActivity {

	private ListView detailsListView;
	private Button bottomButton;
	
	@Override
	protected int getContentView() {
		return R.layout.pub_eraser_query_detail;
	}

	@Override
	protected void getViews() {
        super.getViews();
		detailsListView = (ListView)findViewById(R.id.query_details_lv);
		// The adapter is built with this activity as its context when the views are looked up.
		detailsListView.setAdapter(new PubEraserQueryAdapter(this));
		bottomButton = (Button)findViewById(R.id.bottom_bt);
		
		
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the same message as the main screen's delete dialog, but its confirm listener also
     * finishes this activity once the delete is requested.
     */
    protected void showDeleteConfirmDialog() {

        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage(R.string.delete_alert);
        dialogBuilder.setPositiveButton(R.string.sure, new ConfirmDeleteDetailsListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel, new CancelDeleteDetailsListener(this));
        dialogBuilder.show();
    }

	@Override
	protected void setListeners() {
        super.setListeners();
		// bottomButton must already have been found in getViews, since this dereferences it.
		bottomButton.setOnClickListener(new DeleteDetailsClickListener(this));
	}

	@Override
	protected void handleMessage(Message2 pMsg2, Object pObj) {
		
	}

    @Override
    public int getTitleId() {
        return R.string.eraser_data_details;
    }
	
	
}
