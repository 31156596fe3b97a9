/*
 * Base fragment for a checkable list of data items filtered by a key and a data type. onCreateView
 * builds the adapter, loads its selection and attaches a click listener; subclasses change the
 * adapter type, the data loading and how CONFIRM stores the selection. Selection messages from the
 * message bus change the adapter, and the size-load message refreshes the list.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoListView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.component.BaseFragment;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.util.Logger;

public class NatItemsFragment extends BaseFragment {
	protected String filterKey;
	protected DataListAdapter adapter;
	protected DataType dataType = DataType.IMAGE;

	public DataListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(DataListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nat_items_fragment, null);
		AmigoListView listview = (AmigoListView) view
				.findViewById(R.id.show_items_listview);
		// Both steps run before setAdapter, so the list's first draw already shows the loaded
		// selection.
		createAdapter();
		loadAdapterData();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new ItemClickListener(this));
		return view;
	}

	/**
	 * Reads the checkbox before it changes: a checked box means the item was selected, so its id
	 * is removed, otherwise it is added; the DataItem comes from the checkbox tag the adapter set.
	 */
	protected void toggleCheck(View view) {
		final CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.items_checkbox);
		final boolean checked = checkBox.isChecked();
		final DataItem item = (DataItem) checkBox.getTag();
		if (checked) {
			adapter.getSelectedIds().remove(item.getID());
		} else {
			adapter.getSelectedIds().add(item.getID());
		}
		adapter.notifyDataSetChanged();
		adapter.broadcastSelectionChange();
	}

	protected void createAdapter() {
		this.adapter = new DataListAdapter(getActivity(), filterKey, dataType);
	}

	/**
	 * Empty by default, so the base list starts with whatever selection the adapter builds itself.
	 */
	protected void loadAdapterData() {
	}

	@Override
	protected Message2[] getIMessages() {
		return new Message2[] { DataMessage.CANCEL, DataMessage.CONFIRM,
				DataMessage.SELECTED_ALL, DataMessage.SELECTED_NONE,
				DataMessage.LOAD_SIZE_COMPELETED };
	}

	public String getFilterKey() {
		return filterKey;
	}

	public void setFilterKey(String filterKey) {
		this.filterKey = filterKey;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	/**
	 * Default save replaces the DataCache entry for the filter key with the selected ids.
	 */
	protected void saveSelection() {
		DataCache.getInstance().replaceEntry(getFilterKey(),
				getAdapter().getSelectedIds());
	}

	@Override
	public void onMessage(Message2 iMessage, Object data) {
		if (iMessage == DataMessage.CANCEL) {
			Logger.info("ItemsFragment ====iMessage == DataMessage.CANCEL");
		} else if (iMessage == DataMessage.CONFIRM) {
			Logger.info("ItemsFragment ====iMessage == CONFIRM");
			saveSelection();
		} else if (iMessage == DataMessage.SELECTED_ALL) {
			getAdapter().selectAll();
			getAdapter().notifyDataSetChanged();
		} else if (iMessage == DataMessage.SELECTED_NONE) {
			getAdapter().clearSelection();
			getAdapter().notifyDataSetChanged();
		} else if (iMessage == DataMessage.LOAD_SIZE_COMPELETED) {
			super.onMessage(iMessage, data);
		}
	}

	@Override
	protected void handleMessage(Message2 iMessage, Object data) {
		if (iMessage == DataMessage.LOAD_SIZE_COMPELETED) {
			getAdapter().notifyDataSetChanged();
			getAdapter().broadcastSelectionChange();
		}
	}
}
