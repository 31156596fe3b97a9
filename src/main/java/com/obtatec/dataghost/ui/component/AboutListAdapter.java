/*
 * Supplies a fixed four-row list for the about screen, where each row shows a string resource
 * chosen by its position. The four public constants serve both as map keys and as list positions,
 * so getCount, getItem and getView all index ContentMap by position. getView reuses rows through a
 * tagged ViewHolder. It shows the notify icon only on the RECEIVED_DATA row, and only while the
 * shared global preferences flag a newly received app.
 */
package com.obtatec.dataghost.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;

import java.util.HashMap;

public class AboutListAdapter extends BaseAdapter {
    public static final int RECEIVED_DATA = 0;
    public static final int INSTALL_AMI_EXCHANGE = 1;
    public static final int QUESTION = 2;
    public static final int INSPECT_UPDATE = 3;

    Context context;
    /**
     * Keys must run from 0 to size-1 with no gaps, because getCount returns the size and rows look
     * up keys 0 through getCount-1. A map passed to setContentMap must keep that shape.
     */
    private HashMap<Integer, Integer> ContentMap = new HashMap<Integer, Integer>();

    public AboutListAdapter(Context context) {
        this.context = context;
        ContentMap.put(RECEIVED_DATA, R.string.received_app);
        ContentMap.put(INSTALL_AMI_EXCHANGE, R.string.install_ami_exchange);
        ContentMap.put(QUESTION, R.string.question);
        ContentMap.put(INSPECT_UPDATE, R.string.inspect_update);
    }

    public HashMap<Integer, Integer> getContentMap() {
        return ContentMap;
    }

    public void setContentMap(HashMap<Integer, Integer> contentMap) {
        ContentMap = contentMap;
    }

    @Override
    public int getCount() {
        return ContentMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer string resource id, not the resolved text.
        return ContentMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.about_list, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.about_content_tv);
            holder.notifyIv = (ImageView) convertView.findViewById(R.id.notify_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The stored value is a resource id, so setText resolves it to text.
        holder.contentText.setText(ContentMap.get(position));
        if (position == RECEIVED_DATA && isNewAppExist()) {
            holder.notifyIv.setVisibility(View.VISIBLE);
        } else {
            // A reused row may still show the icon from the first position, so every other row has
            // to hide it.
            holder.notifyIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    private boolean isNewAppExist() {
        return DataGhostApp.getGlobalSp().getBoolean("new_received_app_exist", false);
    }

    static class ViewHolder {
        TextView contentText;
        ImageView notifyIv;
    }
}
