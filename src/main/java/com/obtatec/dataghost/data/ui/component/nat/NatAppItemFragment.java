/*
 * App list fragment that stores the selection in DataModelManager and, on top of the base
 * behaviour, keeps the app package selection and the clone manager entries in step with it.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import com.obtatec.dataghost.data.app.AppDataManager;
import com.obtatec.dataghost.data.app.SdDataEntity;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.utils.SettingsUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NatAppItemFragment extends NatItemsFragment {
	@Override
	protected void createAdapter() {
		this.adapter = new CommonAppListAdapter(getActivity(), filterKey,
				dataType);
	}

	/**
	 * Runs on CONFIRM; the clone manager is registered and added only once it is needed and not
	 * yet present, and removed only if its package is present.
	 */
	@Override
	protected void saveSelection() {
		DataModelManager.getInstance().putSelectedItems(getDataType(),
				getFilterKey(), getAdapter().getSelectedIds());

		// With auto sync on, the package list in AppDataManager is left as it was.
		if (!DataGhostEnv.autoSyncEnabled) {
			savePackageSelection();
		}
		if (SettingsUtils.isClonedAppSelected()) {
			if (SettingsUtils.isCloneManagerAppNeeded(DataGhostApp
					.getInstance()) && !SettingsUtils.hasCloneManagerPackage()) {
				Logger.debug("clond app selected, add CloneAppManager to model and bind clone app manager ");
				SettingsUtils.registerCloneManager();
				SettingsUtils.addCloneManagerEntry();
				SettingsUtils.addCloneManagerPackage();
			}
		} else {
			if (SettingsUtils.hasCloneManagerPackage()) {
				Logger.debug("clond app unselected, unbind clone app manager and remove it from model");
				SettingsUtils.unregisterCloneManager();
				SettingsUtils.removeCloneManagerEntry();
				SettingsUtils.removeCloneManagerPackage();
			}
		}
	}

	@Override
	protected void loadAdapterData() {
		getAdapter().setSelectedIds(
				DataModelManager.getInstance().getSelectedItemsOf(
						getFilterKey(), getDataType()));

		getAdapter().broadcastSelectionChange();
	}

	/**
	 * Loads the adapter's items and hands them to an AppListLoadTask started with this fragment.
	 */
	private void startSizeCalculation() {
		List items = getAdapter().loadItems();
		new AppListLoadTask(this, items).start();
	}

	/**
	 * Keeps the order of AppDataManager's entities and takes only those whose package name is
	 * among the adapter's selected ids.
	 */
	private void savePackageSelection() {
		List<String> selectedPackages = new ArrayList<String>();
		for (SdDataEntity entity : AppDataManager.getInstance().getEntities()) {
			if (getAdapter().getSelectedIds().contains(entity.getPackageName())) {
				selectedPackages.add(entity.getPackageName());
			}
		}
		// An empty selection clears the previously stored packages.
		if (selectedPackages.size() != 0) {
			AppDataManager.getInstance().setSelectedPackages(selectedPackages);
		} else {
			AppDataManager.getInstance().clearSelectedPackages();
		}
	}
}
