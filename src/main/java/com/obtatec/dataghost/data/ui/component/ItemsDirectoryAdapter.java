/*
 * Backs a list of directory rows for one data type, where each row shows the directory name, the
 * count of its selected items out of its total, a check box and a thumbnail of its first item. The
 * directory-to-items map comes from the ItemsDataModel singleton for that type, and the row order
 * is a copy of its keys. Selection is kept per directory as lists of item IDs in mSelectedMap,
 * which is seeded from DirFileModel's map at construction and written back to DirFileModel
 * whenever it changes. After each selection change, ITEMS_SELECTED_CHANGE is dispatched with the
 * selected count, selected size and all-selected flag, and tapping a row's name area dispatches
 * ITEMS_DATA_SHOW with the directory name.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.model.DirFileModel;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.data.model.ItemsDataModelUtils;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.msg.SelectDataMessageInfo;
import com.obtatec.dataghost.data.ui.comparetor.ICompare;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ItemsDirectoryAdapter extends BaseAdapter {
    /**
     * The constructor always replaces this value; it picks the slot in ItemsDataModel's per-type
     * map, the prompt text and the icon branch.
     */
    DataType mDataType = DataType.IMAGE;
    ThumbnailLoader loadImageHelper;
    /**
     * Each entry is a key of mIDataInfoMap, and getItem returns this name rather than the item
     * list.
     */
    List<String> mList; // 数据
    Map<String, List<IDataInfo>> mIDataInfoMap;
    Context mContext;
    /**
     * Directory name to the IDs selected in it, kept as this adapter's own map, separate from the
     * map held by DirFileModel.
     */
    Map<String, List<Object>> mSelectedMap = new HashMap<String, List<Object>>();

    public ItemsDirectoryAdapter(Context context, DataType type) {
        mContext = context;
        mDataType = type;
        // This may be null when no data of this type is loaded. initNameList, selectAll and
        // isSelectedAll handle null, but getView dereferences it.
        mIDataInfoMap = getItemsDataMap();
        // The map must be fetched first, because initNameList and initSelectedMap both read it and
        // the refresh message computes from the selection.
        initNameList();
        initSelectedMap();
        sendRefreshUIMessage();
        loadImageHelper = new ThumbnailLoader(mContext);
    }

    protected void initNameList() {
        if (mIDataInfoMap != null) {
            // Rows follow the map's own key iteration order until sort is called.
            mList = new ArrayList<String>(mIDataInfoMap.keySet());
        } else {
            mList = new ArrayList<String>();
        }
    }

    public void sort(ICompare compare) {
        // The comparator reorders mList in place, and nothing here calls notifyDataSetChanged, so
        // the caller must redraw.
        compare.compare(mList);
    }

    protected void sendRefreshUIMessage() {
        ExDispatcher.dispatchMessage(DataMessage.ITEMS_SELECTED_CHANGE, getMessageInfo());
    }

    private SelectDataMessageInfo getMessageInfo() {
        // This is a snapshot computed from mSelectedMap at the moment of sending.
        SelectDataMessageInfo info = new SelectDataMessageInfo();
        info.setSelectedCount(getSelectedCount());
        info.setSelectedSize(getSelectedSize());
        info.setSelectedAll(isSelectedAll());
        return info;
    }

    protected void initSelectedMap() {
        Map<String, List<Object>> selectedMap = DirFileModel.getInstance().getmSelectedMap();
        for (Entry<String, List<Object>> e : selectedMap.entrySet()) {
            // Only directories present in this type's map are copied, so selections kept under
            // other keys are skipped.
            if (mIDataInfoMap == null || !mIDataInfoMap.containsKey(e.getKey())) {
                continue;
            }
            // Reusing and clearing an existing list means a repeated call replaces that
            // directory's IDs instead of appending to them.
            if (mSelectedMap.get(e.getKey()) == null) {
                mSelectedMap.put(e.getKey(), new ArrayList<Object>());
            } else {
                mSelectedMap.get(e.getKey()).clear();
            }
            if (!CommonUtil.isEmpty(selectedMap.get(e.getKey()))) {// 如果为空,不需要添加
                mSelectedMap.get(e.getKey()).addAll(selectedMap.get(e.getKey()));
            }
        }
    }

    public void selectAll() {
        // Existing selections are dropped first, so the result holds exactly the current IDs of
        // every directory.
        mSelectedMap.clear();
        if (mIDataInfoMap == null) {
            sendRefreshUIMessage();
            return;
        }
        Set<String> keys = mIDataInfoMap.keySet();
        List<IDataInfo> infoList = null;
        for (String dirName : keys) {
            infoList = mIDataInfoMap.get(dirName);
            List<Object> list = new ArrayList<Object>();
            for (IDataInfo info : infoList) {
                // Items with a null ID are skipped, so a directory with 3 items where one ID is
                // null gets a list of 2, and isSelectedAll then reports false.
                if (info.getID() != null) {
                    list.add(info.getID());
                }
            }
            mSelectedMap.put(dirName, list);
            // The list object stored in mSelectedMap is handed to DirFileModel for this directory.
            DirFileModel.getInstance().updateSelectedList(dirName, mSelectedMap.get(dirName));
        }
        sendRefreshUIMessage();
    }

    public void selectNone() {
        mSelectedMap.clear();
        DirFileModel.getInstance().clear(); // 所有的都被清空
        sendRefreshUIMessage();
    }

    private Map<String, List<IDataInfo>> getItemsDataMap() {
        return ItemsDataModel.getInstance().getItemsDataMap().get(mDataType);
    }

    public Map<String, List<Object>> getmSelectedMap() {
        return mSelectedMap;
    }

    public void setmSelectedMap(Map<String, List<Object>> mSelectedMap) {
        // Swaps the reference only; no row redraw or refresh message follows.
        this.mSelectedMap = mSelectedMap;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs change when sort reorders the rows.
        return position;
    }

    /**
     * One listener serves both clickable areas of every row; the directory name comes from the tag
     * that getView puts on each view.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.directory_layout:
                String name = (String) v.getTag();
                ExDispatcher.dispatchMessage(DataMessage.ITEMS_DATA_SHOW, name);
                break;
            case R.id.checkbox_layout:
                // v is the checkbox_layout, so the box is looked up inside it, and the box's
                // checked state reflects the selection at the last bind.
                CheckBox box = (CheckBox) v.findViewById(R.id.directory_checkbox);
                boolean flag = box.isChecked();
                String dirName = (String) box.getTag();
                // A checked box means at least one item is selected, so a directory with 2 of 5
                // selected is cleared on tap, while an unchecked one gets all of its IDs.
                if (flag) {
                    ItemsDataModelUtils.removeSelectedItems(mSelectedMap, dirName);
                } else {
                    ItemsDataModelUtils.updateSelectedItems(mSelectedMap, dirName,
                            getIdList(dirName));
                }
                // The new list is synced to DirFileModel before the rows redraw and the totals are
                // broadcast.
                DirFileModel.getInstance().updateSelectedList(dirName, mSelectedMap.get(dirName));
                notifyDataSetChanged();
                sendRefreshUIMessage();
                break;
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only newly inflated rows look up their child views; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.items_directory_list, null);
            holder.dirLayout = (LinearLayout) convertView.findViewById(R.id.directory_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_imageview);
            holder.dirNameText = (TextView) convertView.findViewById(R.id.directory_name_tv);
            holder.selectedCountText = (TextView) convertView
                    .findViewById(R.id.selected_count_tv);
            holder.totalCountText = (TextView) convertView.findViewById(R.id.total_count_tv);
            holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.dirCheckBox = (CheckBox) convertView.findViewById(R.id.directory_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String dirName = mList.get(position);
        holder.dirNameText.setText(dirName);
        // With 12 items this gives "/12" plus the type's prompt, which follows the selected count,
        // e.g. "3", so the row reads 3/12; the directory key must exist in the map.
        holder.totalCountText.setText("/" + mIDataInfoMap.get(dirName).size()
                + getPromptText(mDataType));
        int selectedCount = ItemsDataModelUtils.getSelectedItemsCount(mSelectedMap, dirName);
        holder.selectedCountText.setText("" + selectedCount);
        // The box is checked as soon as one item is selected, not only when all are.
        if (selectedCount > 0) {
            holder.dirCheckBox.setChecked(true);
        } else {
            holder.dirCheckBox.setChecked(false);
        }
        setIcon(dirName, holder.icon);

        holder.dirLayout.setOnClickListener(onClickListener);
        holder.checkBoxLayout.setOnClickListener(onClickListener);
        // The box itself takes no clicks, so taps reach checkBoxLayout's listener instead.
        holder.dirCheckBox.setClickable(false);
        // Tags are rewritten on every bind because a recycled row may have shown another
        // directory.
        holder.dirCheckBox.setTag(dirName);
        holder.dirLayout.setTag(dirName);
        return convertView;
    }

    private void setIcon(String dirName, ImageView icon) {
        // The thumbnail is the first item of the directory, so the directory's list must be
        // non-empty and its items must be DataItem instances.
        switch (mDataType) {
        case IMAGE:
            icon.setTag(mIDataInfoMap.get(dirName).get(0).getPath());
            loadImageHelper.load((DataItem) mIDataInfoMap.get(dirName).get(0), icon, mDataType);
            break;
        case VIDEO:
            icon.setTag(mIDataInfoMap.get(dirName).get(0).getPath());
            loadImageHelper.load((DataItem) mIDataInfoMap.get(dirName).get(0), icon, mDataType);
            break;
        }
    }

    /**
     * 提示文字
     */
    private String getPromptText(DataType type) {
        String text = "";
        // IMAGE, VIDEO, DOC and MUSIC have their own suffix, and every other type uses the default
        // prompt.
        switch (type) {
        case IMAGE:
            text = mContext.getString(R.string.piece);
            break;
        case VIDEO:
            text = mContext.getString(R.string.select_video_prompt);
            break;
        case DOC:
            text = mContext.getString(R.string.select_doc_prompt);
            break;
        case MUSIC:
            text = mContext.getString(R.string.select_music_prompt);
            break;
        default:
            text = mContext.getString(R.string.select_defualt_prompt);
            break;
        }
        return text;
    }

    private String getSelectedCount() {
        return "" + ItemsDataModelUtils.getSelectedItemsCount(mSelectedMap);
    }

    private String getSelectedSize() {
        // Sizes are looked up against a freshly fetched copy of this type's map rather than
        // mIDataInfoMap.
        long size = ItemsDataModelUtils.getSelectedItemsSize(mSelectedMap, ItemsDataModel
                .getInstance().getItemsDataMap().get(mDataType));
        return FileUtils.formatFileSize(size);
    }

    private boolean isSelectedAll() {
        // All is selected only when both maps have the same number of directories and each
        // selected list has as many entries as that directory has items; only counts are compared,
        // not the IDs themselves, so 4 of 4 and 6 of 6 gives true while 4 of 4 and 5 of 6 gives
        // false.
        boolean flag = false;
        if (mSelectedMap.isEmpty()) {
            flag = false;
        } else {
            if (mIDataInfoMap != null
                    && mSelectedMap.keySet().size() == mIDataInfoMap.keySet().size()) {
                for (String dirName : mSelectedMap.keySet()) {
                    // 除去两列表为空的情况
                    if (mSelectedMap.get(dirName) == null
                            || mIDataInfoMap.get(dirName) == null) {
                        return false;
                    }
                    if (mSelectedMap.get(dirName).size() != mIDataInfoMap.get(dirName).size()) {
                        return false;
                    }
                }
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    private List<Object> getIdList(String dirName) {
        List<Object> ids = new ArrayList<Object>();
        // Unlike selectAll, this keeps null IDs, so every item contributes one entry.
        for (IDataInfo info : mIDataInfoMap.get(dirName)) {
            ids.add(info.getID());
        }
        return ids;
    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout dirLayout;
        ImageView icon;
        TextView dirNameText;
        TextView selectedCountText; // 选中数目
        TextView totalCountText; // 总数
        LinearLayout checkBoxLayout;
        CheckBox dirCheckBox;
    }
}
