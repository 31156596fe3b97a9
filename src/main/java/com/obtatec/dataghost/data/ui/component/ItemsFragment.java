/*
 * Lists the items under one path for one data type. onCreateView builds an ItemsAdapter and calls
 * the loadData hook before attaching it. Cancel only logs. Confirm calls confirmSelection, and
 * select-all and select-none change the adapter and redraw it at once. LOAD_SIZE_COMPELETED is
 * handed to BaseFragment.onMessage, which sends it to the handler, and handleMessage reacts to it
 * by refreshing the rows and the selection.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.util.Logger;

public class ItemsFragment extends BaseFragment {
	private DataType dataType = DataType.IMAGE;
	private String path;
	private ItemsAdapter adapter;

	/**
	 * All message handling goes through getAdapter rather than the field, so a subclass that keeps
	 * its own adapter can override this method, as ImageItemFragment does.
	 */
	public ItemsAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ItemsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.items_fragment, null);
		ListView listView = (ListView) view.findViewById(R.id.show_items_listview);
		// The adapter takes the path and type as they are at this moment, so setPath and
		// setDataType must be called before the view is created.
		adapter = new ItemsAdapter(this.getActivity(), getPath(), getDataType());
		// loadData runs after the adapter exists but before it is attached to the list;
		// AppItemFragment uses this hook to restore the selection and start size loading.
		loadData();
		listView.setAdapter(adapter);
		return view;
	}

	protected void loadData() {}

	@Override
	protected Message2[] getIMessages() {
		return new Message2[] { DataMessage.CANCEL, DataMessage.CONFIRM, DataMessage.SELECTED_ALL,
				DataMessage.SELECTED_NONE, DataMessage.LOAD_SIZE_COMPELETED };
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
	
	/**
	 * By default confirming replaces the DataCache entry for this path with the adapter's current
	 * selection; AppItemFragment overrides this to store it in DataModelManager instead.
	 */
	protected void confirmSelection() {
		DataCache.getInstance().replaceEntry(getPath(), getAdapter().getSelectedItems());
	}

	@Override
	public void onMessage(Message2 iMessage, Object object) {
		if (iMessage == DataMessage.CANCEL) {
			Logger.log("ItemsFragment ====iMessage == DataMessage.CANCEL");
		} else if(iMessage == DataMessage.CONFIRM) {
			Logger.log("ItemsFragment ====iMessage == CONFIRM");
			confirmSelection();
		}
		else if (iMessage == DataMessage.SELECTED_ALL) {
			getAdapter().selectAll();
			getAdapter().notifyDataSetChanged();
		}
		else if (iMessage == DataMessage.SELECTED_NONE) {
			getAdapter().clearSelection();
			getAdapter().notifyDataSetChanged();
		}
		else if(iMessage == DataMessage.LOAD_SIZE_COMPELETED) {
			// This is the only case passed on to BaseFragment's handler; the other cases act on
			// the adapter directly in the bus callback.
			super.onMessage(iMessage, object);
		}
	}
	@Override
	protected void handleMessage(Message2 iMessage, Object object) {
		if (iMessage == DataMessage.LOAD_SIZE_COMPELETED) {
			getAdapter().notifyDataSetChanged();
			getAdapter().notifySelectionChanged();
		}
	}
}
