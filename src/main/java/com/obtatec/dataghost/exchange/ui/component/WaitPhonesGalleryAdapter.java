/*
 * Shows a single waiting client phone in a gallery as its name over a fixed new-phone image.
 * update replaces the whole content with the given user info, so after each call the list holds
 * exactly one entry, even when that entry is null; before the first call the gallery is empty. It
 * does not notify the view, so callers follow it with notifyDataSetChanged.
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
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import java.util.ArrayList;
import java.util.List;

public class WaitPhonesGalleryAdapter extends BaseAdapter {

    /**
     * Protected, so subclasses can reach the holder and the list directly.
     */
    protected GallaryHodler gallaryHodler;
    protected List<AmiUserInfo> userInfos = new ArrayList<AmiUserInfo>();

    public void update(AmiUserInfo amiUserInfo) {
        userInfos.clear();
        userInfos.add(amiUserInfo);
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        if (convertView == null) {
            gallaryHodler = new GallaryHodler();
            convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(R.layout.ex_find_phones_gallary_item, null);
            gallaryHodler.mName = (TextView) convertView.findViewById(R.id.name);
            gallaryHodler.mImageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(gallaryHodler);
        } else {
            gallaryHodler = (GallaryHodler) convertView.getTag();
        }

        AmiUserInfo hostInfo = userInfos.get(position);
        // A null entry skips binding, so a recycled view keeps its old name and image.
        if (hostInfo != null) {
            // A null name is shown as the literal text null rather than left blank.
            gallaryHodler.mName.setText(hostInfo.getName() == null ? "null" : hostInfo.getName());
            gallaryHodler.mImageView.setBackgroundResource(R.drawable.new_phone_transfer_small);

        }

        return convertView;
    }

    public AmiUserInfo getClient(int position) {
        return userInfos.get(position);
    }

    public final static class GallaryHodler {
        public ImageView mImageView;
        public TextView mName;
    }
}
