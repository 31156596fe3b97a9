/*
 * Turns a list of HostInfo entries into gallery cells that each show the host's name over a fixed
 * icon resource. The list is filled in one of two ways: loadHostInfos takes the client model's
 * whole peer list, and setHostInfo keeps only the currently connected peer. Neither method calls
 * notifyDataSetChanged, so the caller has to do that before the gallery shows the new entries.
 * getView inflates a cell once, keeps its views in a HostInfoGalleryHolder stored as the view's
 * tag, and rebinds recycled cells from that holder.
 */
package com.obtatec.dataghost.exchange.ui.adapter2;

import amigoui.widget.AmigoTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HostInfoGalleryAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 until one of the loading methods runs.
     */
    private List<HostInfo> hostInfos = new ArrayList<HostInfo>();
    /**
     * Holds only the holder most recently bound, because getView reassigns it on every call.
     */
    private HostInfoGalleryHolder holder;
    private int iconRes;
    /**
     * A value of 0 means the layout's own text color is kept.
     */
    private int textColor;

    public HostInfoGalleryAdapter(int iconRes, int textColor) {
        this.iconRes = iconRes;
        this.textColor = textColor;
    }

    /**
     * Takes the model's list itself rather than a copy; a later setHostInfo swaps in a new
     * list and leaves that one intact.
     */
    public void loadHostInfos() {
        hostInfos = ModelRegistry.getClientModel().getPeers();
    }

    /**
     * Replaces the shown entries with the current host only, if there is one.
     */
    public void setHostInfo() {
        // A fresh list is built on each call, so the peer list that loadHostInfos may have taken
        // is not modified here.
        hostInfos = new ArrayList<HostInfo>();
        // With no connected peer the list stays empty and the gallery shows no cells.
        if (ModelRegistry.getClientModel().getConnectedPeer() == null) {
            Logger.log("ModelManager.getClientConnectModel().getHostInfo()=" + null);
        } else {
            hostInfos.add(ModelRegistry.getClientModel().getConnectedPeer());
        }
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
        // Views are looked up only when a cell is first inflated; recycled cells reuse the holder
        // kept in their tag.
        if (convertView == null) {
            holder = new HostInfoGalleryHolder();
            convertView = LayoutInflater.from(DataGhostApp.getAppContext())
                    .inflate(R.layout.ex_find_phones_gallary_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (AmigoTextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (HostInfoGalleryHolder) convertView.getTag();
        }
        // The color is applied on every bind, not only at inflation.
        if (textColor != 0) {
            holder.nameView.setTextColor(textColor);
        }
        HostInfo hostInfo = hostInfos.get(position);
        // For a null entry, only a log line is written, and a recycled cell keeps the name and
        // icon from its earlier binding.
        if (hostInfo != null) {
            holder.nameView.setText(hostInfo.getName());
            holder.iconView.setBackgroundResource(iconRes);
        } else {
            Logger.log("hostInfo is null");
        }
        return convertView;
    }

    /**
     * Returns the same element as getItem, but typed as HostInfo so callers need no cast.
     */
    public HostInfo getHostInfo2(int position) {
        return hostInfos.get(position);
    }

}
