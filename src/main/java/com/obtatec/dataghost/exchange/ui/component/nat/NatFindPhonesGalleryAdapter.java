/*
 * Feeds a gallery with host devices, each drawn as its name over one fixed background image; the
 * image resource and text color are fixed at construction. The list comes from the client connect
 * model: updateScanning shares the model's available-host list, and updateUsingPhone replaces it
 * with a list holding only the current host. After either update the caller must call
 * notifyDataSetChanged for the gallery to redraw. getView reuses inflated items through a holder
 * kept in each view's tag.
 */
package com.obtatec.dataghost.exchange.ui.component.nat;

import amigoui.widget.AmigoTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NatFindPhonesGalleryAdapter extends BaseAdapter {
	private List<AmiHostInfo> hostInfos = new ArrayList<AmiHostInfo>();
	private NatGallaryHodler GallaryHodler;
	private int imageId;
	private int textColorId;

	public NatFindPhonesGalleryAdapter(int imageId, int textColorId) {
		this.imageId = imageId;
		this.textColorId = textColorId;
	}

	public void updateScanning() {
		// Takes the model's list itself rather than a copy, so changes to the model list show here
		// after notifyDataSetChanged; updateUsingPhone swaps in a new list and leaves it intact.
		hostInfos = ModelManager.getClientConnectModel().getAvaiHostInfoList();
	}

	public void updateUsingPhone() {
		// A fresh list keeps the add below from changing the model's available-host list. With no
		// current host the list stays empty, so getCount is 0 and the gallery shows nothing.
		hostInfos = new ArrayList<AmiHostInfo>();
		if (ModelManager.getClientConnectModel().getHostInfo() == null) {
			LogUtil.e("ModelManager.getClientConnectModel().getHostInfo()="
					+ null);
		} else {
			hostInfos.add(ModelManager.getClientConnectModel().getHostInfo());
		}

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

			GallaryHodler = new NatGallaryHodler();
			convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(
					R.layout.ex_find_phones_gallary_item, null);
			GallaryHodler.mImageView = (ImageView) convertView.findViewById(R.id.image);
			GallaryHodler.mName = (AmigoTextView) convertView.findViewById(R.id.name);

			convertView.setTag(GallaryHodler);

		} else {

			GallaryHodler = (NatGallaryHodler) convertView.getTag();
		}
		// The int goes straight to setTextColor, so it must be a color value, not a resource id.
		GallaryHodler.mName.setTextColor(textColorId);
		AmiHostInfo hostInfo = hostInfos.get(position);
		// A null entry is only logged, so the item keeps whatever name and background the recycled
		// view last showed.
		if (hostInfo != null) {			
				GallaryHodler.mName.setText(hostInfo.getName());
				GallaryHodler.mImageView.setBackgroundResource(imageId);		
		} else {
			LogUtil.e("hostInfo is null");
		}

		return convertView;
	}

	public static final class NatGallaryHodler {
		public ImageView mImageView;
		public AmigoTextView mName;

	}
	
	public AmiHostInfo getHostInfo(int position) {
		return hostInfos.get(position);
	}
}
