/*
 * Turns the client model's peer list into simple list rows that show each host's name.
 * loadHostInfos swaps in the model's list, and the caller then refreshes the view. getView
 * inflates a row once and keeps its name view in a HostInfoListHolder stored as the row's tag.
 */
package com.obtatec.dataghost.exchange.ui.adapter2;

import amigoui.widget.AmigoTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HostInfoListAdapter extends BaseAdapter {
    /**
     * Empty until loadHostInfos runs, so the list shows no rows at first.
     */
    private List<HostInfo> hostInfos = new ArrayList<HostInfo>();
    private HostInfoListHolder holder;
    private int textColor;

    public HostInfoListAdapter(int textColor) {
        this.textColor = textColor;
    }

    public void loadHostInfos() {
        // Takes the model's list itself, so getCount follows that list's current size when the
        // view asks for it.
        hostInfos = ModelRegistry.getClientModel().getPeers();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The name view is looked up only on first inflation; recycled rows take it from their
        // tag.
        if (convertView == null) {
            holder = new HostInfoListHolder();
            convertView = LayoutInflater.from(DataGhostApp.getAppContext())
                    .inflate(R.layout.nat_ex_find_phones_list_item, null);
            holder.nameView = (AmigoTextView) convertView.findViewById(R.id.name);
            // Unlike the gallery adapter, the color is set once at inflation, and recycled rows
            // keep it. A value of 0 leaves the layout color in place.
            if (textColor != 0) {
                holder.nameView.setTextColor(textColor);
            }
            convertView.setTag(holder);
        } else {
            holder = (HostInfoListHolder) convertView.getTag();
        }
        HostInfo hostInfo = hostInfos.get(position);
        // For a null entry, only a log line is written, and a recycled row keeps its earlier name.
        if (hostInfo != null) {
            holder.nameView.setText(hostInfo.getName());
        } else {
            Logger.log("hostInfo is null");
        }
        return convertView;
    }

    /**
     * Typed form of getItem for callers that need the HostInfo at a list position.
     */
    public HostInfo getHostInfo(int position) {
        return hostInfos.get(position);
    }

}
