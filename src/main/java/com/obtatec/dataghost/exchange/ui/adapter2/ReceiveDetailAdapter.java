/*
 * Shows one row per transferred data type with an icon, a title and, optionally, a count of
 * received items against the total. initData copies the types, totals and completed counts from
 * TransferTotalsStore into three lists that line up by position. Outside private mode it folds
 * every private type into a single PRIVATE_DATA row appended at the end. getView, buildCountText,
 * getTitle, getIconResId and openApkManager all index those same lists by row position, so each
 * one sees the merged rows.
 */
package com.obtatec.dataghost.exchange.ui.adapter2;

import amigoui.changecolors.ChameleonColorManager;
import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.nat.NatApkManagerActivity;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.TransferTotalsStore;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;

public class ReceiveDetailAdapter extends BaseAdapter {
    /**
     * Color put into the font tag that wraps the completed number in buildCountText.
     */
    protected static final String highlightColor = "#50edce8a";
    private Context mContext;
    /**
     * dataTypes, totalCounts and successCounts run in parallel: index i in each describes the same
     * row, so all three must keep the same length and order.
     */
    private ArrayList<DataType> dataTypes = new ArrayList<DataType>();
    private ArrayList<Long> totalCounts = new ArrayList<Long>();
    private ArrayList<Long> successCounts = new ArrayList<Long>();
    /**
     * When false, the count column is hidden but still keeps its space.
     */
    private boolean showCount = true;
    /**
     * Types folded into the single PRIVATE_DATA row outside private mode.
     */
    DataType[] privateTypes = { DataType.PRIVATE_CONTACT, DataType.PRIVATE_SMS, DataType.PRIVATE_CALL
            , DataType.PRIVATE_IMAGE, DataType.PRIVATE_FILE, DataType.PRIVATE_APP, DataType.PRIVATE_OWNAPP };

    public ReceiveDetailAdapter(Context context, boolean count) {
        mContext = context;
        showCount = count;
        initData();
    }

    private void initData() {
        // After a merge these fields point to new lists built here, and the store's lists are left
        // as they were.
        dataTypes = TransferTotalsStore.getInstance().getTotalTypes();
        totalCounts = TransferTotalsStore.getInstance().getTotalCounts();
        successCounts = TransferTotalsStore.getInstance().getTotalCompletes();
        // Outside private mode, all private types are merged into a single PRIVATE_DATA row
        if (!DataGhostEnv.isPrivateMode()) {
            // This first pass only checks whether any private type is present. The break leaves
            // only the inner loop, and the flag stays set once it is true.
            boolean isPrivateAdded = false;
            for (int i = 0; i < dataTypes.size(); i++) {
                DataType dataType = dataTypes.get(i);
                for (DataType type : privateTypes) {
                    if (type == dataType) {
                        isPrivateAdded = true;
                        break;
                    }
                }
            }
            // Example: types [CONTACT, PRIVATE_SMS, IMAGE, PRIVATE_IMAGE] with totals [5,3,10,4]
            // and successes [5,2,10,4] become [CONTACT, IMAGE, PRIVATE_DATA] with totals [5,10,7]
            // and successes [5,10,6].
            if (isPrivateAdded) {
                ArrayList<DataType> normalDataTypes = new ArrayList<DataType>();
                ArrayList<Long> normalTotalCounts = new ArrayList<Long>();
                ArrayList<Long> normalSuccessCounts = new ArrayList<Long>();
                long privateTotal = 0;
                long privateSuccess = 0;
                for (int i = 0; i < dataTypes.size(); i++) {
                    DataType dataType = dataTypes.get(i);
                    // Rows are kept according to DataType.isPrivateData and summed according to
                    // membership in privateTypes; these are two separate checks.
                    if (!DataType.isPrivateData(dataType)) {
                        normalDataTypes.add(dataType);
                        normalTotalCounts.add(totalCounts.get(i));
                        normalSuccessCounts.add(successCounts.get(i));
                    }
                    for (DataType type : privateTypes) {
                        if (type == dataType) {
                            privateTotal += totalCounts.get(i);
                            privateSuccess += successCounts.get(i);
                        }
                    }
                }
                // The merged row is always placed last, whatever positions the private types had
                // before.
                normalDataTypes.add(DataType.PRIVATE_DATA);
                normalTotalCounts.add(Long.valueOf(privateTotal));
                normalSuccessCounts.add(Long.valueOf(privateSuccess));
                dataTypes = normalDataTypes;
                totalCounts = normalTotalCounts;
                successCounts = normalSuccessCounts;
            }
        }
    }

