package com.obtatec.dataghost.exchange.ui.component.nat;

import amigoui.widget.AmigoTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NatFindPhonesListAdapter extends BaseAdapter {
	private List<AmiHostInfo> hostInfos = new ArrayList<AmiHostInfo>();
	private ListHodler ListHodler;
	private int nameTextColor;

	public NatFindPhonesListAdapter(int nameTextColor) {
		this.nameTextColor = nameTextColor;
	}

	public void updateScanning() {
		hostInfos = ModelManager.getClientConnectModel().getAvaiHostInfoList();
	}

	public int getCount() {
		return hostInfos.size();
	}

	public Object getItem(int position) {
		return hostInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			ListHodler = new ListHodler();
			convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(
					R.layout.nat_ex_find_phones_list_item, null);
			ListHodler.mName = (AmigoTextView) convertView.findViewById(R.id.name);
			// Zero means the layout's own color is kept. The color is applied only when a row is
			// inflated, because a recycled row already has it.
			if (nameTextColor != 0) {
				ListHodler.mName.setTextColor(nameTextColor);
			}

			convertView.setTag(ListHodler);
		} else {
			ListHodler = (ListHodler) convertView.getTag();

		}

		AmiHostInfo hostInfo = hostInfos.get(position);
		// A null entry is only logged, leaving the name that a recycled row last showed.
		if (hostInfo != null) {
			ListHodler.mName.setText(hostInfo.getName());
		} else {
			LogUtil.e("hostInfo is null");
		}

		return convertView;
	}

	public static final class ListHodler {
		public AmigoTextView mName;

	}

	public AmiHostInfo getHostInfo(int position) {
		return hostInfos.get(position);
	}

}
