/*
 * Fragment for the device's own apps that keeps selections in DataModelManager and folds the clone
 * manager package into them. Loading strips the clone manager package first, and saving adds its
 * id back when SettingsUtils reports the package present.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.List;

public class NatOwnAppItemFragment extends NatItemsFragment {
	@Override
	protected void createAdapter() {
		this.adapter = new CommonListAdapter(getActivity(), filterKey, dataType);
	}

	@Override
	protected void saveSelection() {
		// Copied into a new list so the added clone manager id never enters the adapter's own
		// selection.
		final List<Object> selectedIds = new ArrayList<Object>();
		selectedIds.addAll(getAdapter().getSelectedIds());
		if (SettingsUtils.hasCloneManagerPackage()) {
			selectedIds.add("com.obtatec.appclone");
		}
		DataModelManager.getInstance().putSelectedItems(getDataType(),
				getFilterKey(), selectedIds);
	}

	@Override
	protected void loadAdapterData() {
		// Removed before the stored selection is read, so the clone manager is not present when
		// the adapter's selection is restored.
		SettingsUtils.removeCloneManagerPackage();
		getAdapter().setSelectedIds(
				DataModelManager.getInstance().getSelectedItemsOf(
						getFilterKey(), getDataType()));
		getAdapter().broadcastSelectionChange();
	}

	private void startSizeCalculation() {
		List items = getAdapter().loadItems();
		new OwnAppListLoadTask(this, items).start();
	}

}
