/*
 * Grid variant of ItemsFragment for images. It builds an ImageItemAdapter for the current path and
 * type and returns it from getAdapter, so the inherited select and confirm handling acts on the
 * grid. Its onCreateView does not call the base one, so loadData is not run.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obtatec.dataghost.R;

public class ImageItemFragment  extends ItemsFragment {
	private ImageItemAdapter adapter2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_item_fragment, null);
		GridView gridView = (GridView) view.findViewById(R.id.show_data_gridview);
		adapter2 = new ImageItemAdapter(this.getActivity(), getPath(), getDataType());
		gridView.setAdapter(adapter2);
		return view;
	}
	
	@Override
	public ItemsAdapter getAdapter() {
		return adapter2;
	}
}
