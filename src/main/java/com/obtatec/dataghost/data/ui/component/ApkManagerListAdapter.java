/*
 * Shows received APK files in an expandable list, grouped by record, with every count, record and
 * selection read from the adapter's own ApkDataManager. Each group row shows its record's title.
 * Each child row shows an APK's name, version and icon. In normal mode a child row shows an
 * install button or an installed label. In edit mode it shows a checkbox that the whole row
 * toggles. Checkbox changes are written to the manager, and the callback is then told whether
 * every item is now selected. setEditMode only stores the flag, so rows change when the list next
 * redraws them.
 */
package com.obtatec.dataghost.data.ui.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;
import com.obtatec.dataghost.util.ViewHolder;

public class ApkManagerListAdapter extends BaseExpandableListAdapter {

    private Activity mActivity;
    private boolean isEditMode = false;

    /**
     * Created with the adapter and the only data source, so refresh, delete and clear calls all go
     * to this one instance.
     */
    private ApkDataManager mApkManager = new ApkDataManager();
    private UICallBack mUICallback;

    public ApkManagerListAdapter(Activity activity, UICallBack uiCallback) {
        mActivity = activity;
        mUICallback = uiCallback;
    }

    @Override
    public int getGroupCount() {
        // One group per record and one child per APK in that record, so positions index straight
        // into the manager.
        return mApkManager.getRecordsCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the application context and no parent, and reused when the list passes
            // back a recycled row.
            convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(R.layout.apk_manager_group_item, null);
        }
        TextView timeTv = (TextView) ViewHolder.get(convertView, R.id.receive_time_tv);
        ApkRecord record = mApkManager.getRecord(groupPosition);
        String time = record.getRecordTitle();
        timeTv.setText(time);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(R.layout.apk_manager_child_item, null);
        }
        ApkRecord record = mApkManager.getRecord(groupPosition);
        ApkEntity apk = record.getApk(childPosition);

        TextView appNameTv = (TextView) ViewHolder.get(convertView, R.id.app_name_tv);
        TextView appVersionTv = (TextView) ViewHolder.get(convertView, R.id.app_version_tv);
        ImageView appIconIv = (ImageView) ViewHolder.get(convertView, R.id.app_icon_iv);
        Button installBtn = (Button) ViewHolder.get(convertView, R.id.install_btn);
        TextView installedTv = (TextView) ViewHolder.get(convertView, R.id.installed_tv);
        TextView installedStateTv = (TextView) ViewHolder.get(convertView, R.id.installed_state_tv);
        final CheckBox selectCb = (CheckBox) ViewHolder.get(convertView, R.id.select_cb);
        appNameTv.setText(apk.getAppName());
        appVersionTv.setText(mActivity.getString(R.string.version) + apk.getAppVersion());
        appIconIv.setImageDrawable(apk.getIcon());
        // Captured per bind so the button installs this row's file, not the file of a row the view
        // showed before recycling.
        final String apkPath = apk.getApkPath();
        installBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtil.installApk(apkPath, mActivity);
            }
        });
        // The listener is replaced before setChecked below, so a change fired by setChecked writes
        // back the stored status for this row's own positions rather than for a row the view held
        // before.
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
        // The box does not take taps itself; in edit mode the row listener below flips it, which
        // runs the change listener above.
        selectCb.setClickable(false);
        String packageName = apk.getPackageName();
        // Looked up on each bind, so an APK installed since the last draw shows as installed when
        // redrawn.
        boolean isAppInstalled = CommonUtil.isAppInstalled(packageName, DataGhostApp.getConext());
        if (isEditMode) {
            installedTv.setVisibility(View.GONE);
            installBtn.setVisibility(View.GONE);
            selectCb.setVisibility(View.VISIBLE);
            // This listener is set only in edit mode and is cleared again in normal mode.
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
            // setOnClickListener makes a view clickable, and clearing the listener does not undo
            // that, so clickability is turned off explicitly.
            convertView.setClickable(false);
            selectCb.setVisibility(View.GONE);
            installedStateTv.setVisibility(View.GONE);
            if (isAppInstalled) { // 已经安装，则显示已安装
                installBtn.setVisibility(View.GONE);
                installedTv.setVisibility(View.VISIBLE);
            } else { // 未安装，则显示安装按钮
                installBtn.setVisibility(View.VISIBLE);
                installedTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    protected void refreshAllCheckBoxStatusIfNeed() {
        // The callback is told in both branches, so the select-all box is cleared as soon as any
        // item becomes unselected.
        if (mApkManager.isAllItemSelected()) {
            mUICallback.setAllCheckBox(true);
        } else {
            mUICallback.setAllCheckBox(false);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not list-selectable; edit-mode taps reach the row's own click listener
        // instead.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when the manager holds zero records.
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

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setAllItemSelected(boolean isSelected) {
        mApkManager.setAllItemSelected(isSelected);
    }

    public void deleteSelectedItems() {
        mApkManager.deleteSelectedItems();
    }

    public int getReceiveApkCount() {
        return mApkManager.getAllApkCount();
    }

    public void refresh() {
        mApkManager.refreshData();
    }

    public int getSelectedApkCount() {
        return mApkManager.getSelectedApkCount();
    }

    public boolean isRefreshingData() {
        return mApkManager.isRefreshingData();
    }

    public void clearRecords() {
        mApkManager.clearRecords();
    }
}
