/*
 * Lists the available hosts from the client connect model as text rows showing each host's name.
 * updateScanning swaps in the model's list without notifying the view, so callers call
 * notifyDataSetChanged afterwards; all position-based methods read that same list.
 */
package com.obtatec.dataghost.exchange.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FindPhonesListAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ListHodler listHodler;
    private List<AmiHostInfo> hostInfos = new ArrayList<>();

    public void updateScanning() {
        hostInfos = ModelManager.getClientConnectModel().getAvaiHostInfoList();
    }

    @Override
    public int getCount() {
        return hostInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return hostInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        // First use inflates the row and stores the name view in a tag holder; recycled rows read
        // it back instead of searching again.
        if (convertView == null) {
            listHodler = new ListHodler();
            convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(R.layout.ex_find_phones_list_item, null);
            listHodler.mName = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(listHodler);
        } else {
            listHodler = (ListHodler) convertView.getTag();
        }

        AmiHostInfo hostInfo = hostInfos.get(position);
        if (hostInfo != null) {
            listHodler.mName.setText(hostInfo.getName());
        } else {
            LogUtil.e("hostInfo is null");
        }

        return convertView;
    }

    public AmiHostInfo getHostInfo(int position) {
        return hostInfos.get(position);
    }

    public final static class ListHodler {
        public TextView mName;
    }
}
