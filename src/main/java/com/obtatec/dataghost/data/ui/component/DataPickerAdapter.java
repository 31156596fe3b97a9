/*
 * Backs a view of the nine data categories a user can pick, each drawn as a button with an icon,
 * label and item count. Each bind reads the current selection from ItemsDataModel and draws the on
 * or off icon to match. Tapping contact, SMS or call toggles that type in the selected-data map in
 * place. Tapping any other category first passes that type's selected map to DirFileModel, then
 * opens its detail activity. Counts arrive through setCategoryCount and are shown on the next
 * redraw.
 */
package com.obtatec.dataghost.data.ui.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DirFileModel;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.AppShowActivity;
import com.obtatec.dataghost.data.ui.DocShowActivity;
import com.obtatec.dataghost.data.ui.ImageShowActivity;
import com.obtatec.dataghost.data.ui.MusicShowActivity;
import com.obtatec.dataghost.data.ui.OtherDataShowActivity;
import com.obtatec.dataghost.data.ui.VideoShowActivity;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;
import com.obtatec.dataghost.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataPickerAdapter extends BaseAdapter {

    /**
     * icons_on, icons_off, names and types are parallel: index i of each describes one category,
     * so they must keep the same order, and initData reads the first three at every index of
     * types.
     */
    private int[] icons_on = new int[] { R.drawable.category_contact_on, R.drawable.category_sms_on,
                                      R.drawable.category_calllog_on, R.drawable.category_pics_on,
                                      R.drawable.category_music_on, R.drawable.category_video_on,
                                      R.drawable.category_document_on, R.drawable.category_app_on,
                                      R.drawable.category_others_on };

    private int[] icons_off = new int[] { R.drawable.category_contact, R.drawable.category_sms,
                                       R.drawable.category_calllog, R.drawable.category_pics,
                                       R.drawable.category_music, R.drawable.category_video,
                                       R.drawable.category_document, R.drawable.category_app,
                                       R.drawable.category_others };

    private int[] names = new int[] { R.string.contact, R.string.sms, R.string.call, R.string.photo,
                                      R.string.music, R.string.video, R.string.doc, R.string.app,
                                      R.string.others };

    private DataType[] types = new DataType[] { DataType.CONTACT, DataType.SMS, DataType.CALL,
                                                     DataType.IMAGE, DataType.MUSIC, DataType.VIDEO,
                                                     DataType.DOC, DataType.APP, DataType.OTHERS };

    /**
     * One item per category in array order, so list position 3 is IMAGE.
     */
    private List<CategoryItem> data = new ArrayList<CategoryItem>();
    private Activity mContext;

    public DataPickerAdapter(Activity context) {
        mContext = context;
        initData();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CategoryItem> getData() {
        return data;
    }

    private void initData() {
        for (int i = 0; i < types.length; i++) {
            CategoryItem category = new CategoryItem();
            category.setSelectedIcon(icons_on[i]);
            category.setIcon(icons_off[i]);
            category.setLabel(mContext.getString(names[i]));
            category.setType(types[i]);
            this.data.add(category);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_data_select_item, null);
        }

        final Button categoryBtn = (Button) ViewHolder.get(convertView, R.id.data_type_iv);
        TextView dataTypeTv = (TextView) ViewHolder.get(convertView, R.id.data_type_tv);
        final CategoryItem category = this.data.get(position);
        // Selection is recomputed from the model on every bind, so changes made in the detail
        // screens show once the grid redraws.
        refreshSelectedStats(category);
        dataTypeTv.setText(category.getLabel());
        if (category.isSelected()) {
            categoryBtn.setBackgroundResource(category.getSelectedIcon());
        } else {
            categoryBtn.setBackgroundResource(category.getIcon());
        }
        // Captured at bind time; a tap on a category showing 0 is ignored until a new count is set
        // and the row rebound.
        final int displayCount = category.getCount();
        categoryBtn.setText("" + displayCount);
        categoryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (!CommonUtil.isFastDoubleClick() && displayCount != 0) {
                    processOnClick(v, category, position);
                }
            }
        });
        return convertView;
    }

    private void refreshSelectedStats(CategoryItem category) {
        DataType type = category.getType();
        // This local list shadows the types field.
        List<DataType> types = ItemsDataModel.getInstance().getSelectedDataType();
        category.setSelected(types.contains(type));
        // OTHERS has no entry of its own to test, so it counts as selected when any of five
        // sub-types is; with only WIFI selected, the OTHERS icon is drawn on.
        if(type == DataType.OTHERS) {
            if (types.contains(DataType.CALLS_RINGTONE) ||
                    types.contains(DataType.SMS_RINGTONE) ||
                    types.contains(DataType.WIFI)||
                    types.contains(DataType.CALENDAR)||
                    types.contains(DataType.OWNAPP)) {
                category.setSelected(true);
            } else {
                category.setSelected(false);
            }
        }
    }

    protected void processOnClick(final View v, CategoryItem category, int position) {
        final DataType type = category.getType();
        if (type == null) {
            LogUtil.e("onClick item dataType is null");
            return;
        }
        switch (type) {
            case CONTACT:
            case SMS:
            case CALL:
                // 如果选中项，则不选，如果未选中则选中
                Map<DataType, Map<String,List<Object>>> selectedTypes = ItemsDataModel.getInstance().getSelectedDataMap();
                if (selectedTypes.containsKey(type)) {
                    selectedTypes.remove(type);
                } else {
                    selectedTypes.put(type, new HashMap<String, List<Object>>());
                }
                // Redraws the icons and sends a message so listeners recompute the transfer size
                // and time.
                notifyDataSetChanged();
                ExDispatcher.dispatchMessage(DataMessage.REFRESH_SIZE_AND_TIME);
                break;
            case IMAGE:
            case MUSIC:
            case VIDEO:
            case DOC:
            case APP:
            case OTHERS:
                // Must run before the activity starts so DirFileModel holds this category's
                // current selection when the screen opens.
                initSelectedMap(type);
                startActivity(type);
                break;
            default:
                LogUtil.e("onClick item dataType is wrong");
                break;
        }
    }

    private void initSelectedMap(DataType type) {
        DirFileModel.getInstance().updateSelectedMap(ItemsDataModel.getInstance().getSelectedMap(type));
    }

    private void startActivity(DataType type) {
        Class clazz;
        switch (type) {
            case IMAGE:
                clazz = ImageShowActivity.class;
                break;
            case MUSIC:
                clazz = MusicShowActivity.class;
                break;
            case VIDEO:
                clazz = VideoShowActivity.class;
                break;
            case DOC:
                clazz = DocShowActivity.class;
                break;
            case APP:
                clazz = AppShowActivity.class;
                break;
            case OTHERS:
                clazz = OtherDataShowActivity.class;
                break;
            // processOnClick sends only the six handled types here; any other type logs and starts
            // nothing.
            default:
                LogUtil.e("no activity match to type=" + type);
                return;
        }
        try {
            Intent intent = new Intent(mContext, clazz);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("catch an ActivityNotFoundException, DataType=" + type);
        }
    }

    /**
     * Only categories whose type is a key in the map are updated; the rest keep their counts. For
     * example, {IMAGE=12} sets the photo button to show 12 and leaves all others as they were.
     */
    public void setCategoryCount(Map<DataType, Integer> categoryCountMap) {
        for (CategoryItem categoryItem : data) {
            DataType type = categoryItem.getType();
            if (categoryCountMap.containsKey(type)) {
                int displayCount = categoryCountMap.get(type).intValue();
                categoryItem.setCount(displayCount);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search over the nine items; a type with no item, such as WIFI, returns 0.
     */
    public int getCount(DataType dataType) {
        for (CategoryItem item : data) {
            if(dataType == item.getType()) {
                return item.getCount();
            }
        }
        return 0;
    }

}
