/*
 * Feeds a list view with hosts taken from the client model, one row per host showing its name and
 * a fixed phone icon. Callers choose the data set before the view is told to refresh. reloadHosts
 * shows every peer the model holds, while refreshHostInfo narrows the list to the connected peer
 * alone or to nothing. getView recycles rows through a holder stored as each view's tag, and
 * getHost maps a clicked position back to its host.
 */
package com.obtatec.dataghost.exchange.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HostInfoAdapter extends BaseAdapter {

    private List<HostInfo> hosts = new ArrayList<HostInfo>();
    /**
     * Points at the holder of the row bound last; getView reassigns it on every call, so it
     * carries nothing from one row to the next.
     */
    private HostItemHolder holder;

    public void reloadHosts() {
        // Keeps the model's list itself, not a copy, so later changes to that list show up here;
        // refreshHostInfo swaps in a new list and leaves it intact.
        hosts = ModelRegistry.getClientModel().getPeers();
    }

    /**
     * Replaces the list with a fresh one holding zero or one entry: the connected peer if the
     * model has one, otherwise nothing, so getCount returns 0 and the view shows no rows.
     */
    public void refreshHostInfo() {
        hosts = new ArrayList<HostInfo>();
        if (ModelRegistry.getClientModel().getConnectedPeer() == null) {
            Logger.log("ModelManager.getClientConnectModel().getHostInfo()=" + null);
        } else {
            hosts.add(ModelRegistry.getClientModel().getConnectedPeer());            
        }
    }

    
    @Override
    public int getCount() {
        return hosts.size();
    }

    @Override
    public Object getItem(int position) {
        return hosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new HostItemHolder();
            convertView = LayoutInflater.from(DataGhostApp.getContext()).inflate(R.layout.ex_find_phones_gallary_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (HostItemHolder) convertView.getTag();
        }

        HostInfo hostInfo = hosts.get(position);
        // A null entry is only logged, so a recycled row keeps the name and icon it showed before.
        if (hostInfo != null) {
            holder.name.setText(hostInfo.getName());
            holder.icon.setBackgroundResource(R.drawable.old_phone_transfer_small);
        } else {
            Logger.log("hostInfo is null");
        }
        return convertView;
    }

    public HostInfo getHost(int index) {
        return hosts.get(index);
    }
}
