/*
 * Shows directory names for one data type in a list, with the names supplied by the type's Sorter,
 * and reacts to the shared selection messages. Confirm writes the adapter's selected items to
 * DataModelManager; select all and select none change the adapter and redraw it. Destroying the
 * fragment clears the shared DataCache.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoListView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.component.BaseFragment;
import com.obtatec.dataghost.data.ui.sort.Sorter;
import com.obtatec.dataghost.data.ui.sort.SorterFactory;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.util.Logger;

public class NatDirectoryFragment extends BaseFragment {
	private DirectoryAdapter adapter;
	/**
	 * Defaults to IMAGE; setDataType must run before onCreateView, because the adapter is built
	 * from this value there.
	 */
	private DataType dataType = DataType.IMAGE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root.
		View view = inflater.inflate(R.layout.nat_items_directory_fragment,
				null);
		AmigoListView dKlistView = (AmigoListView) view
				.findViewById(R.id.show_data_listview);
		adapter = new DirectoryAdapter(getActivity(), dataType);
		refreshAdapter();
		dKlistView.setAdapter(adapter);
		return view;
	}

	private void refreshAdapter() {
		// Types with no sorter leave the adapter without directory names, so the list stays empty.
		Sorter sorter = SorterFactory.createSorter(getDataType());
		if (sorter != null) {
			adapter.bindDirectoryNames(sorter);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected Message2[] getIMessages() {
		return new Message2[] { DataMessage.CANCEL, DataMessage.CONFIRM,
				DataMessage.SELECTED_ALL, DataMessage.SELECTED_NONE };
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared DataCache, so cached entries are lost for any other user of it too.
		DataCache.getInstance().clear();
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	@Override
	public void onMessage(Message2 iMessage, Object data) {
		if (iMessage == DataMessage.CANCEL) {
			Logger.info("iMessage == DataMessage.CANCEL");
		} else if (iMessage == DataMessage.CONFIRM) {
			DataModelManager.getInstance().putSelected(getDataType(),
					adapter.getSelectedItems());
		} else if (iMessage == DataMessage.SELECTED_ALL) {
			adapter.selectAll();
			adapter.notifyDataSetChanged();
		} else if (iMessage == DataMessage.SELECTED_NONE) {
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
		}
	}
}
