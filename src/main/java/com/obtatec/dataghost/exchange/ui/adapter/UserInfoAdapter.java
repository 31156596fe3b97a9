/*
 * Shows a single user as one row with the user's name and a fixed phone icon, using the same item
 * layout as the host rows. setUserInfo clears the list and then adds the given user, so each call
 * leaves exactly one entry. getView recycles rows through a holder kept in each view's tag, and
 * getUser maps a position back to the user.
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
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends BaseAdapter {
    protected List<AmiUserInfo> users = new ArrayList<AmiUserInfo>();
    protected UserItemHolder holder;

    /**
     * A null argument is still added, giving one row that getView leaves unbound.
     */
    public void setUserInfo(AmiUserInfo userInfo) {
        this.users.clear();
        this.users.add(userInfo);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new UserItemHolder();
            convertView = LayoutInflater.from(DataGhostApp.getContext()).inflate(
                        R.layout.ex_find_phones_gallary_item,null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (UserItemHolder) convertView.getTag();
        }
        AmiUserInfo userInfo = users.get(position);
        if (userInfo != null) {
            // A user with no name shows the literal text "null" rather than an empty label.
            holder.name.setText(userInfo.getName() == null ? "null" : userInfo.getName());
            holder.icon.setBackgroundResource(R.drawable.new_phone_transfer_small);
        }
        return convertView;
    }

    public AmiUserInfo getUser(int index) {
        return users.get(index);
    }
}
