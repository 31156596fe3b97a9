/*
 * Shows received APK files as a flat list, each row showing name, version and icon plus an install
 * button or an installed label. Entities and their selection state live in a private
 * ApkDataManager; binding reads from it, and each checkbox change writes back to it. In edit mode
 * rows show a checkbox toggled by tapping the row, and each toggle reports through UICallBack
 * whether every item is now selected. This class never calls notifyDataSetChanged, so after
 * changing the mode, bulk selection, deleting or refreshing, the caller must redraw the list.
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
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.component.ApkDataManager;
import com.obtatec.dataghost.data.ui.component.ApkEntity;
import com.obtatec.dataghost.data.ui.component.UICallBack;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ViewHolder;

public class NatApkListAdapter extends BaseAdapter {
    private Activity mActivity;
    private boolean isEditMode = false;
    private ApkDataManager mApkManager = new ApkDataManager();
    /**
     * Called without a null check after every toggle, so it must be non-null.
     */
    private UICallBack mUICallback;

    public NatApkListAdapter(Activity activity, UICallBack uiCallback) {
        mActivity = activity;
        mUICallback = uiCallback;
    }

    @Override
    public int getCount() {
        return mApkManager.getApksCount();
    }

    @Override
    public Object getItem(int position) {
        // Position indexes the manager's entity list directly; getCount takes its size from
        // getApksCount, so the two must agree.
        return mApkManager.getApkEntities().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.nat_apk_manager_child_item, null);
        }

        final ApkEntity apk = mApkManager.getApkEntities().get(position);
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

        // Captured per bind, and the listener is replaced each time, so a recycled row always
        // installs its current APK.
        final String apkPath = apk.getApkPath();
        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.installApk(apkPath, mActivity);
            }
        });

        // Set before setChecked on purpose: on a recycled view the old listener still holds the
        // previous row's position, and calling setChecked first would write this row's state into
        // that row. If the state changes here, this listener runs during binding and reports to
        // UICallBack.
        selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mApkManager.setSelectStatus(isChecked, position);
                refreshAllCheckBoxStatusIfNeed();
            }
        });
        boolean currentSelectedStatus = mApkManager.isSelected(position);
        selectCb.setChecked(currentSelectedStatus);
        // The box ignores direct taps; in edit mode the row click flips it, and in normal mode it
        // is hidden.
        selectCb.setClickable(false);

        boolean isAppInstalled = apk.isInstalled();

        // Both branches set the visibility of all four state views, so a recycled row never keeps
        // the layout of its previous mode or APK.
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
            // Registering the edit-mode listener made the row clickable, so it is turned off
            // explicitly; otherwise the row would keep taking clicks in normal mode.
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
     * Reports on every toggle, both true and false, so the select-all box also clears as soon as
     * any item is deselected.
     */
    protected void refreshAllCheckBoxStatusIfNeed() {
        if (mApkManager.isAllItemSelected()) {
            mUICallback.setAllCheckBox(true);
        } else {
            mUICallback.setAllCheckBox(false);
        }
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
     * Changes selection in the manager only; the checkboxes update on the next rebind.
     */
    public void setAllItemSelected(boolean isSelected) {
        mApkManager.setAllItemsSelected(isSelected);
    }

    /**
     * Positions shift after a delete, and row listeners hold the old positions, so the list must
     * rebind before further taps.
     */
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
        mApkManager.clearDatas();
    }
}