    @Override
    public int getCount() {
        return dataTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return dataTypes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is local here, unlike in the other adapters, so each inflated row carries its
        // own holder in its tag.
        ReceiveDetailHolder holder = null;
        if (convertView == null) {
            holder = new ReceiveDetailHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_ex_receive_detail_listview_item, null);
            holder.titleView = (AmigoTextView) convertView.findViewById(R.id.title);
            holder.countView = (AmigoTextView) convertView.findViewById(R.id.count);
            holder.iconView = (ImageView) convertView.findViewById(R.id.type_icon);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_image);
            // The private-mode text color is set only at inflation, so recycled rows keep the
            // color they were created with.
            if (DataGhostEnv.isPrivateMode()) {
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.private_textview_color_C3));
                holder.countView.setTextColor(mContext.getResources().getColor(R.color.private_textview_color_C3));
            }
            convertView.setTag(holder);
        } else {
            holder = (ReceiveDetailHolder) convertView.getTag();
        }
        if (ChameleonColorManager.isNeedChangeColor()) {
        }
        // The arrow appears only on the APP row and only when CommonUtil.isCompatible is true.
        // INVISIBLE keeps the arrow's space, so rows stay aligned.
        if (dataTypes.get(position) == DataType.APP && CommonUtil.isCompatible()) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        // Icon and title are rebound on every call because a recycled row may have shown a
        // different type.
        holder.iconView.setImageResource(getIconResId(position));
        holder.titleView.setText(getTitle(position));
        if (showCount) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(buildCountText(dataTypes.get(position), position));
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Builds the count text from the row's completed and total counts, plus a unit suffix string
     * chosen by type. Types not listed, such as PRIVATE_DATA, get an empty suffix. Example for
     * SMS: 3 of 5 gives the highlighted "3" followed by "/5" and the suffix, 5 of 5 gives the
     * highlighted "5" and the suffix, and 0 of 5 gives the transfer-failed string.
     */
    private CharSequence buildCountText(DataType dataType, int index) {
        long successCount = successCounts.get(index);
        long totalCount = totalCounts.get(index);
        String extra = "";
        switch (dataType) {
        case CONTACT:
        case PRIVATE_CONTACT:
            extra = mContext.getString(R.string.wei);
            break;
        case SMS:
        case PRIVATE_SMS:
        case CALL:
        case PRIVATE_CALL:
            extra = mContext.getString(R.string.tiao);
            break;
        case IMAGE:
        case PRIVATE_IMAGE:
            extra = mContext.getString(R.string.zhang);
            break;
        case CALENDAR:
        case DOC:
        case VIDEO:
        case WIFI:
        case APP:
        case OWNAPP:
        case PRIVATE_FILE:
        case PRIVATE_APP:
        case PRIVATE_OWNAPP:
            extra = mContext.getString(R.string.ge);
            break;
        case RINGTONE:
        case MUSIC:
            extra = mContext.getString(R.string.shou);
            break;
        default:
            break;
        }
        // Testing for zero first makes 0 of 0 show as failed rather than as a full match.
        if (successCount == 0) {
            return mContext.getString(R.string.transfer_fail);
        } else if (successCount == totalCount) {
            // Html.fromHtml turns the font tag into a colored span, so only the number is tinted.
            return Html.fromHtml("<font color="+highlightColor+">" + totalCount + "</font>" + extra);
        } else {
            return Html.fromHtml("<font color="+highlightColor+">" + successCount + "</font>/" + totalCount + extra);
        }
    }

    /**
     * Maps each type to a title string resource. WIFI uses a fixed literal, and a type with no
     * case returns an empty title.
     */
    private CharSequence getTitle(int index) {
        String title = "";
        DataType type = dataTypes.get(index);
        switch (type) {
        case CONTACT:
            title = mContext.getString(R.string.contact);
            break;
        case SMS:
            title = mContext.getString(R.string.sms);
            break;
        case CALL:
            title = mContext.getString(R.string.call);
            break;
        case IMAGE:
            title = mContext.getString(R.string.image);
            break;
        case VIDEO:
            title = mContext.getString(R.string.video);
            break;
        case DOC:
            title = mContext.getString(R.string.doc);
            break;
        case MUSIC:
            title = mContext.getString(R.string.music);
            break;
        case CALENDAR:
            title = mContext.getString(R.string.calendar);
            break;
        case APP:
            title = mContext.getString(R.string.app);
            break;
        case OWNAPP:
            title = mContext.getString(R.string.system_data);
            break;
        case RINGTONE:
            title = mContext.getString(R.string.ringtone);
            break;
        case WIFI:
            title = "WLAN";
            break;
        case PRIVATE_CONTACT:
            title = mContext.getString(R.string.private_contact);
            break;
        case PRIVATE_SMS:
            title = mContext.getString(R.string.private_sms);
            break;
        case PRIVATE_CALL:
            title = mContext.getString(R.string.private_call);
            break;
        case PRIVATE_IMAGE:
            title = mContext.getString(R.string.private_photo);
            break;
        case PRIVATE_FILE:
            title = mContext.getString(R.string.private_file);
            break;
        case PRIVATE_APP:
            title = mContext.getString(R.string.private_app);
            break;
        case PRIVATE_OWNAPP:
            title = mContext.getString(R.string.private_system_data);
            break;
        case PRIVATE_DATA:
            title = mContext.getString(R.string.private_data);
            break;
        }
        return title;
    }

    /**
     * Maps each type to its row icon, and unlisted types fall back to the document icon. Some
     * types share an icon: OWNAPP uses the picture icon, PRIVATE_APP and PRIVATE_OWNAPP use the
     * private app icon, and PRIVATE_DATA uses the private file icon.
     */
    public int getIconResId(int index) {
        int resId;
        DataType type = dataTypes.get(index);
        switch (type) {
        case CONTACT:
            resId = R.drawable.icon_contacts;
            break;
        case SMS:
            resId = R.drawable.icon_message;
            break;
        case CALL:
            resId = R.drawable.icon_call;
            break;
        case IMAGE:
            resId = R.drawable.icon_picture;
            break;
        case VIDEO:
            resId = R.drawable.icon_video;
            break;
        case DOC:
            resId = R.drawable.icon_document;
            break;
        case MUSIC:
            resId = R.drawable.icon_music;
            break;
        case CALENDAR:
            resId = R.drawable.icon_canlendar;
            break;
        case WIFI:
            resId = R.drawable.icon_wlan;
            break;
        case APP:
            resId = R.drawable.icon_application;
            break;
        case OWNAPP:
            resId = R.drawable.icon_picture;
            break;
        case RINGTONE:
            resId = R.drawable.icon_ring;
            break;
        case PRIVATE_CONTACT:
            resId = R.drawable.private_contact_icon;
            break;
        case PRIVATE_SMS:
            resId = R.drawable.private_sms_icon;
            break;
        case PRIVATE_CALL:
            resId = R.drawable.private_call_icon;
            break;
        case PRIVATE_IMAGE:
            resId = R.drawable.private_photo_icon;
            break;
        case PRIVATE_FILE:
            resId = R.drawable.private_file_icon;
            break;
        case PRIVATE_APP:
            resId = R.drawable.private_app_icon;
            break;
        case PRIVATE_OWNAPP:
            resId = R.drawable.private_app_icon;
            break;
        case PRIVATE_DATA:
            resId = R.drawable.private_file_icon;
            break;
        default:
            resId = R.drawable.icon_document;
            break;
        }
        return resId;
    }

    /**
     * Opens NatApkManagerActivity when the APP row is tapped. It does nothing unless NAT mode is
     * on and that row completed at least one item. The position refers to the row list after any
     * private-type merge.
     */
    public void openApkManager(int position) {
        if(!DataGhostApp.isNatMode()){
            return;
        }
        if (successCounts.get(position) == 0) {
            return;
        }
        if (dataTypes.get(position) == DataType.APP) {
            Intent intent = new Intent();
            intent.setClassName(mContext, NatApkManagerActivity.class.getName());
            mContext.startActivity(intent);
        }
    }
}
