package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.model.DataModelManager;

import java.util.List;

public class AppItemFragment extends ItemsFragment {
	
	@Override
	protected void confirmSelection() {
		DataModelManager.getInstance().saveItemSelection(getDataType(), getPath(), getAdapter().getSelectedItems());
	}

	@Override
	protected void loadData() {
		// Items must be set before startLoader, which reads them back from the adapter.
		getAdapter().setItems(DataModelManager.getInstance().loadItems(getPath(), getDataType()));
		getAdapter().refresh();
		startLoader();
	}

	/**
	 * The loader gets the same list instance the adapter shows, so size results land in the
	 * displayed items.
	 */
	private void startLoader() {
		List apps = getAdapter().getItems();
		new AppSizeLoader(AppItemFragment.this, apps).start();
	}
}
