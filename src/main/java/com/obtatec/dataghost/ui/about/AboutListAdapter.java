/*
 * Backs a list of four about-screen rows from a map of the TYPE_ constants 0 to 3 to string
 * resource IDs. getView looks rows up by position, so the constants double as row indices. Rows
 * reuse inflated views through an AboutViewHolder kept in the view tag. Only the received-app row
 * can show a notification icon, driven by a boolean in the app's shared preferences.
 */
package com.obtatec.dataghost.ui.about;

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

	public static final int TYPE_RECEIVED_APP = 0;
	public static final int TYPE_INSTALL_AMI_EXCHANGE = 1;
	public static final int TYPE_QUESTION = 2;
	public static final int TYPE_INSPECT_UPDATE = 3;
	Context context;
	/**
	 * Keys must run from 0 to size minus 1 with no gaps, because getCount returns size and rows
	 * are looked up by position; a map passed to setItems has to keep this.
	 */
	private HashMap<Integer, Integer> itemTitles = new HashMap<Integer, Integer>();

	public AboutListAdapter(Context context) {
		this.context = context;
		itemTitles.put(TYPE_RECEIVED_APP, R.string.received_app);
		itemTitles
				.put(TYPE_INSTALL_AMI_EXCHANGE, R.string.install_ami_exchange);
		itemTitles.put(TYPE_QUESTION, R.string.question);
		itemTitles.put(TYPE_INSPECT_UPDATE, R.string.inspect_update);
	}

	public HashMap<Integer, Integer> getItems() {
		return itemTitles;
	}

	public void setItems(HashMap<Integer, Integer> items) {
		this.itemTitles = items;
	}

	@Override
	public int getCount() {
		return itemTitles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer string resource ID, not the resolved text.
		return itemTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AboutViewHolder holder;
		if (convertView == null) {
			holder = new AboutViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.about_list, null);

			holder.contentView = (TextView) convertView
					.findViewById(R.id.about_content_tv);
			holder.notifyView = (ImageView) convertView
					.findViewById(R.id.notify_iv);

			convertView.setTag(holder);
		} else {
			holder = (AboutViewHolder) convertView.getTag();
		}

		// setText with an int resolves the resource ID; a position with no key yields null, which
		// throws NullPointerException when unboxed.
		holder.contentView.setText(itemTitles.get(position));
		// The else branch matters for recycled views, which may still show the icon from row 0.
		if (position == TYPE_RECEIVED_APP && hasNewReceivedApp()) {
			holder.notifyView.setVisibility(View.VISIBLE);
		} else {
			holder.notifyView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private boolean hasNewReceivedApp() {
		return DataGhostApp.getPreferences().getBoolean(
				"new_received_app_exist", false);
	}

}
