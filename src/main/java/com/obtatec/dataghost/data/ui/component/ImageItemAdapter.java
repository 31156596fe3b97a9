/*
 * Shows image items as thumbnail rows built from ItemsAdapter's items, using a view holder stored
 * in each row's tag. A row's checked state comes from whether selectedItems contains the item's
 * ID, and taps on the row frame go to one shared ImageClickListener.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;

public class ImageItemAdapter extends ItemsAdapter {

    public ImageItemAdapter(Context context, String allPath, DataType type) {
        super(context, allPath, type);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holderView = null;
        // A holder is created only with a new row; recycled rows return theirs from the tag.
        if (convertView == null) {
            holderView = new ImageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.image_show_list,null);
            holderView.frameLayout = (FrameLayout) convertView.findViewById(R.id.image_show_rl);
            holderView.imageView = (ImageView) convertView.findViewById(R.id.image_show_iv);
            holderView.checkBox = (CheckBox) convertView.findViewById(R.id.image_show_checkbox);
            convertView.setTag(holderView);
        } else {
            holderView = (ImageViewHolder) convertView.getTag();
        }
        // The checkbox ignores taps itself; the frame's click listener handles selection.
        holderView.checkBox.setClickable(false);
        // The checkbox carries its item, so a click handler can find which item the row shows.
        holderView.checkBox.setTag(items.get(position));
        boolean flag = selectedItems.contains(items.get(position).getID());
        holderView.checkBox.setChecked(flag);
        holderView.imageView.setTag(items.get(position).getPath());
        imageLoader.loadThumbnail(items.get(position), holderView.imageView, DataType.IMAGE);
        // Every row shares the same listener instance, built once per adapter.
        holderView.frameLayout.setOnClickListener(itemClickListener2);
        return convertView;
    }

    View.OnClickListener itemClickListener2 = new ImageClickListener(this);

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

}
