/*
 * Supplies the same eight-category details list as EraserQueryAdapter, but inflates the pub row
 * layout and uses PubEraserQueryItemHolder. Titles, prompts and counts sit in parallel arrays
 * indexed by row position. The counts are copied from the DisplayUiModel singleton when the
 * adapter is built, so they show the model as it stood then. Recycled rows get their holder back
 * from the view tag.
 */
package com.obtatec.dataghost.eraser.ui.query;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel;

public class PubEraserQueryAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * getCount uses this array's length, so promptIds and counts must hold at least as many
     * entries, or getView throws on the extra positions.
     */
    private int[]   titleIds = {R.string.contact, R.string.sms, R.string.call, R.string.photo,
            R.string.music, R.string.video, R.string.app_data, R.string.other_info};
    private int[] promptIds = {R.string.contact_prompt, R.string.sms_prompt, R.string.call_prompt,
            R.string.photo_prompt, R.string.music_prompt, R.string.video_prompt,
            R.string.app_data_prompt, R.string.sd_other_info_prompt};
    private long[] counts = {DisplayUiModel.getInstance().getContactProgress(),
            DisplayUiModel.getInstance().getSmsSize(), DisplayUiModel.getInstance().getCallSize(),
            DisplayUiModel.getInstance().getSdCardDataSize(),
            DisplayUiModel.getInstance().getImagesSize(),
            DisplayUiModel.getInstance().getVideoSize(),
            DisplayUiModel.getInstance().getAppDataProgress(),
            DisplayUiModel.getInstance().getFilesSize()};

    public PubEraserQueryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Object getItem(int position) {
        return titleIds.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which stay stable because the eight rows never change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PubEraserQueryItemHolder holder ;
        // A fresh row is inflated once and its title, prompt and count views are cached in a
        // holder set as the tag; recycled rows skip the lookups.
        if (convertView == null) {
            holder = new PubEraserQueryItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pub_eraser_query_listview_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.promptView = (TextView)convertView.findViewById(R.id.prompt) ;
            holder.countView = (TextView)convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (PubEraserQueryItemHolder)convertView.getTag();
        }
        holder.titleView.setText(titleIds[position]);
        holder.promptView.setText(promptIds[position]);
        holder.countView.setText("" + counts[position]);
        return convertView;
    }

}
