/*
 * Renders each entry of the inherited userInfos list as a gallery row that shows the device name
 * and a fixed phone icon. Rows are recycled through a UserInfoHolder stored as the view's tag. The
 * constructor passes both colors straight to the superclass, and every row gets the inherited
 * textColor.
 */
package com.obtatec.dataghost.ios.ui.phonegallery;

import amigoui.widget.AmigoTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.ui.adapter2.UserInfoAdapter;
import com.obtatec.dataghost.exchange.ui.adapter2.UserInfoHolder;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

public class PhoneGalleryAdapter extends UserInfoAdapter {
	public PhoneGalleryAdapter(int presentTransferMethodColor, int unavalidColor) {
		super(presentTransferMethodColor, unavalidColor);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the item layout without a parent and caches its image and name views
		// in the tag; a recycled row reuses that tag.
		if (convertView == null) {
			holder = new UserInfoHolder();
			convertView = LayoutInflater.from(DataGhostApp.getContext()).inflate(
					R.layout.ex_find_phones_gallary_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.image);
			holder.nameView = (AmigoTextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (UserInfoHolder) convertView.getTag();
		}
		holder.nameView.setTextColor(this.textColor);
		AmiUserInfo userInfo = userInfos.get(position);
		// A null entry keeps the recycled row's old name and icon, because only the color has been
		// reset at this point.
		if (userInfo == null) {
			return convertView;
		}
		holder.nameView
				.setText(userInfo.getName() == null ? "null" : userInfo.getName());
		holder.iconView.setBackgroundResource(R.drawable.new_phone_transfer_small);
		return convertView;
	}
}
