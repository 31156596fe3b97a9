/*
 * Binds each waiting peer in the gallery to an icon and its name. It reuses the parent adapter's
 * holder class and its inherited fields gallaryHodler, textColorId and userInfos.
 */
package com.obtatec.dataghost.ios.ui.component;

import amigoui.widget.AmigoTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.ui.component.nat.NatWaitPhonesGalleryAdapter;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

/**
 * 等待过程中的图标展示适配器
 */
public class WaitIosPhonesGalleryAdapter extends NatWaitPhonesGalleryAdapter {

    public WaitIosPhonesGalleryAdapter(int imgResId, int txtColor) {
        super(imgResId, txtColor);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are cached in a holder kept in the tag. A recycled
		// row gets the same holder back from its tag, which saves the findViewById calls.
		if (null == convertView) {
			gallaryHodler = new NatWaitPhonesGalleryAdapter.NatGallaryHodler();
			convertView = LayoutInflater.from(DataGhostApp.getConext()).inflate(R.layout.ex_find_phones_gallary_item, null);
			gallaryHodler.mImageView = (ImageView) convertView.findViewById(R.id.image);
			gallaryHodler.mName = (AmigoTextView) convertView.findViewById(R.id.name);
			convertView.setTag(gallaryHodler);
		} else {
			gallaryHodler = (NatWaitPhonesGalleryAdapter.NatGallaryHodler) convertView.getTag();
		}
		// The color is set on every bind because a recycled row still carries whatever state it
		// had before.
		gallaryHodler.mName.setTextColor(textColorId);
		AmiUserInfo hostInfo = userInfos.get(position);
		// A null entry leaves a recycled row showing the previous peer's name and icon.
		if (hostInfo != null) {
			// A missing name is shown as the literal text "null".
			gallaryHodler.mName.setText(hostInfo.getName() == null ? "null" : hostInfo.getName());
			gallaryHodler.mImageView.setBackgroundResource(R.drawable.new_phone_transfer_small);
		}
		return convertView;
	}

}
