/*
 * Backs a single-choice list of user-installed apps. The constructor keeps only packages that are
 * neither system apps nor updated system apps. Each row shows the app's icon, label and a radio
 * button. Tapping the row or checking its button stores that position and refreshes the list, so
 * only the selected row is drawn checked. getSelectedApp returns the package at the stored
 * position.
 */
package com.obtatec.dataghost.share.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AppShareListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * A value of -1 means nothing is chosen, and getSelectedApp must not be called then, because
     * data.get(-1) throws IndexOutOfBoundsException.
     */
    private int selectedPosition = -1;
    private List<PackageInfo> data = new ArrayList<PackageInfo>();

    public AppShareListViewAdapter(Context context) {
        mContext = context;

        // Flags 0 requests no extra package details; only applicationInfo is used below.
        final List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // 注意这里必须区分系统外应用和升级后的系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                data.add(packageInfo);
            }
        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as is; a new row is inflated only when none is offered.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shared_list, null);
        }

        ImageView iv = ViewHolder.get(convertView, R.id.app_icon);
        TextView tv = ViewHolder.get(convertView, R.id.app_name_tv);
        RadioButton rb = ViewHolder.get(convertView, R.id.select_rb);

        final PackageInfo app = data.get(position);
        Drawable icon = app.applicationInfo.loadIcon(mContext.getPackageManager());

        // 图标设置
        iv.setImageDrawable(icon);
        // 名字设置
        tv.setText(mContext.getPackageManager().getApplicationLabel(app.applicationInfo));
        // 单选按钮设置
        rb.setOnCheckedChangeListener(null);
        // The old listener is cleared just before this, so restoring a recycled row's checked
        // state cannot fire a listener bound to another position and overwrite selectedPosition.
        rb.setChecked(position == selectedPosition);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking is ignored. The previously selected row is cleared when
                // notifyDataSetChanged rebinds it with position != selectedPosition.
                if (isChecked) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // ITEM点击
        convertView.setClickable(true);
        // The whole row is clickable, so tapping anywhere selects it the same way the radio button
        // does.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 获取选择的应用
     * 
     * @return
     */
    public PackageInfo getSelectedApp() {
        // This returns the package at the last selected position in the filtered list.
        return data.get(selectedPosition);
    }
}
