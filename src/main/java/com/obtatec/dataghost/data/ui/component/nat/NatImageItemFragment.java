/*
 * Grid variant of NatItemsFragment that shows images through an ImageListAdapter. Its own
 * onCreateView skips the base createAdapter and loadAdapterData steps, and getAdapter returns the
 * grid adapter so the inherited message handling works on it.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obtatec.dataghost.R;

public class NatImageItemFragment extends NatItemsFragment {
	private ImageListAdapter adapter3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_item_fragment, null);
		GridView gridview1 = (GridView) view.findViewById(R.id.show_data_gridview);
		adapter3 = new ImageListAdapter(getActivity(), getFilterKey(),
				getDataType());
		gridview1.setAdapter(adapter3);
		return view;
	}

	/**
	 * The inherited select, clear and save paths go through this getter, so they act on the grid
	 * adapter.
	 */
	@Override
	public ImageListAdapter getAdapter() {
		return adapter3;
	}
}
