/*
 * List adapter over the user-installed packages, gathered once at construction, with each row
 * showing an icon, a label and a radio button. The selection is a single index shared with the row
 * listeners, which set it and trigger a redraw; getView then checks only the row at that index.
 */
package com.obtatec.dataghost.share.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表Adapter
 */
public class AppListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PackageInfo> installedApps = new ArrayList<PackageInfo>();
    /**
     * -1 means nothing is selected; getSelectedPackage then calls get(-1), which throws
     * IndexOutOfBoundsException.
     */
    int selectedPosition = -1;

    public AppListAdapter(Context context) {
        this.mContext = context;
        // Flags 0 asks only for basic package info; the list is not refreshed when apps are
        // installed or removed later.
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // 跳过系统应用和已更新的系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                installedApps.add(packageInfo);
            }
        }
    }

    @Override
    public int getCount() {
        return installedApps.size();
    }

    @Override
    public Object getItem(int position) {
        return installedApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shared_list, null);
        }
        ImageView imageView = (ImageView) ViewFinder.findView(convertView, R.id.app_icon);
        TextView name = (TextView) ViewFinder.findView(convertView, R.id.app_name_tv);
        RadioButton select = (RadioButton) ViewFinder.findView(convertView, R.id.select_rb);

        final PackageInfo app = installedApps.get(position);
        // The icon and label are loaded from PackageManager on every bind, with no caching.
        imageView.setImageDrawable(app.applicationInfo.loadIcon(mContext.getPackageManager()));
        name.setText(mContext.getPackageManager().getApplicationLabel(app.applicationInfo));
        select.setOnCheckedChangeListener(null);
        select.setChecked(position == selectedPosition);
        // The old listener is detached before setChecked above, so recycled rows do not fire it.
        select.setOnCheckedChangeListener(new AppCheckListener(this, position));
        convertView.setClickable(true);
        // A new listener is made on each bind so that it captures this position and replaces the
        // listener from the row view's earlier use.
        convertView.setOnClickListener(new AppClickListener(this, position));
        return convertView;
    }

    public PackageInfo getSelectedPackage() {
        return installedApps.get(selectedPosition);
    }
}
