/*
 * Feeds an expandable list where each group is one group of APKs and each child is one APK row.
 * Counts, names and selection flags are read from the one appDataModel. The adapter itself keeps
 * only the editMode flag and the select-all listener. getChildView builds each row in one of two
 * shapes: in edit mode a checkbox with an installed marker, otherwise an install button or an
 * installed label, chosen by checking the package on the device. The public selection methods
 * change the model only and redraw nothing, so rows show the new state only when the list next
 * asks for views.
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
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.component.ApkInfo;
import com.obtatec.dataghost.data.ui.component.ApkManager;
import com.obtatec.dataghost.data.ui.component.SelectAllListener;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ViewFinder;

public class AppExpandableAdapter extends BaseExpandableListAdapter{

	Activity mActivity;
	/**
	 * Created with the adapter. Every count, row and selection answer below goes through this one
	 * instance.
	 */
	ApkManager appDataModel = new ApkManager();
	private SelectAllListener allCheckBoxListener;
	/**
	 * Starts false, so rows first appear with install buttons or installed labels rather than
	 * checkboxes.
	 */
	private boolean editMode = false;
	
	public AppExpandableAdapter(Activity mActivity, SelectAllListener allCheckBoxListener) {
		this.mActivity = mActivity;
		this.allCheckBoxListener = allCheckBoxListener;
	}

	@Override
	public int getGroupCount() {
		return appDataModel.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return appDataModel.getGroupApkCount(groupPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View groupView = convertView;
		// 如果convertView为空，就加载当前需要显示项的view
		if(groupView == null) {
			// Inflated with no parent, so the root's XML layout parameters are not applied.
			// Recycled views skip this step and are only rebound.
			groupView = LayoutInflater.from(mActivity).inflate(R.layout.nat_apk_manager_group_item, null);
		}
		
		AmigoTextView time = ViewFinder.findView(groupView, R.id.receive_time_tv);
		time.setText(appDataModel.getGroup(groupPosition).getGroupName());
		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View childView = convertView;
		// 如果convertView为空，就加载当前需要显示项的view
		if(childView == null) {
			childView = LayoutInflater.from(mActivity).inflate(R.layout.nat_apk_manager_child_item, null);
		}
		
		// The same group and child pair picks the data here, builds the checkbox listener and does
		// the selection lookup, so all three refer to one APK.
		ApkInfo apkInfo = appDataModel.getGroup(groupPosition).getApk(childPosition);
		
		AmigoTextView appName = ViewFinder.findView(childView, R.id.app_name_tv);
		AmigoTextView appVersion = ViewFinder.findView(childView, R.id.app_version_tv);
		ImageView appIcon = ViewFinder.findView(childView, R.id.app_icon_iv);
		AmigoButton appInstall = ViewFinder.findView(childView, R.id.install_btn);
		AmigoTextView installed = ViewFinder.findView(childView, R.id.installed_tv);
		AmigoTextView installedState = ViewFinder.findView(childView, R.id.installed_state_tv);
		AmigoCheckBox selectCb = ViewFinder.findView(childView, R.id.select_cb);
		
		appName.setText(apkInfo.getAppName());
		appVersion.setText(mActivity.getString(R.string.version) + apkInfo.getVersion());
		appIcon.setImageDrawable(apkInfo.getIcon());
		String apkPath = apkInfo.getApkPath();
		// A new listener is built on each bind, so a recycled row's button carries this row's path
		// and not the path it was last bound to.
		appInstall.setOnClickListener(new ApkPathClickListener(this, apkPath));
		// The listener is replaced before setChecked below. A state change caused by rebinding
		// therefore reaches the listener for this row's positions, not the one left from the
		// view's earlier use.
		selectCb.setOnCheckedChangeListener(new ChildCheckedChangeListener(this, childPosition, groupPosition));
		selectCb.setChecked(appDataModel.isGroupApkSelected(groupPosition, childPosition));
		// The box ignores its own taps; in edit mode the whole row carries the click instead.
		selectCb.setClickable(false);
		
		// Checked on every bind, so a package installed or removed since the last draw shows
		// correctly once the row is redrawn.
		boolean isAppInstalled = CommonUtil.isPackageInstalled(apkInfo.getPackageName(), DataGhostApp.getInstance());
		if(editMode) {
			installed.setVisibility(View.GONE);
			appInstall.setVisibility(View.GONE);
			selectCb.setVisibility(View.VISIBLE);
			childView.setOnClickListener(new CheckBoxClickListener(this, selectCb));
			
			if(isAppInstalled) {
				installedState.setVisibility(View.VISIBLE);
			} else {
				installedState.setVisibility(View.GONE);
			}
		} else {
			// Cleared explicitly because a recycled view may still carry the row listener it was
			// given in edit mode.
			childView.setOnClickListener(null);
			childView.setClickable(false);
			selectCb.setVisibility(View.GONE);
			installedState.setVisibility(View.GONE);
			// Exactly one of the install button and the installed label shows: if the package is
			// present you get the label, if absent you get the button.
			if(isAppInstalled) {
				appInstall.setVisibility(View.GONE);
				installed.setVisibility(View.VISIBLE);
			} else {
				appInstall.setVisibility(View.VISIBLE);
				installed.setVisibility(View.GONE);
			}
		}
		
		return childView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable list items. Selection state lives in the model and is shown
		// only through the checkboxes.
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
	 * Only stores the flag. Rows switch shape when getChildView next runs for them.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	public boolean  isEditMode() { 
		return editMode;
	}
	
	/**
	 * Copies the model's all-selected answer to the outer select-all checkbox, so it reads false
	 * as soon as any APK is unselected.
	 */
	protected void updateSelectAllState() {
		if(appDataModel.isAllSelected()){
			allCheckBoxListener.setAllCheckBox(true);
		} else {
			allCheckBoxListener.setAllCheckBox(false);
		}
	}

	/**
	 * Applies one flag across every group in the model. Neither the select-all box nor the rows
	 * are updated here.
	 */
	public void setAllSelected(boolean isSelected) {
		appDataModel.selectAllGroups(isSelected);
	}

	public void clearSelection() {
		appDataModel.deleteSelected();
	}

	public int getSelectedCount() {
		return appDataModel.getSelectedCount();
	}

	public void reloadData() {
		appDataModel.refreshData();
	}
	
	/**
	 * Counts APKs across all groups, unlike getGroupCount, which counts groups.
	 */
	public int getTotalCount() {
		return appDataModel.getApkCount();
	}

	public boolean isAllSelected() {
		return appDataModel.isAllSelected();
	}
	
	public void invertSelection() {
		appDataModel.resetGroups();
	}
}
