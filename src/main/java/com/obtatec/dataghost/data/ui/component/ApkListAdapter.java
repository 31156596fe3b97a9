/*
 * Flat-list counterpart of the expandable APK adapter: each row is one APK from this adapter's
 * ApkManager. Rows are drawn in a normal look (install button or installed label) or an edit look
 * (selection checkbox toggled by tapping the row). A check change goes through ItemCheckedListener
 * into the manager at the row's position, then through updateSelectAllCheckBox to the
 * SelectAllListener. Install state comes from the stored ApkInfo.
 */
package com.obtatec.dataghost.data.ui.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.ViewFinder;

public class ApkListAdapter extends BaseAdapter {
    Activity mActivity;
    ApkManager data = new ApkManager();
    private boolean editMode = false;
    private SelectAllListener listener;
    
    public ApkListAdapter(Activity activity,SelectAllListener listener) {
        mActivity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {        
        return data.getApkCount();
    }

    @Override
    public Object getItem(int position) {
        // Position indexes straight into the manager's APK list, so it must be below getCount.
        return data.getApkList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        //指定父布局item的xml文件
        if (convertView == null) {
            convertView = LayoutInflater.from(DataGhostApp.getInstance()).inflate(
                    R.layout.apk_manager_child_item, null);            
        }
        ApkInfo item = data.getApkList().get(position);
        
        TextView appName = (TextView)ViewFinder.find(convertView, R.id.app_name_tv);
        TextView appVersion = (TextView) ViewFinder.find(convertView, R.id.app_version_tv);
        ImageView appIcon = (ImageView) ViewFinder.find(convertView, R.id.app_icon_iv);        
        Button install = (Button) ViewFinder.find(convertView, R.id.install_btn);
        TextView installed = (TextView) ViewFinder.find(convertView, R.id.installed_tv);
        TextView installedState = (TextView) ViewFinder.find(convertView, R.id.installed_state_tv);
        CheckBox selectCb = (CheckBox) ViewFinder.find(convertView, R.id.select_cb);

        appName.setText(item.getAppName());
        appVersion.setText(mActivity.getString(R.string.version) + item.getVersionName());
        appIcon.setImageDrawable(item.getIcon());

        String apkPath = item.getApkPath() ;
        // Rebuilt per bind, so a recycled row installs the path of the APK it now shows.
        install.setOnClickListener(new InstallClickListener(this,apkPath));
        //点击选择监听
        selectCb.setOnCheckedChangeListener(new ItemCheckedListener(this,position));
        // The new ItemCheckedListener is attached first. If setChecked changes the box, that
        // listener writes the same stored value back for this position and refreshes the
        // select-all state, instead of a previous row's listener writing to an old position.
        selectCb.setChecked(data.isApkSelected(position));
        // Taps go to the row instead: RowToggleListener flips the box, and the change listener
        // records it.
        selectCb.setClickable(false);
        // Read from the item, so it reflects whatever the manager stored when it loaded the list.
        boolean isInstalled = item.isInstalled() ;
        if (editMode){
            installed.setVisibility(View.GONE);
            install.setVisibility(View.GONE);
            selectCb.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new RowToggleListener(this,selectCb));
            if(isInstalled){
                installedState.setVisibility(View.VISIBLE);
            }else{
                installedState.setVisibility(View.GONE);
            }
        }else{
            // A null listener still leaves the view clickable, hence the explicit
            // setClickable(false) to undo a recycled edit-mode row.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            selectCb.setVisibility(View.GONE);
            installedState.setVisibility(View.GONE);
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
     * Example: with 5 APKs and 4 selected, the listener gets false; selecting the fifth sends
     * true.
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
     * Stores the flag only; the list shows the new look after it redraws.
     */
    public void setEditMode(boolean mode){
        this.editMode = mode ;
    }

    public boolean isEditMode() {
        return editMode;
    }

    //全选或取消全选
    public void setSelectAll(boolean flag) {  
        // Sets every APK's selection in the manager; checkboxes follow on the next getView.
        data.selectAllApks(flag);        
    }

    // 删除已选中的选项
    public void clearSelection() {       
       data.deleteSelected();        
    }

    //获取已选中的数目
    public int getSelectedCount() {
        return data.getSelectedCount();
    }

    //重新去读数据，刷新
    public void refresh() {

        data.refreshData() ;

    }

    //获取软件的总的数目
    public int getTotalCount() {
        return data.getApkCount();
    }

    public boolean isLoading() {
        return data.isLoading();
    }

    public void selectNone() {

        // Delegates to the manager's resetApkList; no redraw happens here.
        data.resetApkList();

    }
}
