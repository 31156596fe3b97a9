package com.obtatec.dataghost.exchange.ui.component.nat;

import amigoui.changecolors.ChameleonColorManager;
import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.nat.NatApkManagerActivity;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.DataPersistenceManager;
import com.obtatec.dataghost.exchange.util.DataTypeUtil;

import java.util.ArrayList;

public class NatReceiveDetailsAdapter extends BaseAdapter {
	private ArrayList<DataType> dataTpyeList = new ArrayList<DataType>();
	private ArrayList<Long> totalList = new ArrayList<Long>();
	private ArrayList<Long> completedCountList = new ArrayList<Long>();
	protected static final String COLOR_ORANGE = "#50edce8a";
	private boolean isCountShow = true;
	DataType[] priDatatypes = { DataType.PRIVATE_CONTACT, DataType.PRIVATE_SMS, DataType.PRIVATE_CALL,
			DataType.PRIVATE_IMAGE, DataType.PRIVATE_FILE, DataType.PRIVATE_APP, DataType.PRIVATE_OWNAPP };

	private Context mContext;

	public NatReceiveDetailsAdapter(Context context, boolean isCountShow) {
		this.mContext = context;
		this.isCountShow = isCountShow;
		initData();
	}

	/**
	 * All three lists must have the same length and order, because every later read uses one
	 * position across all of them.
	 */
	private void initData() {
		dataTpyeList = DataPersistenceManager.getInstance().getTotalDataType();
		totalList = DataPersistenceManager.getInstance().getTotalDataCount();
		completedCountList = DataPersistenceManager.getInstance().getTotalCompleteCount();
		// In private mode the private types keep their own rows. Otherwise any type in
		// priDatatypes triggers the merge below.
		if (!DataGhostEnv.isFromPrivate()) {
			boolean isHavePriData = false;
			for (int i = 0; i < dataTpyeList.size(); i++) {
				DataType type = dataTpyeList.get(i);
				for (DataType dt : priDatatypes) {
					if (dt == type) {
						isHavePriData = true;
						break;
					}
				}
			}
			if (isHavePriData) {
				long priDataTotal = 0;
				long priDataCompletedCount = 0;
				ArrayList<DataType> dataTpyeList2 = new ArrayList<DataType>();
				ArrayList<Long> totalList2 = new ArrayList<Long>();
				ArrayList<Long> completedCountList2 = new ArrayList<Long>();
				// A type keeps its own row only when DataType.isPrivateData is false, and a type
				// in priDatatypes adds its counts to the merged sums. For example, PRIVATE_SMS 4
				// of 5 and PRIVATE_IMAGE 3 of 3 give one PRIVATE_DATA row at 7 of 8.
				for (int i = 0; i < dataTpyeList.size(); i++) {
					DataType type = dataTpyeList.get(i);
					if (!DataType.isPrivateData(type)) {
						dataTpyeList2.add(type);
						totalList2.add(totalList.get(i));
						completedCountList2.add(completedCountList.get(i));
					}
					for (DataType dt : priDatatypes) {
						if (dt == type) {
							priDataTotal += totalList.get(i);
							priDataCompletedCount += completedCountList.get(i);
						}

					}
				}

				// The merged row always goes last, after all the rows that were kept, in their
				// original order.
				dataTpyeList2.add(DataType.PRIVATE_DATA);
				totalList2.add(priDataTotal);
				completedCountList2.add(priDataCompletedCount);

				dataTpyeList = dataTpyeList2;
				totalList = totalList2;
				completedCountList = completedCountList2;
			}
		}

	}

	public int getCount() {
		return dataTpyeList.size();
	}

