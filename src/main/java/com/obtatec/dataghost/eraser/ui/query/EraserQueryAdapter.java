/*
 * Feeds the scan-details list with a fixed set of eight rows, one per data category. A row's
 * position indexes three parallel arrays: a title string, a prompt string and a count read from
 * the DisplayUiModel singleton. The counts are captured once, when the adapter is constructed, so
 * later model changes only appear in a newly built adapter. getView reuses recycled rows through
 * an EraserQueryItemHolder stored as the view's tag.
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

public class EraserQueryAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * The row count comes from this array, so promptIds and counts need at least as many entries,
     * or getView throws on the extra positions.
     */
    private int[]   titleIds = {R.string.contact, R.string.sms, R.string.call,
            R.string.photo, R.string.music, R.string.video, R.string.app_data, R.string.other_info};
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

    public EraserQueryAdapter(Context context) {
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
        // Row ids are plain positions, which stay stable because the set of rows never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EraserQueryItemHolder holder ;
        // A new row inflates the item layout and caches its three text views in a holder set as
        // the tag; a recycled row takes that holder back and skips the lookups.
        if (convertView == null) {
            holder = new EraserQueryItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_eraser_query_listview_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.promptView = (TextView)convertView.findViewById(R.id.prompt) ;
            holder.countView = (TextView)convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (EraserQueryItemHolder)convertView.getTag();
        }
        holder.titleView.setText(titleIds[position]);
        holder.promptView.setText(promptIds[position]);
        holder.countView.setText("" + counts[position]);
        return convertView;
    }

}
