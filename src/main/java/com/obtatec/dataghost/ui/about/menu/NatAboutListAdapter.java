/*
 * Backs the about-screen menu list. initItems filters a fixed title list and stores the resolved
 * strings in a map keyed by consecutive row positions from 0. It skips user feedback below API 21
 * or when the device reports feedback as unsupported, and skips the FAQ entry when the screen is
 * opened from the private space. getView shows each row's text through a NatAboutViewHolder and
 * hides the arrow only on the check-update row. updateUpgradeItem relabels a row that currently
 * shows a downloading or check-upgrade label.
 */
package com.obtatec.dataghost.ui.about.menu;

import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.util.DeviceUtils;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.Set;

public class NatAboutListAdapter extends BaseAdapter {

	Context context;
	
	/**
	 * Array order sets row order; the trailing numbers are indices in this array, not final row
	 * positions, which shift when entries are skipped.
	 */
	private int[] itemTitles = new int[] {
			R.string.received_app,// 0
			R.string.install_ami_exchange,// 1
			R.string.question, // 2
			R.string.user_feedback, // 3
			R.string.inspect_update, // 4
			};
	
	private HashMap<Integer, String> items = new HashMap<Integer, String>();

	public NatAboutListAdapter(Context context) {
		this.context = context;
		initItems();
	}

	private boolean isOpenedFromPrivateSpace() {
		if (DataGhostEnv.isFromPrivateSpace()) {
			return true;
		}
		
		return false;
	}
	
	private void initItems() {
		items.clear();
		// j counts only kept entries, so keys stay contiguous. Example: with feedback hidden and
		// the FAQ kept, received app, exchange, question and update become keys 0, 1, 2 and 3.
		int j = 0;
		// 按条件跳过用户反馈和常见问题项，其余条目依次编号
		for (int i = 0; i < itemTitles.length; i++) {
			if (itemTitles[i] == R.string.user_feedback && !isUserFeedbackVisible()) {
				continue;
			}
			
			if (itemTitles[i] == R.string.question && isOpenedFromPrivateSpace()) {
				continue;
			}
			
			items.put(j++, context.getResources().getString(itemTitles[i]));
		}

	}

	private static boolean isUserFeedbackVisible() {
		if (Build.VERSION.SDK_INT < 21) {
			return false;
		}
		if (DeviceUtils.isFeedbackUnsupported()) {
			return false;
		}
		return true;

	}

	/**
	 * Matches rows by their displayed text: the first row met whose label equals the downloading
	 * or check-upgrade string gets the new title, and the method returns at once. If no label
	 * matches, the map is unchanged.
	 */
	public void updateUpgradeItem(String title) {
		try {
			Set<Integer> keys = items.keySet();
			for (Integer item : keys) {
				if (context.getString(R.string.upgrade_btn_downloading).equals(
						items.get(item))) {
					items.put(item, title);
					return;
				} else if (context
						.getString(R.string.upgrade_btn_check_upgrade).equals(
								items.get(item))) {
					items.put(item, title);
					return;
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	public HashMap<Integer, String> getItems() {
		return items;
	}

	public void setItems(HashMap<Integer, String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the resolved title string for the row.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NatAboutViewHolder holder;
		if (convertView == null) {
			holder = new NatAboutViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.nat_about_list, null);

			holder.contentView = (AmigoTextView) convertView
					.findViewById(R.id.about_content_tv);
			holder.notifyView = (ImageView) convertView
					.findViewById(R.id.notify_iv);
			//添加右侧箭头.
			holder.arrowView = (ImageView)convertView.findViewById(R.id.about_arrow_image);

			convertView.setTag(holder);
		} else {
			holder = (NatAboutViewHolder) convertView.getTag();
		}

		holder.contentView.setText(items.get(position));
		
		//如果是"检测更新"这一项，则不显示箭头，否则显示。
		if((context.getResources().getString(R.string.inspect_update)).equals(items.get(position))){
			holder.arrowView.setVisibility(View.GONE);
		}else{
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	private boolean hasNewReceivedApp() {
		return DataGhostApp.getPreferences().getBoolean(
				"new_received_app_exist", false);
	}

}
