package com.obtatec.dataghost.exchange.ui.component.nat;

import amigoui.widget.AmigoTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NatWaitPhonesGalleryAdapter extends BaseAdapter {
	protected List<AmiUserInfo> userInfos = new ArrayList<AmiUserInfo>();
	protected NatGallaryHodler gallaryHodler;
	protected int imageId;
	protected int textColorId;

	public NatWaitPhonesGalleryAdapter(int imageId, int textColorId) {
		this.imageId = imageId;
		this.textColorId = textColorId;
	}

	public void update(AmiUserInfo amiUserInfo) {
		// Clearing first leaves exactly one entry after each update. A null argument is still
		// added, so getCount becomes 1 and getView skips filling that item.
		userInfos.clear();
		userInfos.add(amiUserInfo);
	}

	public int getCount() {
		return userInfos.size();
	}

	public Object getItem(int position) {
		return userInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int positon, View convertView, ViewGroup group) {
		if (null == convertView) {
			gallaryHodler = new NatGallaryHodler();
			convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(
					R.layout.ex_find_phones_gallary_item, null);
			gallaryHodler.mName = (AmigoTextView) convertView.findViewById(R.id.name);
			gallaryHodler.mImageView = (ImageView) convertView.findViewById(R.id.image);

			convertView.setTag(gallaryHodler);
		} else {
			gallaryHodler = (NatGallaryHodler) convertView.getTag();
		}
		gallaryHodler.mName.setTextColor(textColorId);
		AmiUserInfo hostInfo = userInfos.get(positon);
		if (hostInfo != null) {
			// A null name shows as the text "null", not as an empty label.
			gallaryHodler.mName.setText(hostInfo.getName() == null ? "null" : hostInfo.getName());
			gallaryHodler.mImageView.setBackgroundResource(imageId);
		}

		return convertView;
	}
	
	public AmiUserInfo getClient(int position) {
		return userInfos.get(position);
	}
	
	public static final class NatGallaryHodler {
		public ImageView mImageView;
		public AmigoTextView mName;
	}
}
