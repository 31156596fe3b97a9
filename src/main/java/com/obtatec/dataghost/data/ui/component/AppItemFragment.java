/*
 * Item list for app entries. loadData, which ItemsFragment.onCreateView calls once the adapter
 * exists, restores the selection stored in DataModelManager for this type and path and starts an
 * AppSizeLoader over the adapter's loaded items. CONFIRM writes the selection back there.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.model.DataModelManager;

import java.util.List;

public class AppItemFragment extends ItemsFragment {
	
	@Override
	protected void confirmSelection() {
		DataModelManager.getInstance().putSelectedItems(getDataType(), getPath(), getAdapter().getSelectedItems());
	}

	@Override
	protected void loadData() {
		// The stored selection is restored and announced before the size loader starts.
		getAdapter().setSelectedItems(DataModelManager.getInstance().getSelectedItemsOf(getPath(), getDataType()));
		getAdapter().notifySelectionChanged();
		startLoader();
	}

	private void startLoader() {
		List apps = getAdapter().loadItems();
		new AppSizeLoader(AppItemFragment.this, apps).start();
	}
}
