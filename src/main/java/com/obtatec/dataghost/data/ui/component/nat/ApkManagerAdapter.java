/*
 * Feeds APK entries from an ApkManager into list rows, each shown either in normal mode, with an
 * install button or an installed label, or in edit mode, with a selection checkbox that the whole
 * row toggles. getView rereads the entry and its selected state from the manager on every bind and
 * attaches fresh per-row listeners that receive this adapter plus the position or APK path.
 * Selection, reload and count calls forward to the manager, and syncAllCheckBox reports through
 * the UICallBack whether every entry is selected.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoTextView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.component.ApkInfo;
import com.obtatec.dataghost.data.ui.component.ApkManager;
import com.obtatec.dataghost.data.ui.component.UICallBack;
import com.obtatec.dataghost.util.ViewFinder;

public class ApkManagerAdapter extends BaseAdapter {
    Activity mActivity;
    private boolean editMode = false;
    private UICallBack selectionCallback;
    /**
     * Each adapter owns its own manager, created with the adapter; rows, counts and selection
     * state all come from it.
     */
    ApkManager dataManager = new ApkManager();
    
    public ApkManagerAdapter(Activity act, UICallBack selectionCallback) {
        this.mActivity = act;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public int getCount() {
        return dataManager.getApkCount();
    }

    @Override
    public Object getItem(int position) {
        return dataManager.getApkList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View view = null;
        if (contentView == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.nat_apk_manager_child_item, null);
        } else {
            view = contentView;
        }
        
        ApkInfo apkInfo = dataManager.getApkList().get(position);
        AmigoTextView appName = (AmigoTextView) ViewFinder.findView(view, R.id.app_name_tv);
        AmigoTextView appVersion = (AmigoTextView) ViewFinder.findView(view, R.id.app_version_tv);
        ImageView appIcon = (ImageView) ViewFinder.findView(view, R.id.app_icon_iv);
        AmigoButton install = (AmigoButton) ViewFinder.findView(view, R.id.install_btn);
        AmigoTextView installedState = (AmigoTextView) ViewFinder.findView(view, R.id.installed_tv);
        // Despite the variable name, this is the installed_state_tv view; it is shown only in edit
        // mode for installed apps.
        AmigoTextView packageName = (AmigoTextView) ViewFinder.findView(view, R.id.installed_state_tv);
        AmigoCheckBox selectCb = (AmigoCheckBox) ViewFinder.findView(view, R.id.select_cb);

        appName.setText(apkInfo.getAppName());
        appVersion
                .setText(mActivity.getString(R.string.version) + apkInfo.getVersionName());
        appIcon.setImageDrawable(apkInfo.getIcon());

        String apkPath = apkInfo.getApkPath();
        // Listeners are rebuilt on every bind so a recycled row never keeps the path or position
        // of the entry it showed before.
        install.setOnClickListener(new ApkInstallClickListener(this, apkPath));
        selectCb.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
        // Because the new listener is attached first, any change notice raised by restoring the
        // stored state goes to this position's listener rather than to the recycled row's old one.
        selectCb.setChecked(dataManager.isApkSelected(position));
        // Taps on the box itself do nothing; in edit mode the row click below toggles it, and in
        // normal mode the box is hidden.
        selectCb.setClickable(false);
        boolean isInstalled = apkInfo.isInstalled();
        if (editMode == false) {
            view.setOnClickListener(null);
            view.setClickable(false);
            selectCb.setVisibility(View.GONE);
            packageName.setVisibility(View.GONE);
            if (isInstalled) {
                install.setVisibility(View.GONE);
                installedState.setVisibility(View.VISIBLE);
            } else {
                install.setVisibility(View.VISIBLE);
                installedState.setVisibility(View.GONE);
            }
        } else {
            installedState.setVisibility(View.GONE);
            install.setVisibility(View.GONE);
            selectCb.setVisibility(View.VISIBLE);
            // Only edit mode sets a row click listener; normal mode clears it again.
            view.setOnClickListener(new CheckBoxToggleListener(this, selectCb));
            if (isInstalled) {
                packageName.setVisibility(View.VISIBLE);
            } else {
                packageName.setVisibility(View.GONE);
            }
        }
        return view;
    }
    
    /**
     * Pushes the manager's all-selected result to the callback; for example 3 entries with 3
     * selected ticks the select-all box, while 2 of 3 clears it.
     */
    protected void syncAllCheckBox() {
        if (dataManager.isAllSelected()) {
            selectionCallback.setAllCheckBox(true);
        } else {
            selectionCallback.setAllCheckBox(false);
        }
    }
    
    /**
     * Only stores the flag; rows switch mode the next time getView runs, so callers must refresh
     * the list.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }
    
    public boolean isEditMode() {
        return editMode;
    }
    
    /**
     * This and the following methods forward to the manager without calling notifyDataSetChanged,
     * so visible rows stay stale until the caller refreshes them.
     */
    public void selectAllItems(boolean isSelectedState) {
        dataManager.selectAllApks(isSelectedState);
    }

    public void clearSelection() {
        dataManager.deleteSelected();
    }

    public int getSelectedCount() {
        return dataManager.getSelectedCount();
    }

    public void reload() {
        dataManager.refreshData();
    }

    public int getTotalCount() {
        return dataManager.getApkCount();
    }
    
    public boolean isAllChecked() {
        return dataManager.isAllSelected();
    }

    public void clearChecked() {
        dataManager.resetApkList();
    }
}
