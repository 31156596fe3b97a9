/*
 * Shows the per-category scan results in a list and offers a delete confirmation. The list adapter
 * is created in getViews and reads its counts at that moment, so the rows show the model as it was
 * when this screen was built. setListeners binds the bottom button to QueryDetailsClickListener
 * after getViews has found it.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoListView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.eraser.ui.query.EraserQueryAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;

public class NatErQueryDetailsActivity extends NatBaseActivity {

	private AmigoListView detailsListView;
	private AmigoButton bottomButton;

	@Override
	protected int getContentView() {
		return R.layout.nat_eraser_query_detail;
	}

	@Override
	protected void getViews() {
		detailsListView = (AmigoListView) findViewById(R.id.query_details_lv);
		detailsListView.setAdapter(new EraserQueryAdapter(this));
		bottomButton = (AmigoButton)findViewById(R.id.bottom_bt);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Same title and message as the main screen's delete dialog, but confirm and cancel go to this
	 * screen's own listener classes.
	 */
	protected void showDeleteDialog() {
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.system_prompt);
		builder.setMessage(R.string.delete_alert);
		builder.setPositiveButton(R.string.sure,
				new DeleteConfirmDialogListener(this));
		builder.setNegativeButton(R.string.cancel,
				new QueryDetailsDialogListener(this));
		builder.show();
	}

	@Override
	protected void setListeners() {
		bottomButton.setOnClickListener(new QueryDetailsClickListener(this));
	}

	@Override
	protected void handleMessage(Message2 msg, Object obj) {

	}

	@Override
	public int getTitleId() {
		return R.string.eraser_data_details;
	}

}
