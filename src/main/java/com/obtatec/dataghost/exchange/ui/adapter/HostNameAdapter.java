/*
 * Lists the client model's peers by name in a text-only row, recycling row views through a holder
 * kept in each view's tag. reloadHosts must be called to pick up the model's peers; until then the
 * list is empty and getCount returns 0. getHost maps a clicked position back to its host.
 */
package com.obtatec.dataghost.exchange.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HostNameAdapter extends BaseAdapter {
    private List<HostInfo> hosts = new ArrayList<HostInfo>();
    private HostNameHolder holder;

    public void reloadHosts() {
        hosts = ModelRegistry.getClientModel().getPeers();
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
            holder = new HostNameHolder();
            convertView = LayoutInflater.from(DataGhostApp.getContext()).inflate(R.layout.ex_find_phones_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (HostNameHolder) convertView.getTag();
        }

        // A null entry is only logged, so a recycled row keeps the name it showed before.
        HostInfo hostInfo = hosts.get(position);
        if (hostInfo != null) {
            holder.name.setText(hostInfo.getName());
        } else {
            Logger.log("hostInfo is null");
        }
        return convertView;
    }

    /**
     * Indexes the same list that getCount sizes; a position outside it throws
     * IndexOutOfBoundsException.
     */
    public HostInfo getHost(int index) {
        return hosts.get(index);
    }

}
