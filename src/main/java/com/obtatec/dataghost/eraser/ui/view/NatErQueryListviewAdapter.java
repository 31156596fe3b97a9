/*
 * Builds a list with one row per data category, eight rows in all, each showing a title, a prompt
 * and an item count. Three parallel arrays supply each row by index: string resource ids for the
 * title and prompt, and counts taken from the ErDisplayUiModel singleton. getView inflates
 * nat_eraser_query_listview_item only for new row views and keeps their TextViews in a
 * ListViewHodler tag so recycled rows are just refilled.
 */
package com.obtatec.dataghost.eraser.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.eraser.ui.uiModel.ErDisplayUiModel;

public class NatErQueryListviewAdapter extends BaseAdapter {
	/**
	 * Entry i of titles, prompts and counts describes the same category, so the three arrays must
	 * keep the same order.
	 */
	private int[] titles = { R.string.contact, R.string.sms, R.string.call, R.string.photo, R.string.music,
	                R.string.video, R.string.app_data, R.string.other_info };
	private int[] prompts = { R.string.contact_prompt, R.string.sms_prompt, R.string.call_prompt,
	                R.string.photo_prompt, R.string.music_prompt, R.string.video_prompt, R.string.app_data_prompt,
	                R.string.sd_other_info_prompt };
	/**
	 * Filled once, when the adapter is constructed, so later changes in ErDisplayUiModel only show
	 * in a newly created adapter.
	 */
	private long[] counts = { ErDisplayUiModel.getInstance().getContactCount(),
	                ErDisplayUiModel.getInstance().getSmsCount(), ErDisplayUiModel.getInstance().getCallCount(),
	                ErDisplayUiModel.getInstance().getPicCount(), ErDisplayUiModel.getInstance().getAudioCount(),
	                ErDisplayUiModel.getInstance().getVideoCount(), ErDisplayUiModel.getInstance().getAppDataCount(),
	                ErDisplayUiModel.getInstance().getSdOtherInfoCount() };
	private Context mContext;

	public NatErQueryListviewAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The row count comes from titles alone, so prompts and counts need at least as many
		// entries or getView would index past their end.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHodler listHodler;
		// A recycled row already carries its holder in the tag, so only a new row is inflated and
		// searched with findViewById.
		if (convertView == null) {
			listHodler = new ListViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_eraser_query_listview_item, null);
			listHodler.mTitle = (TextView) convertView.findViewById(R.id.title);
			listHodler.mPrompt = (TextView) convertView.findViewById(R.id.prompt);
			listHodler.mCount = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(listHodler);
		} else {
			listHodler = (ListViewHodler) convertView.getTag();
		}
		// Titles and prompts are resource ids, so setText looks up the string; the count becomes
		// its decimal text, for example 42 shows as 42.
		listHodler.mTitle.setText(titles[position]);
		listHodler.mPrompt.setText(prompts[position]);
		listHodler.mCount.setText(counts[position] + "");
		return convertView;
	}

	public final static class ListViewHodler {
		public TextView mTitle;
		public TextView mPrompt;
		public TextView mCount;
	}
}
