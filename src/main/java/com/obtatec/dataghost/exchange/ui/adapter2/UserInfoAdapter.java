/*
 * Shows a single AmiUserInfo as a gallery cell, using the same cell layout as
 * HostInfoGalleryAdapter, with the user's name over a fixed icon. setUserInfo replaces the only
 * entry, and getView inflates each cell once and keeps its views in a UserInfoHolder stored as the
 * cell's tag. The fields are protected, so subclasses can reach the list, the holder and the
 * display settings.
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
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends BaseAdapter {

    /**
     * Empty until setUserInfo runs, so no cell is shown at first.
     */
    protected List<AmiUserInfo> userInfos = new ArrayList<AmiUserInfo>();
    /**
     * Holds only the holder bound most recently.
     */
    protected UserInfoHolder holder;
    protected int iconRes;
    /**
     * A value of 0 keeps the layout's text color.
     */
    protected int textColor;

    public UserInfoAdapter(int iconRes, int textColor) {
        this.iconRes = iconRes;
        this.textColor = textColor;
    }

    /**
     * Replaces the shown entries with the given user only.
     */
    public void setUserInfo(AmiUserInfo userInfo) {
        // Unlike the host adapters, this clears and refills the same list instead of swapping it.
        // A null argument is stored as a one-item list, and getView then leaves that cell unbound.
        userInfos.clear();
        userInfos.add(userInfo);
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up only on first inflation; recycled cells use the holder kept in their
        // tag.
        if (convertView == null) {
            holder = new UserInfoHolder();
            convertView = LayoutInflater.from(DataGhostApp.getAppContext()).inflate(R.layout.ex_find_phones_gallary_item, null);
            holder.nameView = (AmigoTextView) convertView.findViewById(R.id.name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (UserInfoHolder) convertView.getTag();
        }
        // The color is applied on every bind, so recycled cells pick it up too.
        if (textColor != 0) {
            holder.nameView.setTextColor(textColor);
        }
        AmiUserInfo userInfo = userInfos.get(position);
        if (userInfo != null) {
            // A user with no name shows the literal text "null" instead of an empty label.
            holder.nameView.setText(userInfo.getName() == null ? "null" : userInfo.getName());
            holder.iconView.setBackgroundResource(iconRes);
        }
        return convertView;
    }

    /**
     * Typed form of getItem. With the one-entry list, only position 0 is valid.
     */
    public AmiUserInfo getUserInfo(int position) {
        return userInfos.get(position);
    }

}
