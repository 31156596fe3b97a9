/*
 * Shows the directories of one data type (IMAGE by default) in a ListView through a
 * DirectoryAdapter, with names ordered by the sorter that SorterFactory picks for that type. While
 * resumed it reacts to cancel, confirm, select-all and select-none. Confirm stores the adapter's
 * selection in DataModelManager under the data type. Destroying the fragment empties the shared
 * DataCache.
 */
package com.obtatec.dataghost.data.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.sort.Sorter;
import com.obtatec.dataghost.data.ui.sort.SorterFactory;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.util.Logger;

public class DirectoryFragment extends BaseFragment {
	private DataType dataType = DataType.IMAGE;
	private DirectoryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.items_directory_fragment, null);
		ListView listView = (ListView) view.findViewById(R.id.show_data_listview);
		adapter = new DirectoryAdapter(this.getActivity(), dataType);
		// Sorting runs once, after the adapter is built and before it is attached. setDataType
		// must therefore be called before the view is created, or both the adapter and the sorter
		// use the default IMAGE type.
		applySorter();
		listView.setAdapter(adapter);
		return view;
	}
	
	private void applySorter() {
		Sorter sorter = SorterFactory.createSorter(getDataType());
		if(sorter != null) {
			adapter.populateNames(sorter);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected Message2[] getIMessages() {
		return new Message2[] { DataMessage.CANCEL, DataMessage.CONFIRM, DataMessage.SELECTED_ALL,
				DataMessage.SELECTED_NONE };
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This clears the whole DataCache singleton, including entries that
		// ItemsFragment.confirmSelection stored per path with replaceEntry.
		DataCache.getInstance().clear();
	}
	
	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	@Override
	public void onMessage(Message2 iMessage, Object object) {
		// Unlike ItemsFragment, every message is handled here in the bus callback, without
		// BaseFragment's handler, so the adapter is changed on whatever thread delivers the
		// message.
		if (iMessage == DataMessage.CANCEL) {
			Logger.log("iMessage == DataMessage.CANCEL");
		} else if(iMessage == DataMessage.CONFIRM) {
			// The selection is keyed by data type only, while AppItemFragment keys its selection
			// by type and path.
			DataModelManager.getInstance().putSelected(getDataType(), adapter.getSelection());
		}
		else if(iMessage == DataMessage.SELECTED_ALL) {
			adapter.selectAll();
			adapter.notifyDataSetChanged();
		}
		else if(iMessage == DataMessage.SELECTED_NONE) {
			adapter.clearAll();
			adapter.notifyDataSetChanged();
		}
	}
}
