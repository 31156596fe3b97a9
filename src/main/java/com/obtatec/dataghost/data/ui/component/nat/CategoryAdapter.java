/*
 * Backs the data-category list on the selection screen and keeps each row in step with the shared
 * data model. The constructor builds one CategoryItem per supported DataType from the parallel
 * resource arrays. updateCategoryCounts then fills in counts, and its first call also records the
 * baseline counts that isFullySelected compares against. Selection is not stored in the adapter:
 * getView and updateCategoryCounts re-read it from DataFactory's model. onCategoryClick,
 * updateSelection and the default-type methods change selection through DataModelHelper and
 * DataModelManager, or open a detail activity for media and app types.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppDataManager;
import com.obtatec.dataghost.data.app.SdDataEntity;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.DataModelHelper;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.privatedata.b.PrivateDataEvents;
import com.obtatec.dataghost.data.ui.component.CategoryItem;
import com.obtatec.dataghost.data.ui.component.GuardedClickListener;
import com.obtatec.dataghost.data.ui.nat.NatAppShowActivity;
import com.obtatec.dataghost.data.ui.nat.NatDocShowActivity;
import com.obtatec.dataghost.data.ui.nat.NatImageShowActivity;
import com.obtatec.dataghost.data.ui.nat.NatMusicShowActivity;
import com.obtatec.dataghost.data.ui.nat.NatOtherDataShowActivity;
import com.obtatec.dataghost.data.ui.nat.NatOwnAppShowActivity;
import com.obtatec.dataghost.data.ui.nat.NatVideoShowActivity;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.data.utils.SettingsUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {
    DataType dataType;

    /**
     * selectedIconIds, iconIds, greyIconIds and titleIds are parallel to dataTypes, so index i in
     * each describes dataTypes[i]. greyIconIds has one entry fewer. Its missing last slot would
     * match PRIVATE_DATA, which initData always skips, so that index is never read.
     */
    private int[] selectedIconIds = { R.drawable.category_contact_on, R.drawable.category_sms_on,
            R.drawable.category_calllog_on, R.drawable.category_wlan_on,
            R.drawable.category_calender_on, R.drawable.category_ringtone_on,
            R.drawable.category_pics_on, R.drawable.category_video_on, R.drawable.category_music_on,
            R.drawable.category_app_on, R.drawable.category_document_on,
            R.drawable.category_others_on, R.drawable.category_private_data_on };
    private int[] iconIds = { R.drawable.category_contact, R.drawable.category_sms,
            R.drawable.category_calllog, R.drawable.category_wlan_off,
            R.drawable.category_calender_off, R.drawable.category_ringtone_off,
            R.drawable.category_pics, R.drawable.category_video, R.drawable.category_music,
            R.drawable.category_app, R.drawable.category_document, R.drawable.category_others,
            R.drawable.category_private_data };
    private int[] greyIconIds = { R.drawable.category_contact_grey, R.drawable.category_sms_grey,
            R.drawable.category_calllog_grey, R.drawable.category_wlan_grey,
            R.drawable.category_calender_grey, R.drawable.category_ringtone_grey,
            R.drawable.category_pics_grey, R.drawable.category_video_grey,
            R.drawable.category_music_grey, R.drawable.category_app_grey,
            R.drawable.category_document_grey, R.drawable.category_others_grey };
    private int[] titleIds = { R.string.contact, R.string.sms, R.string.call, R.string.wifi_password,
            R.string.calendar, R.string.ringtone, R.string.photo, R.string.video, R.string.music,
            R.string.app, R.string.doc, R.string.system_data, R.string.private_data };
    /**
     * The order here sets the row order. add/removeSelectedData also loop over this full array,
     * including types that have no row; getCategoryCount returns 0 for those, so they are passed
     * over.
     */
    private DataType[] dataTypes = { DataType.CONTACT, DataType.SMS, DataType.CALL, DataType.WIFI,
            DataType.CALENDAR, DataType.RINGTONE, DataType.IMAGE, DataType.VIDEO, DataType.MUSIC,
            DataType.APP, DataType.DOC, DataType.OWNAPP, DataType.PRIVATE_DATA };
    /**
     * The two sub-types that the single RINGTONE row stands for in the selection model.
     */
    private DataType[] ringtoneTypes = { DataType.SMS_RINGTONE, DataType.CALLS_RINGTONE };
    private Activity activity;
    private List<CategoryItem> items = new ArrayList<CategoryItem>();
    /**
     * Snapshot of every row's count, taken on the first updateCategoryCounts call; isFullySelected
     * uses it to spot categories that have lost entries since then.
     */
    private Map<DataType, Integer> initialCounts = new HashMap<DataType, Integer>();
    /**
     * Stays true only until updateCategoryCounts has taken the initialCounts snapshot once.
     */
    private boolean initialized = true;

    public CategoryAdapter(Activity activity) {
        this.activity = activity;
        initData();
    }

    public List<CategoryItem> getData() {
        return items;
    }

    /**
     * Builds rows only for types the device supports. PRIVATE_DATA never gets a row. WIFI needs
     * both a detected root command and isGionee. OWNAPP needs both supportsOwnApp and isGionee.
     * For example, when isGionee is false the list has 10 rows: 13 types minus PRIVATE_DATA, WIFI
     * and OWNAPP.
     */
    private void initData() {
        boolean isGionee = CommonUtil.isGioneeDevice(ModelRegistry.getHostModel().getUserInfo());
        for (int i = 0; i < dataTypes.length; i++) {
            if (dataTypes[i] == DataType.PRIVATE_DATA) {
                continue;
            }
            if (dataTypes[i] == DataType.WIFI && (!RootShell.detectRootCommand() || !isGionee)) {
                continue;
            }
            if (dataTypes[i] == DataType.OWNAPP && (!DataGhostApp.supportsOwnApp() || !isGionee)) {
                continue;
            }
            CategoryItem item = new CategoryItem();
            item.setSelectedIcon(selectedIconIds[i]);
            item.setIcon(iconIds[i]);
            item.setLabel(activity.getString(titleIds[i]));
            item.setType(dataTypes[i]);
            item.setGreyIcon(greyIconIds[i]);
            items.add(item);
        }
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one; otherwise the row is inflated without
        // a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.nat_main_data_select_item,
                    null);
        }

        ImageView iconImg = (ImageView) ViewFinder.find(convertView, R.id.data_type_img);
        ImageView checkImg = (ImageView) ViewFinder.find(convertView, R.id.data_type_select_img);
        TextView name = (TextView) ViewFinder.find(convertView, R.id.data_type_tv);
        TextView count = (TextView) ViewFinder.find(convertView, R.id.data_count_tv);

        final CategoryItem item = items.get(position);
        final int countValue = item.getCount();
        // Selection is recomputed from the shared model on every bind, so the row shows model
        // state rather than any flag set earlier on the item.
        refreshSelectionState(item);
        name.setText(item.getLabel());

        if (item.isSelected()) {
            iconImg.setBackgroundResource(item.getSelectedIcon());
            checkImg.setVisibility(View.VISIBLE);
        } else {
            iconImg.setBackgroundResource(item.getIcon());
            checkImg.setVisibility(View.INVISIBLE);
        }

        // An empty category replaces whichever icon was chosen above, even the selected one, with
        // its grey icon, and the row is disabled.
        if (0 == countValue) {
            iconImg.setBackgroundResource(item.getGreyIcon());
            if (convertView.isEnabled()) {
                convertView.setEnabled(false);
            }
        }
        count.setText("(" + countValue + ")");
        // A fresh listener is attached on each bind and carries this bind's count and position, so
        // it never sees a stale value from a recycled row.
        iconImg.setOnClickListener(new GuardedClickListener(this, countValue, item, position));
        return convertView;
    }

    /**
     * Changes only the items' flags. getView calls refreshSelectionState before drawing, so the
     * redraw triggered here shows what the model holds.
     */
    public void setAllSelected(boolean isSelected) {
        Iterator<CategoryItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            CategoryItem item = iterator.next();
            item.setSelected(isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the number of selected rows equals the number of non-empty rows and
     * no non-empty row has fewer entries than its initialCounts snapshot. Example: IMAGE had 50 at
     * the snapshot and now has 40, so the result is false whatever is selected. Empty rows are
     * left out of allCount but still count in selectedCount if their flag is set.
     */
    public boolean isFullySelected() {
        int nonEmptyCount;
        int selectedCount = getCheckedItemCount();
        int allCount = 0;
        Iterator<CategoryItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            CategoryItem item = iterator.next();
            if (item.getCount() != 0) {
                allCount++;

                DataType type = item.getType();
                if (initialCounts.containsKey(type)) {
                    Logger.d(type + String.valueOf(initialCounts.get(type)) + ":" + item.getCount());
                    if (initialCounts.get(type) > item.getCount()) {
                        Logger.d("未全选");
                        return false;
                    }
                }
            }
        }
        nonEmptyCount = allCount;
        return nonEmptyCount == selectedCount;
    }

    public boolean isNoneSelected() {
        return 0 == getCheckedItemCount();
    }

    /**
     * Counts the items' selected flags, which are only as current as the last getView or
     * updateCategoryCounts refresh.
     */
    private int getCheckedItemCount() {
        int count = 0;
        Iterator<CategoryItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            CategoryItem item = iterator.next();
            if (item.isSelected()) {
                count++;
            }
        }
        Logger.d("数据界面，勾选的个数=" + count);
        return count;
    }

    /**
     * Bulk path for a select-all control: true adds every non-empty category to the model, false
     * removes them.
     */
    public void updateSelection(boolean isChecked) {
        if (isChecked) {
            addSelectedData();
        } else {
            removeSelectedData();
        }
    }

    /**
     * Removes each non-empty category from the model, then clears everything held by
     * AppDataManager.
     */
    private void removeSelectedData() {
        for (DataType type : dataTypes) {
            if (0 != getCategoryCount(type)) {
                DataModelHelper.removeData(type);
            }
        }
        clearAppData();
    }

    /**
     * Adds each non-empty category to the model, then records all app packages as selected.
     */
    private void addSelectedData() {
        for (DataType type : dataTypes) {
            if (0 != getCategoryCount(type)) {
                DataModelHelper.addData(type);
            }
        }
        saveAppSelection();
    }

    /**
     * Runs only when the APP row has a non-zero count and the app list has entries. In that case
     * every package in the list, not a subset, is saved as selected.
     */
    private void saveAppSelection() {
        List<SdDataEntity> appList = AppDataManager.getInstance().getSdDataList();
        if (0 != getCategoryCount(DataType.APP) && appList.size() != 0) {
            List<String> selectedPackageNames = new ArrayList<String>();
            Iterator<SdDataEntity> iterator = appList.iterator();
            while (iterator.hasNext()) {
                SdDataEntity sdDataEntity = iterator.next();
                selectedPackageNames.add(sdDataEntity.getPackageName());
            }
            AppDataManager.getInstance().saveSelectedPackages(selectedPackageNames);
        }
    }

    private void clearAppData() {
        AppDataManager.getInstance().clearAll();
    }

    /**
     * The base rule is that a row is selected when the model's selected types contain its type.
     * RINGTONE is instead selected if either ringtone sub-type is present, and PRIVATE_DATA
     * follows PRIVATE_CONTACT. OWNAPP keeps the base rule unless getOwnAppCount is 0, which forces
     * it off.
     */
    private void refreshSelectionState(CategoryItem item) {
        DataType type = item.getType();
        List<DataType> types = DataFactory.createModel().getSelectedTypes();
        item.setSelected(types.contains(type));

        if (type == DataType.RINGTONE) {
            if (types.contains(DataType.CALLS_RINGTONE) || types.contains(DataType.SMS_RINGTONE)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        } else if (type == DataType.PRIVATE_DATA) {
            if (types.contains(DataType.PRIVATE_CONTACT)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        } else if (type == DataType.OWNAPP) {
            if (SettingsUtils.getOwnAppCount() == 0) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Media and app types copy their selection into DataCache and open a detail screen. Simple
     * types are toggled in place in the map returned by getSelectedItemsByType. PRIVATE_DATA is
     * flipped through PrivateDataEvents.
     */
    public void onCategoryClick(View v, CategoryItem item, int position) {
        DataType dataType = item.getType();
        if (dataType == null) {
            Logger.e("onClick item dataType is null");
            return;
        }
        switch (dataType) {
        case APP:
        case MUSIC:
        case IMAGE:
        case VIDEO:
        case DOC:
        case OWNAPP:
            prepareTransferData(dataType);
            startDetailActivity(dataType);
            break;
        case CONTACT:
        case SMS:
        case CALL:
        case WIFI:
        case CALENDAR:
        case RINGTONE: {
            Map<DataType, Map<String, List<Object>>> modals = DataModelManager.getInstance()
                    .getSelectedItemsByType();

            // The RINGTONE row is deselected only when both sub-types are present. With one or
            // neither present, both are added, so a half-selected ringtone row becomes fully
            // selected on click.
            if (dataType == DataType.RINGTONE) {
                if (modals.containsKey(DataType.CALLS_RINGTONE)
                        && modals.containsKey(DataType.SMS_RINGTONE)) {
                    DataModelHelper.removeRingtone(dataType);
                } else {
                    for (DataType type : ringtoneTypes) {
                        DataModelHelper.addRingtone(type);
                    }
                }
            } else {
                // Removing the key deselects the type. Adding it with an empty inner map marks the
                // type selected without picking any individual entries.
                if (modals.containsKey(dataType)) {
                    modals.remove(dataType);
                } else {
                    modals.put(dataType, new HashMap<String, List<Object>>());
                }
            }
            // Both the list redraw and the REFRESH_SIZE_AND_TIME message follow every simple-type
            // toggle, so counts and size estimates stay in step.
            notifyDataSetChanged();
            MessageDispatcher.post(DataMessage.REFRESH_SIZE_AND_TIME);
            break;
        }
        case PRIVATE_DATA:
            // Passes the row's current flag; togglePrivateData inverts it, so a selected row turns
            // private data off.
            togglePrivateData(item.isSelected());
            break;
        default:
            Logger.e("onClick item dataType is wrong");
            break;
        }
    }

    private void togglePrivateData(boolean on) {
        PrivateDataEvents.updateAllTypes(!on);
        notifyDataSetChanged();
        MessageDispatcher.post(DataMessage.REFRESH_SIZE_AND_TIME);
        Logger.d("preparePrivateDataModel end");
    }

    /**
     * Copies the model's current selection for this type into DataCache before the detail activity
     * starts, so that screen opens with the existing choices.
     */
    private void prepareTransferData(DataType type) {
        DataCache.getInstance().mergeCache(DataModelManager.getInstance().getSelectionMap(type));
    }

    /**
     * Maps a type to its detail screen. Types without a screen, such as CONTACT or WIFI, are
     * logged and nothing is launched. A missing activity is caught and logged rather than thrown.
     */
    private void startDetailActivity(DataType type) {
        Class<?> clazz;
        switch (type) {
        case IMAGE:
            clazz = NatImageShowActivity.class;
            break;
        case VIDEO:
            clazz = NatVideoShowActivity.class;
            break;
        case MUSIC:
            clazz = NatMusicShowActivity.class;
            break;
        case OWNAPP:
            clazz = NatOwnAppShowActivity.class;
            break;
        case APP:
            clazz = NatAppShowActivity.class;
            break;
        case DOC:
            clazz = NatDocShowActivity.class;
            break;
        case OTHERS:
            clazz = NatOtherDataShowActivity.class;
            break;
        default:
            Logger.e("no activity match to type=" + type);
            return;
        }
        try {
            Intent intent = new Intent(activity, clazz);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("catch an ActivityNotFoundException, DataType=" + type);
        }
    }

    /**
     * Updates only the types present in counts; the others keep their previous count. Selection is
     * also re-synced from the model for every row. Example: counts = {IMAGE=40} changes only the
     * IMAGE row, while every row's selected flag is refreshed.
     */
    public void updateCategoryCounts(Map<DataType, Integer> counts) {
        for (CategoryItem item : items) {
            DataType type = item.getType();
            if (counts.containsKey(type)) {
                item.setCount(counts.get(type));
            }
            refreshSelectionState(item);
            Logger.d("setCategoryCount:" + item.getType() + " " + item.getCount());
        }
        // On the first call only, the counts just applied are stored as the baseline for
        // isFullySelected. Rows missing from that first map are stored with whatever count they
        // already had.
        if (initialized) {
            for (CategoryItem item : items) {
                initialCounts.put(item.getType(), item.getCount());
                Logger.d("mAllDataList:" + item.getType() + " " + item.getCount());
            }
            initialized = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 both for an empty category and for a type with no row, such as PRIVATE_DATA.
     * Callers rely on this to skip unsupported types.
     */
    public int getCategoryCount(DataType type) {
        for (CategoryItem item : items) {
            if (type == item.getType()) {
                return item.getCount();
            }
        }
        return 0;
    }

    /**
     * Returns null for types with no case here, such as WIFI, CALENDAR, RINGTONE and PRIVATE_DATA.
     * OWNAPP uses the same system_data string as in titleIds.
     */
    public String getCategoryTitle(DataType type) {
        String title = null;
        switch (type) {
        case APP:
            title = activity.getString(R.string.app);
            break;
        case CALL:
            title = activity.getString(R.string.call);
            break;
        case CONTACT:
            title = activity.getString(R.string.contact);
            break;
        case DOC:
            title = activity.getString(R.string.doc);
            break;
        case IMAGE:
            title = activity.getString(R.string.photo);
            break;
        case MUSIC:
            title = activity.getString(R.string.music);
            break;
        case OWNAPP:
            title = activity.getString(R.string.system_data);
            break;
        case SMS:
            title = activity.getString(R.string.sms);
            break;
        case VIDEO:
            title = activity.getString(R.string.video);
            break;
        default:
            break;
        }
        return title;
    }

    /**
     * Adds only those default types whose row exists and is non-empty, so unsupported or empty
     * categories are never selected.
     */
    public void selectDefaultTypes() {
        for (DataType type : DataType.getSelectedByDefaultTypes()) {
            if (getCategoryCount(type) != 0) {
                DataModelHelper.addData(type);
            }
        }
    }

    /**
     * Mirror of selectDefaultTypes: removes the same non-empty default types from the model.
     */
    public void deselectDefaultTypes() {
        for (DataType type : DataType.getSelectedByDefaultTypes()) {
            if (getCategoryCount(type) != 0) {
                DataModelHelper.removeData(type);
            }
        }
    }
}
