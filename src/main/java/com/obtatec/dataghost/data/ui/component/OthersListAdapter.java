/*
 * Shows extra data categories (ringtone, Wi-Fi password, calendar) as checkable rows and writes
 * the choices back into the shared ItemsDataModel. The constructor builds its own row list from
 * the model's others list, or builds defaults when that list is empty. Edits stay in this adapter
 * until persistToModel is called. Row taps flip an item's selection and send a select-all or
 * select-none message through ExDispatcher, while setAllStatus applies a select-all control's
 * state to every row. persistToModel turns each selected row into an entry in the model's
 * selected-data map, and expands the ringtone row into its SMS and call sets.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.items.DataListItem;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.util.LogUtil;
import com.obtatec.dataghost.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OthersListAdapter extends BaseAdapter{
	/**
	 * Application context, used only for string lookups and layout inflation, so the adapter keeps
	 * no reference to an Activity.
	 */
	private Context mContext = DataGhostApp.getConext();
	/**
	 * Rows shown by this adapter; they reach the model only through persistToModel.
	 */
	private List<DataListItem> data = new ArrayList<DataListItem>();
	
	public OthersListAdapter() {
		// Once this returns, data holds at least one row: either every item from the model, or the
		// defaults, which always include ringtone and calendar.
		copyDataFromModle();
		if (data.isEmpty()) {
			initData();
		}
	}
	
	/**
	 * Clears first so a repeated call cannot duplicate rows, then builds a new DataListItem from
	 * each model entry instead of holding the model's list itself.
	 */
	private void copyDataFromModle() {
		data.clear();
    	List<DataListItem> model = ItemsDataModel.getInstance().getOthersData();
    	for (DataListItem itemInModel : model) {
			DataListItem item = new DataListItem(itemInModel);
			data.add(item);
		}
    }
	
	/**
	 * Every default row starts unselected (the false argument).
	 */
	private void initData() {
		// 铃声 
		data.add(new DataListItem(DataType.RINGTONE, false, mContext.getString(R.string.ringtone) ,
				R.drawable.file_icon_ring, mContext.getString(R.string.ringtone_subline_content) ));
		
		// Root 可用时，才添加WIFI
		if (CommandOperations.hasRootPermission()) {
			data.add(new DataListItem(DataType.WIFI, false, mContext.getString(R.string.wifi_password),
					R.drawable.file_icon_wifi, mContext.getString(R.string.wifi_subline_content)));
		}
		
		// 日程
		int count = DaoFactory.getSystemDataDao(DataType.CALENDAR).getCountByCondition(null);
		data.add(new DataListItem(DataType.CALENDAR, false, mContext.getString(R.string.calendar),
				R.drawable.file_icon_calendar, count + mContext.getString(R.string.calendar_subline_content)));
    }

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.items_show_list, null);
		}

		final ImageView icon = (ImageView) ViewHolder.get(convertView,
				R.id.items_icon_imageview);
		final CheckBox cb = (CheckBox) ViewHolder.get(convertView,
				R.id.items_checkbox);
		final TextView nameTv = (TextView) ViewHolder.get(convertView,
				R.id.items_name_tv);
		final TextView subLine = (TextView) ViewHolder
				.get(convertView, R.id.items_size_tv);
		
		// rootRl is looked up directly, not through ViewHolder, and its listener is replaced on
		// every bind so it always captures the item for this position.
		RelativeLayout rootRl = (RelativeLayout) convertView.findViewById(R.id.items_show_rl);

		final DataListItem item = data.get(position);

		icon.setImageResource(item.getIconId());
		
		// The box ignores direct taps, so the row listener below is the only path that changes
		// selection from the UI.
		cb.setClickable(false);
		cb.setChecked(item.isSelected());

		nameTv.setText(item.getDisplayName());

		subLine.setText(item.getSubLineContent());

		rootRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is rootRl, so this finds the checkbox in the same row; the box and the item
				// are flipped together so they stay in step.
				CheckBox checkBox = (CheckBox)v.findViewById(R.id.items_checkbox);
				boolean isChecked = checkBox.isChecked(); 
				checkBox.setChecked(!isChecked);
				item.setSelected(!isChecked);
				
				changeAllCbStatusIfNeed();
			}
		});

		return convertView;
	}
	
	/**
	 * Sends a message only at the extremes: with 3 rows, 3 selected sends SELECTED_ALL, 0 sends
	 * SELECTED_NONE, and 1 or 2 sends nothing.
	 */
	public void changeAllCbStatusIfNeed() {
		if (isAllItemChecked()) {
			// 全选按钮置为选中状态
			ExDispatcher.dispatchMessage(DataMessage.SELECTED_ALL);
		} else if (isAllItemUnChecked()) {
			ExDispatcher.dispatchMessage(DataMessage.SELECTED_NONE);
		}
	}
	
	private boolean isAllItemChecked() {
		int checkedCount = getCheckedItemCount();
		int dataCount = data.size();
		return dataCount == checkedCount;
	}
	
	private boolean isAllItemUnChecked() {
		int checkedCount = getCheckedItemCount();
		return checkedCount == 0;
	}
	
	/**
	 * Scans every row on each call; the else path of changeAllCbStatusIfNeed calls it a second
	 * time, so one tap can scan and log twice.
	 */
	private int getCheckedItemCount() {
		int count = 0;
		for (DataListItem item : data) {
			if (item.isSelected()) {
				count ++;
			}
		}
		
		LogUtil.d("其他界面，勾选的个数=" + count);
		return count;
	}
	
	/**
	 * The model's others list is replaced with this adapter's own item instances. Each row then
	 * adds or removes its type in the selected map, so that map matches the current checkboxes for
	 * these types.
	 */
	public void persistToModel() {
		ItemsDataModel.getInstance().getOthersData().clear();
		ItemsDataModel.getInstance().getOthersData().addAll(data);
		
		for (DataListItem item : data) {
			DataType type = item.getType();
			if (item.isSelected()) {
				addToSelectedModel(type);
			} else {
				removeFromSelectedModel(type);
			}
		}
	}
	
	/**
	 * RINGTONE is never a key of its own; it stands for both the SMS_RINGTONE and CALLS_RINGTONE
	 * entries, so both are removed.
	 */
	private void removeFromSelectedModel(DataType type) {
		if (type == DataType.RINGTONE) {
			ItemsDataModel.getInstance().getSelectedDataMap().remove(DataType.SMS_RINGTONE);
			ItemsDataModel.getInstance().getSelectedDataMap().remove(DataType.CALLS_RINGTONE);
		} else {
			ItemsDataModel.getInstance().getSelectedDataMap().remove(type);
		}
	}
	
	private void addToSelectedModel(DataType type) {
		if (type == DataType.RINGTONE) {
			paddingRingtoneData(DataType.SMS_RINGTONE);
			paddingRingtoneData(DataType.CALLS_RINGTONE);
		} else {
			// Any type other than ringtone gets a fresh empty map, which replaces any earlier
			// entry for the type; the key itself records the selection, with no per-item IDs.
			Map<String,List<Object>> selectedData = new HashMap<String, List<Object>>() ;
			ItemsDataModel.getInstance().getSelectedDataMap().put(type, selectedData);
		}
	}
	
	/**
	 * Selects every record of the type. All records are queried and grouped by directory name into
	 * two maps with the same keys: full records for the items map and IDs for the selected map.
	 * For example, r1 and r2 in dir A and r3 in dir B give selected {A:[id1,id2], B:[id3]}.
	 * Records with a null directory name are skipped. Both maps replace any earlier entry for the
	 * type.
	 */
	private void paddingRingtoneData(DataType type) {
		Map<String,List<Object>> selectedData = new HashMap<String, List<Object>>();
		Map<String, List<IDataInfo>> allData = new HashMap<String, List<IDataInfo>>();
		
		List<IDataInfo> smsRingtoneData = DaoFactory.getDao(type).query(null);
		for (IDataInfo info : smsRingtoneData) {
			String key = info.getDirName();
			Object id  = info.getID();
			if (key != null) {
				
				if ( !allData.containsKey(key) ) {
					allData.put(key, new ArrayList<IDataInfo>());
				}
				
				if (!selectedData.containsKey(key)) {
					selectedData.put(key, new ArrayList<Object>());
				}
				
				allData.get(key).add(info);
				selectedData.get(key).add(id);
			}
		}
		
		ItemsDataModel.getInstance().getSelectedDataMap().put(type, selectedData);
		ItemsDataModel.getInstance().getItemsDataMap().put(type, allData);
	}
	
	/**
	 * Sends no ExDispatcher message, since the caller's select-all control started the change;
	 * notifyDataSetChanged rebinds the rows so their checkboxes show the new state.
	 */
	public void setAllStatus(boolean isSelected) {
		for (DataListItem item : data) {
			item.setSelected(isSelected);
		}
		
		this.notifyDataSetChanged();
	}
	
}
