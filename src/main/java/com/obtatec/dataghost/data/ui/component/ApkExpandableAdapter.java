/*
 * Feeds an expandable list of APK groups held in this adapter's own ApkManager: group rows show a
 * group name, and child rows show one APK's name, version, icon and install state. Child rows take
 * one of two looks, chosen by editMode: a normal look with an install button or an installed
 * label, and an edit look with a selection checkbox that the whole row toggles. Selection lives in
 * the ApkManager, not in the views. Checkbox listeners bound to group and child positions carry
 * changes into it, and updateSelectAllCheckBox reports the all-selected state back through the
 * SelectAllListener. The bulk methods only change data, so the list shows their effect after it is
 * redrawn.
 */
package com.obtatec.dataghost.data.ui.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ViewFinder;

public class ApkExpandableAdapter extends BaseExpandableListAdapter {
    Activity mActivity;
    /**
     * Created with the adapter; every count, row and selection call below reads or writes this one
     * manager.
     */
    ApkManager data = new ApkManager();
    private boolean editMode = false;
    
    /**
     * Told by updateSelectAllCheckBox whether every APK is now selected.
     */
    private SelectAllListener listener;
    
    public ApkExpandableAdapter(Activity activity,SelectAllListener listener) {

        mActivity = activity;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return data.getGroupCount();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return data.getGroupApkCount(groupPosition) ;        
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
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

    //重写方法，指定父级项的布局资源
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        //指定父布局item的xml文件
        if (convertView == null) {
            // Inflated only when no recycled row is offered, using the application context and no
            // parent; recycled rows are simply rebound below.
            convertView = LayoutInflater.from(DataGhostApp.getInstance()).inflate(
                    R.layout.apk_manager_group_item, null);            
        }
        // Views are looked up on every bind through ViewFinder, since the row may be a recycled
        // one.
        TextView group = (TextView)ViewFinder.find(convertView, R.id.receive_time_tv);
        group.setText(data.getGroup(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        //指定子布局item的xml文件
        if (convertView == null) {
            convertView = LayoutInflater.from(DataGhostApp.getInstance()).inflate(
                    R.layout.apk_manager_child_item, null);
        }
        // The group is resolved first, then the APK is picked from it by childPosition.
        ApkInfo item = data.getGroup(groupPosition).getApk(childPosition) ; 
        
        TextView appName = (TextView)ViewFinder.find(convertView, R.id.app_name_tv);
        TextView appVersion = (TextView) ViewFinder.find(convertView, R.id.app_version_tv);
        ImageView appIcon = (ImageView) ViewFinder.find(convertView, R.id.app_icon_iv);        
        Button install = (Button) ViewFinder.find(convertView, R.id.install_btn);
        TextView installed = (TextView) ViewFinder.find(convertView, R.id.installed_tv);
        TextView installedState = (TextView) ViewFinder.find(convertView, R.id.installed_state_tv);
        CheckBox selectCb = (CheckBox) ViewFinder.find(convertView, R.id.select_cb);

        appName.setText(item.getAppName());
        // The version prefix string and versionName are joined here with no separator added.
        appVersion.setText(mActivity.getString(R.string.version) + item.getVersionName());
        appIcon.setImageDrawable(item.getIcon());

        String apkPath = item.getApkPath() ;
        // A new listener is attached on every bind, so a recycled row installs this APK's path and
        // not the one it showed before.
        install.setOnClickListener(new PathClickListener(this,apkPath));
        //点击选择监听
        selectCb.setOnCheckedChangeListener(new ChildCheckListener(this,childPosition,
                groupPosition));
        // The listener is replaced before the stored state is applied. If setChecked fires a
        // change, it then reaches the listener for this row's positions rather than a stale one
        // from the row's previous use.
        selectCb.setChecked(data.isGroupApkSelected(groupPosition, childPosition));
        // The checkbox does not take taps itself; in edit mode the row's click listener toggles
        // it.
        selectCb.setClickable(false);
        // Checked by package name at each bind rather than read from the stored item.
        boolean isInstalled = CommonUtil.isPackageInstalled(item.getPackageName(), DataGhostApp.getInstance());
        // Edit look: the install controls hide, the checkbox shows, and installed APKs get the
        // installed-state label.
        if (editMode){
            installed.setVisibility(View.GONE);
            install.setVisibility(View.GONE);
            selectCb.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new ToggleCheckListener(this,selectCb));
            if(isInstalled){
                installedState.setVisibility(View.VISIBLE);
            }else{
                installedState.setVisibility(View.GONE);
            }
        }else{
            // Setting a null listener still marks a view clickable, so clickable is cleared right
            // after to drop edit-mode row behaviour from a recycled view.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            selectCb.setVisibility(View.GONE);
            installedState.setVisibility(View.GONE);
            // Normal look: exactly one of the install button and the installed label is visible.
            if(isInstalled){
                install.setVisibility(View.GONE);
                installed.setVisibility(View.VISIBLE);
            }else{
                install.setVisibility(View.VISIBLE);
                installed.setVisibility(View.GONE);
            }
        
        }
        
        return convertView;
    }

    /**
     * Example: with 3 APKs of which 2 are selected, the listener gets false; selecting the third
     * makes isAllSelected true, and the listener gets true.
     */
    protected void updateSelectAllCheckBox() {
        //如果当前列表均已选中
        if (data.isAllSelected()) {
            
            //全选
            listener.setAllCheckBox(true);
        } else {
            //否则取消全选
            listener.setAllCheckBox(false);
        }
    }
    
    /**
     * Only stores the flag; rows change when the list next calls getChildView.
     */
    public void setEditMode(boolean mode){
        this.editMode = mode ;
    }

    public boolean isEditMode() {
        return editMode;
    }

    //全选或取消全选
    public void setSelectAll(boolean flag) {  
        // Updates selection in the manager for every group; the checkboxes change only on the next
        // redraw.
        data.selectAllGroups(flag);        
    }

    //删除已选中的选项
    public void clearSelection() { 
    
       // Removes the selected APKs through the manager; no redraw is triggered here.
       data.deleteSelected();
    }

    //获取已选中的数目
    public int getSelectedCount() {
        return data.getSelectedCount();
    }

    //重新去读数据，刷新
    public void refresh() {
        // Reloads the manager's data; no redraw is triggered here.
        data.refreshData() ;
    }

    //获取软件的总的数目
    public int getTotalCount() {
        return data.getApkCount() ;
    }
    //软件的列表是否为空
    @Override
    public boolean isEmpty() {
        return false;
    }

    public boolean isAllSelected() {
        return data.isAllSelected();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    
    public void selectNone() {

        // Delegates to the manager's resetGroups; no redraw is triggered here.
        data.resetGroups();

    }
}
