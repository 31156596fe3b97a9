/*
 * Shows received APKs grouped into records: each group is one record labelled with its record
 * title, and each child row is an APK in it. Records and selection state come from a private
 * ApkDataManager, addressed by group and child position. Binding reads from it, and each checkbox
 * change writes back and reports through UICallBack whether every item is selected. Installed
 * state is looked up by package name each time a child binds, so a redraw picks up installs and
 * uninstalls. Edit mode, bulk selection, deletion and refresh only change state and call no notify
 * method, so the caller must redraw the list.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoTextView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.component.ApkDataManager;
import com.obtatec.dataghost.data.ui.component.ApkEntity;
import com.obtatec.dataghost.data.ui.component.ApkRecord;
import com.obtatec.dataghost.data.ui.component.UICallBack;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;
import com.obtatec.dataghost.util.ViewHolder;

public class NatApkManagerListAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    private boolean isEditMode = false;
    private ApkDataManager mApkManager = new ApkDataManager();
    private UICallBack mUICallback;

    public NatApkManagerListAdapter(Activity activity, UICallBack uiCallback) {
        mActivity = activity;
        mUICallback = uiCallback;
    }

    @Override
    public int getGroupCount() {
        // One group per record held by the manager.
        return mApkManager.getRecordsCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition indexes the manager's record list, so it must be below getGroupCount.
        return mApkManager.getApkCountsOnRecord(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Group rows carry only the record title; isExpanded is not used, so no expand indicator is
     * updated here.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.nat_apk_manager_group_item, null);
        }

        AmigoTextView timeTv = (AmigoTextView) ViewHolder.get(convertView, R.id.receive_time_tv);
        ApkRecord record = mApkManager.getRecord(groupPosition);
        String time = record.getRecordTitle();
        timeTv.setText(time);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.nat_apk_manager_child_item, null);
        }

        // The record is fetched on every bind, and childPosition indexes that record's APK list.
        ApkRecord record = mApkManager.getRecord(groupPosition);
        final ApkEntity apk = record.getApk(childPosition);
        final AmigoTextView appNameTv = (AmigoTextView) ViewHolder.get(convertView, R.id.app_name_tv);
        final AmigoTextView appVersionTv = (AmigoTextView) ViewHolder.get(convertView, R.id.app_version_tv);
        final ImageView appIconIv = (ImageView) ViewHolder.get(convertView, R.id.app_icon_iv);
        final AmigoButton installBtn = (AmigoButton) ViewHolder.get(convertView, R.id.install_btn);
        final AmigoTextView installedTv = (AmigoTextView) ViewHolder.get(convertView, R.id.installed_tv);
        final AmigoTextView installedStateTv = (AmigoTextView) ViewHolder.get(convertView, R.id.installed_state_tv);
        final AmigoCheckBox selectCb = (AmigoCheckBox) ViewHolder.get(convertView, R.id.select_cb);

        appNameTv.setText(apk.getAppName());
        appVersionTv.setText(mActivity.getString(R.string.version) + apk.getAppVersion());
        appIconIv.setImageDrawable(apk.getIcon());

        // Captured per bind, and the listener is replaced each time, so a recycled row installs
        // its current APK.
        final String apkPath = apk.getApkPath();
        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.installApk(apkPath, mActivity);
            }
        });

        // Set before setChecked so that, on a recycled view, the previous row's listener (with its
        // old group and child positions) is not fired with this row's state. If the state changes
        // here, this listener runs during binding and reports to UICallBack.
        selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.d("childPosition=" + childPosition + ", groupPosition=" + groupPosition + ", isChecked="
                        + isChecked);
                mApkManager.setSelectStatus(isChecked, groupPosition, childPosition);
                refreshAllCheckBoxStatusIfNeed();
            }
        });
        boolean currentSelectedStatus = mApkManager.isSelected(groupPosition, childPosition);
        selectCb.setChecked(currentSelectedStatus);
        // Direct taps are ignored; toggling goes through the row click in edit mode.
        selectCb.setClickable(false);

        String packageName = apk.getPackageName();
        // Queried on every bind with the application context instead of being stored on the
        // entity.
        boolean isAppInstalled = CommonUtil.isAppInstalled(packageName, DataGhostApp.getConext());

        // Edit mode shows the checkbox plus an installed marker for installed apps. Normal mode
        // shows an install button or an installed label. All four state views are set in both
        // branches so recycled rows keep no stale state.
        if (isEditMode) {
            installedTv.setVisibility(View.GONE);
            installBtn.setVisibility(View.GONE);
            selectCb.setVisibility(View.VISIBLE);
            // Row click flips the hidden-click checkbox, which then runs the listener above. The
            // listener is cleared again in normal mode.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCb.setChecked(!selectCb.isChecked());
                }
            });

            if (isAppInstalled) {
                installedStateTv.setVisibility(View.VISIBLE);
            } else {
                installedStateTv.setVisibility(View.GONE);
            }
        } else {
            convertView.setOnClickListener(null);
            // Registering the edit-mode listener made the row clickable, so it is turned off
            // explicitly for normal mode.
            convertView.setClickable(false);
            selectCb.setVisibility(View.GONE);
            installedStateTv.setVisibility(View.GONE);
            if (isAppInstalled) {
                installBtn.setVisibility(View.GONE);
                installedTv.setVisibility(View.VISIBLE);
            } else {
                installBtn.setVisibility(View.VISIBLE);
                installedTv.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Reports true or false after every toggle, so the select-all box follows each change.
     */
    protected void refreshAllCheckBoxStatusIfNeed() {
        if (mApkManager.isAllItemSelected()) {
            mUICallback.setAllCheckBox(true);
        } else {
            mUICallback.setAllCheckBox(false);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Stores the flag only; rows change mode when the list next rebinds.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }
    
    public boolean isEditMode() {
        return this.isEditMode;
    }
    
    /**
     * Changes selection in the manager only; the checkboxes show it after the next rebind.
     */
    public void setAllItemSelected(boolean isSelected) {
        mApkManager.setAllItemSelected(isSelected);
    }

    /**
     * Group and child positions shift after a delete, and row listeners hold the old ones, so the
     * list must rebind before further taps.
     */
    public void deleteSelectedItems() {
        mApkManager.deleteSelectedItems();
    }

    public int getReceiveApkCount() {
        return mApkManager.getAllApkCount();
    }

    public void refresh() {
        // Reloads the manager's records; the groups show them only after the caller redraws the
        // list.
        mApkManager.refreshData();
    }
    
    public int getSelectedApkCount(){
        return mApkManager.getSelectedApkCount();
    }
    
    public boolean isRefreshingData(){
        return mApkManager.isRefreshingData();
    }
    
    public void clearRecords() {
        mApkManager.clearRecords();
    }

}
