/*
 * A list adapter that shows the items of one DataType stored under one key in DataModelManager.
 * Each row has a checkbox that shows whether that item's ID is in the selection. The constructor
 * loads the items, restores the earlier selection from DataCache under the same key, and
 * broadcasts an ITEMS_SELECTED_CHANGE message. That message carries the selected count as title,
 * the formatted total size as summary, and whether every row is selected as the enabled flag. Row
 * taps go to ShowItemClickListener, and selectAll and clearSelection broadcast again after
 * changing the selection.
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
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppDataInfo;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.model.SelectionCounter;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.msg.SelectedInfo;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.msg.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends BaseAdapter{
	private static final int ITEM_LIMIT = 10;
	protected List<DataItem> items = new ArrayList<DataItem>();

	protected Context mContext;
	ThumbnailLoader imageLoader;
	protected String key = null; 
	protected DataType dataType = DataType.IMAGE;
	/**
	 * Holds item IDs from getID, not DataItem objects; the contains check in getView and the size
	 * sum both match on IDs.
	 */
	protected List<Object> selectedItems = new ArrayList<Object>();
	
	public ItemsAdapter(Context context, String packageName, DataType type){
		mContext = context;
		this.key = packageName;
		this.dataType = type;
		
		// Items must be loaded before notifySelectionChanged, because isAllSelected compares
		// against items.size().
		items = loadItems();
		loadSelectedItems();
		notifySelectionChanged();
		imageLoader = new ThumbnailLoader(mContext);
	}
	
	protected void notifySelectionChanged(){
		MessageDispatcher.dispatch(DataMessage.ITEMS_SELECTED_CHANGE, buildSelectionMessage());
	}
	
	protected SelectedInfo buildSelectionMessage(){
		SelectedInfo info = new SelectedInfo();
		info.setTitle(this.selectedCountText());
		info.setSummary(this.selectedSizeText());
		info.setEnabled(this.isAllSelected());
		return info;
	}
	
	protected void loadSelectedItems(){
		// Adds to the current selection; the cached list's elements are copied into this adapter's
		// own list.
		List<Object> selected = DataCache.getInstance().getCache().get(key);
		if(selected != null){
			selectedItems.addAll(selected);
		}
	}
	
	//全选
	public void selectAll(){
		List<Object> all = new ArrayList<Object>();
		for(DataItem item : items){
			// Items with a null ID are skipped, so with 5 items and one null ID, 4 are selected
			// and isAllSelected stays false.
			if(item.getID() != null){
				all.add(item.getID());
			}
		}
		setSelectedItems(all);
		notifySelectionChanged();
	}
	
	public void clearSelection(){
		selectedItems.clear();
		notifySelectionChanged();
	}
	
	public List<DataItem> loadItems() {
		// Returns a new empty list if either the type's map or the key's list is missing;
		// otherwise it returns the manager's own list.
		if(DataModelManager.getInstance().getItemsByType().get(dataType) == null){
			return new ArrayList<DataItem>();
		}
		List<DataItem> itemList = DataModelManager.getInstance().getItemsByType()
				.get(dataType).get(key);
		if(itemList == null){
			return new ArrayList<DataItem>();
		}
		return itemList;
	}
	
	/**
	 * Does not broadcast; callers such as selectAll call notifySelectionChanged afterwards.
	 */
	public void setSelectedItems(List<Object> items){
		selectedItems.clear();
		selectedItems.addAll(items);
	}
	
	public List<Object> getSelectedItems(){
		return selectedItems;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			LayoutInflater factory = LayoutInflater.from(mContext);
			convertView = factory.inflate(R.layout.items_show_list, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.items_show_rl);
			holder.icon = (ImageView) convertView.findViewById(R.id.items_icon_imageview);
			holder.nameText = (TextView) convertView.findViewById(R.id.items_name_tv);
			holder.sizeText = (TextView) convertView.findViewById(R.id.items_size_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.items_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(items.get(position).getDescription());
		long size = items.get(position).getSize();
		holder.sizeText.setText(FileUtils.formatFileSize(size));
		
	    // The checkbox only shows state, and taps are handled by the row layout's listener; the
	    // tag is rebound on every call because rows are recycled.
	    holder.checkBox.setClickable(false);
		holder.checkBox.setTag(items.get(position));
		boolean isCurrentlyChecked = selectedItems.contains(items.get(position).getID());
		holder.checkBox.setChecked(isCurrentlyChecked);

		loadIcon(holder.icon, items.get(position));
		holder.itemLayout.setOnClickListener(itemClickListener);
		return convertView;
	}
	
	/**
	 * APP and VIDEO store a path as the view's tag before asking ThumbnailLoader for an image. DOC
	 * and MUSIC set a fixed background, and other types leave a recycled view's old image in
	 * place.
	 */
	private void loadIcon(ImageView imageView, DataItem item){
		switch(this.dataType){
		case APP:
			// Assumes every APP item is an AppDataInfo; any other item here throws
			// ClassCastException.
			AppDataInfo appInfo = (AppDataInfo) item;
			imageView.setTag(appInfo.getApkPath());
			imageLoader.loadThumbnail(appInfo, imageView, dataType);
			break;
		case DOC:
			imageView.setBackgroundResource(R.drawable.file_icon_txt_light);
			break;
		case MUSIC:
			imageView.setBackgroundResource(R.drawable.file_icon_music);
			break;
		case VIDEO:
			imageView.setTag(item.getPath());
			imageLoader.loadThumbnail(item, imageView, dataType);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A single listener, built with this adapter, is shared by every row.
	 */
	View.OnClickListener itemClickListener = new ShowItemClickListener(this);
	
	protected String selectedCountText(){
		return selectedItems.size() + "";
	}
	
	protected String selectedSizeText(){
		// Calls loadItems again on each use and sums the sizes of items whose IDs are in the
		// selection.
		return FileUtils.formatFileSize(SelectionCounter.sumSizesOfList(
				selectedItems, loadItems()));
	}
	
	protected boolean isAllSelected(){
		// Compares sizes only, so an empty list with no selection counts as all selected.
		return selectedItems.size() == items.size();
	}
}