	public Object getItem(int position) {
		return dataTpyeList.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHodler listHodler;
		if (convertView == null) {
			listHodler = new ListViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_ex_receive_detail_listview_item, null);
			listHodler.mTitle = (AmigoTextView) convertView.findViewById(R.id.title);
			listHodler.mCount = (AmigoTextView) convertView.findViewById(R.id.count);
			if (DataGhostEnv.isFromPrivate()) {
				listHodler.mTitle
						.setTextColor(mContext.getResources().getColor(R.color.private_textview_color_C3));
				listHodler.mCount
						.setTextColor(mContext.getResources().getColor(R.color.private_textview_color_C3));
			}
			convertView.setTag(listHodler);
		} else {
			listHodler = (ListViewHodler) convertView.getTag();
		}
		if(ChameleonColorManager.isNeedChangeColor()){
		}
		listHodler.mTitle.setText(getTitilStr(position));
		// INVISIBLE rather than GONE keeps the count's space, so titles line up whether or not
		// counts are shown.
		if (isCountShow) {
			listHodler.mCount.setVisibility(View.VISIBLE);
			listHodler.mCount.setText(getCountStr(dataTpyeList.get(position), position));
		} else {
			listHodler.mCount.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * The suffix is the resource string for the type's group and is empty for any other type. With
	 * a completed count of 0 the transfer_fail string is shown instead. If all arrived, for
	 * example 5 of 5, only "5" is colored, followed by the suffix. Otherwise, with 3 of 5, "3" is
	 * colored, then "/5" and the suffix.
	 */
	private CharSequence getCountStr(DataType dataType, int position) {
		String suffixString = "";
		long completedCount = completedCountList.get(position);
		long totalCount = totalList.get(position);
		switch (dataType) {
		case CONTACT:
		case PRIVATE_CONTACT:
			suffixString = mContext.getString(R.string.wei);
			break;
		case PRIVATE_IMAGE:
		case IMAGE:
			suffixString = mContext.getString(R.string.zhang);
			break;
		case MUSIC:
		case RINGTONE:
			suffixString = mContext.getString(R.string.shou);
			break;
		case CALL:
		case SMS:
		case PRIVATE_CALL:
		case PRIVATE_SMS:
			suffixString = mContext.getString(R.string.tiao);
			break;
		case WIFI:
		case APP:
		case PRIVATE_APP:
		case OWNAPP:
		case PRIVATE_OWNAPP:
		case CALENDAR:
		case DOC:
		case VIDEO:
		case PRIVATE_FILE:
			suffixString = mContext.getString(R.string.ge);
			break;
		default:
			break;
		}
		if (completedCount == 0) {
			return mContext.getString(R.string.transfer_fail);
		}
		return (completedCount == totalCount) ? Html.fromHtml("<font color=" + COLOR_ORANGE + ">" + totalCount
				+ "</font>" + suffixString) : Html
				.fromHtml("<font color=" + COLOR_ORANGE + ">" + completedCount + "</font>/" + totalCount + suffixString);

	}

	private CharSequence getTitilStr(int position) {
		DataType dataType = dataTpyeList.get(position);
		String str = "";
		switch (dataType) {
		case CONTACT:
			str = mContext.getString(R.string.contact);
			break;
		case PRIVATE_CONTACT:
			str = mContext.getString(R.string.private_contact);
			break;
		case IMAGE:
			str = mContext.getString(R.string.image);
			break;
		case PRIVATE_IMAGE:
			str = mContext.getString(R.string.private_photo);
			break;
		case MUSIC:
			str = mContext.getString(R.string.music);
			break;
		case RINGTONE:
			str = mContext.getString(R.string.ringtone);
			break;
		case SMS:
			str = mContext.getString(R.string.sms);
			break;
		case PRIVATE_SMS:
			str = mContext.getString(R.string.private_sms);
			break;
		case CALL:
			str = mContext.getString(R.string.call);
			break;
		case PRIVATE_CALL:
			str = mContext.getString(R.string.private_call);
			break;
		case CALENDAR:
			str = mContext.getString(R.string.calendar);
			break;
		case WIFI:
			str = "WLAN";
			break;
		case VIDEO:
			str = mContext.getString(R.string.video);
			break;
		case DOC:
			str = mContext.getString(R.string.doc);
			break;
		case APP:
			str = mContext.getString(R.string.app);
			break;
		case OWNAPP:
			str = mContext.getString(R.string.system_data);
			break;
		case PRIVATE_FILE:
			str = mContext.getString(R.string.private_file);
			break;
		case PRIVATE_APP:
			str = mContext.getString(R.string.private_app);
			break;
		case PRIVATE_OWNAPP:
			str = mContext.getString(R.string.private_system_data);
			break;
		case PRIVATE_DATA:
			str = mContext.getString(R.string.private_data);
			break;
		}
		return str;
	}

	public static final class ListViewHodler {
		public AmigoTextView mTitle;
		public AmigoTextView mCount;

	}

	/**
	 * The check unboxes the stored Long, so a row whose completed count is 0 does nothing. APP
	 * rows open NatApkManagerActivity, and every other type is handed to DataTypeUtil.
	 */
	public void onItemClick(int itemPos) {
		Long completedCount = completedCountList.get(itemPos);
		if (completedCount != 0) {
			DataType dataType = dataTpyeList.get(itemPos);
			if (dataType == DataType.APP) {
				Intent intent = new Intent();
				intent.setClassName(mContext, NatApkManagerActivity.class.getName());
				mContext.startActivity(intent);
			} else {
				DataTypeUtil.handleReceiveDataItemClick(mContext, dataType);
			}
		}
	}
}
