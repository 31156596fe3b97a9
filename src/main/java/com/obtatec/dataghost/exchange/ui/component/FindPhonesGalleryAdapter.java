/*
 * Feeds a gallery with phones taken from the client connect model, each drawn as the host name
 * over a fixed image. updateScanning shows every available host, while updateUsingPhone narrows
 * the list to the connected host; neither notifies the view, so callers must call
 * notifyDataSetChanged afterwards for the change to show. getCount, getItem and getHostInfo all
 * read the same hostInfos field, so positions refer to whichever list was set last.
 */
package com.obtatec.dataghost.exchange.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FindPhonesGalleryAdapter extends BaseAdapter {

    /**
     * Overwritten on every getView call; it only holds the holder of the row being bound at that
     * moment.
     */
    private GallaryHodler gallaryHodler;
    private List<AmiHostInfo> hostInfos = new ArrayList<AmiHostInfo>();

    public void updateScanning() {
        // Holds the list object the model returns rather than building its own, unlike
        // updateUsingPhone.
        hostInfos = ModelManager.getClientConnectModel().getAvaiHostInfoList();
    }

    /**
     * Replaces the field with a new list of its own, so the client connect model's list of
     * available hosts is left untouched. The gallery then shows zero or one entry,
     * depending on whether a host is connected.
     */
    public void updateUsingPhone() {
        hostInfos = new ArrayList<AmiHostInfo>();
        if (ModelManager.getClientConnectModel().getHostInfo() == null) {
            LogUtil.e("ModelManager.getClientConnectModel().getHostInfo()=null");
        } else {
            hostInfos.add(ModelManager.getClientConnectModel().getHostInfo());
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
    public View getView(int position, View convertView, ViewGroup group) {
        // Inflates the row and caches its two child views in a holder on first use; recycled views
        // get the holder back from their tag and skip findViewById.
        if (convertView == null) {
            gallaryHodler = new GallaryHodler();
            convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(R.layout.ex_find_phones_gallary_item, null);
            gallaryHodler.mImageView = (ImageView) convertView.findViewById(R.id.image);
            gallaryHodler.mName = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(gallaryHodler);
        } else {
            gallaryHodler = (GallaryHodler) convertView.getTag();
        }

        AmiHostInfo hostInfo = hostInfos.get(position);
        if (hostInfo != null) {
            gallaryHodler.mName.setText(hostInfo.getName());
            gallaryHodler.mImageView.setBackgroundResource(R.drawable.old_phone_transfer_small);
        } else {
            LogUtil.e("hostInfo is null");
        }

        return convertView;
    }

    public AmiHostInfo getHostInfo(int position) {
        return hostInfos.get(position);
    }

    public final static class GallaryHodler {
        public ImageView mImageView;
        public TextView mName;
    }
}
