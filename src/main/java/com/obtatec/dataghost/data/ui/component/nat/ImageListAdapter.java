/*
 * Shows the inherited items and selection as image cells: each bind loads a thumbnail through the
 * inherited loader, sets a non-clickable checkbox from selectedIds, tags it with the cell's
 * DataItem, and hooks the cell frame to one shared click listener.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;

public class ImageListAdapter extends DataListAdapter {
    View.OnClickListener itemClickListener;

    public ImageListAdapter(Context context, String categoryKey, DataType type) {
        super(context, categoryKey, type);
        // A single listener, built with this adapter, serves every cell's frame.
        itemClickListener = new ImageItemClickListener(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItemViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ImageItemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_image_show_list, null);
            viewHolder.container = (FrameLayout) convertView.findViewById(R.id.image_show_rl);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_show_iv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.image_show_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageItemViewHolder) convertView.getTag();
        }
        // The box only displays state; clicks are handled on the frame.
        viewHolder.checkBox.setClickable(false);
        viewHolder.checkBox.setTag(items.get(position));
        boolean checked = selectedIds.contains(items.get(position).getID());
        viewHolder.checkBox.setChecked(checked);
        // Always requests an IMAGE thumbnail, whatever dataType the adapter was built with.
        iconLoader.loadThumbnail(items.get(position), viewHolder.imageView, DataType.IMAGE);
        viewHolder.container.setOnClickListener(itemClickListener);
        return convertView;
    }
}
