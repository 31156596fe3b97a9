/*
 * Shows one row per transferred data type with a localized title and, optionally, the number of
 * items moved against the total. The constructor takes three parallel lists from the transfer
 * totals store, and every method indexes them by the same position, so they must be of equal
 * length and in matching order. Each row's count is rendered as styled HTML with the leading
 * number highlighted. openItem sends a tap on a row to the app manager screen for apps or to the
 * type's launcher for other types, unless nothing of that type was transferred.
 */
package com.obtatec.dataghost.exchange.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.ApkManagerActivity;
import com.obtatec.dataghost.exchange.launcher.DataTypeLauncher;
import com.obtatec.dataghost.exchange.mgr.TransferTotalsStore;

import java.util.ArrayList;

public class TransferDetailAdapter extends BaseAdapter {
    /**
     * Orange used in the font tag that highlights the leading number of the count text.
     */
    protected static final String highlightColor = "#FF9000";
    private Context mContext;
    private ArrayList<DataType> dataTypes = new ArrayList<DataType>();
    private ArrayList<Long> totalCounts = new ArrayList<Long>();
    private ArrayList<Long> transferredCounts = new ArrayList<Long>();

    /**
     * When false, getView hides the count view with INVISIBLE rather than GONE, so the row keeps
     * its layout space.
     */
    private boolean showCount = true;

    public TransferDetailAdapter(Context context, boolean showCount) {
        mContext = context;
        this.showCount = showCount;
        initData();
    }

    /**
     * Fetched only here, all from the same singleton, so position i in each list must describe the
     * same data type or the rows will mismatch.
     */
    private void initData() {
        dataTypes = TransferTotalsStore.getInstance().getTotalTypes();
        totalCounts = TransferTotalsStore.getInstance().getTotalCounts();
        transferredCounts = TransferTotalsStore.getInstance().getTotalCompletes();
    }

    @Override
    public int getCount() {
        return dataTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return dataTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferItemHolder holder;
        if (convertView == null) {
            holder = new TransferItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ex_receive_detail_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (TransferItemHolder) convertView.getTag();
        }

        holder.title.setText(buildTitle(position));
        if (showCount) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(buildCountText(dataTypes.get(position), position));
        } else {
            holder.count.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Picks a unit word for the type, then formats the count. App, doc, calendar, video and WiFi
     * share one word, the other listed types have their own, and any type not listed gets no unit.
     */
    private CharSequence buildCountText(DataType dataType, int index) {
        long transferredCount = transferredCounts.get(index);
        long totalCount = totalCounts.get(index);
        String unit = "";
        switch (dataType) {
        case APP:
            unit = mContext.getString(R.string.ge);
            break;
        case DOC:
            unit = mContext.getString(R.string.ge);
            break;
        case CALENDAR:
            unit = mContext.getString(R.string.ge);
            break;
        case VIDEO:
            unit = mContext.getString(R.string.ge);
            break;
        case WIFI:
            unit = mContext.getString(R.string.ge);
            break;
        case CONTACT:
            unit = mContext.getString(R.string.wei);
            break;
        case IMAGE:
            unit = mContext.getString(R.string.zhang);
            break;
        case MUSIC:
            unit = mContext.getString(R.string.shou);
            break;
        case RINGTONE:
            unit = mContext.getString(R.string.shou);
            break;
        case CALL:
            unit = mContext.getString(R.string.tiao);
            break;
        case SMS:
            unit = mContext.getString(R.string.tiao);
            break;
        default:
            break;
        }

        // Zero transferred items show the failure string instead of a count, whatever the total
        // is.
        if (transferredCount == 0) {
            return mContext.getString(R.string.transfer_fail);
        }

        // Complete transfers show only the total, partial ones show "transferred/total"
        if (transferredCount == totalCount) {
            return Html.fromHtml("<font color=" + highlightColor + ">" + totalCount + "</font>" + unit);
        } else {
            // For example, 5 of 12 images renders as a highlighted 5, then "/12" and the image
            // unit; 12 of 12 would show only the highlighted 12 and the unit.
            return Html.fromHtml("<font color=" + highlightColor + ">" + transferredCount + "</font>" + "/"
                    + totalCount + unit);
        }
    }

    /**
     * Maps the type to its localized name. WiFi uses a fixed "WLAN" label, and any type not listed
     * gets an empty title.
     */
    private CharSequence buildTitle(int index) {
        DataType dataType = dataTypes.get(index);
        String title = "";
        switch (dataType) {
        case APP:
            title = mContext.getString(R.string.app);
            break;
        case DOC:
            title = mContext.getString(R.string.doc);
            break;
        case CALENDAR:
            title = mContext.getString(R.string.calendar);
            break;
        case VIDEO:
            title = mContext.getString(R.string.video);
            break;
        case WIFI:
            title = "WLAN";
            break;
        case CONTACT:
            title = mContext.getString(R.string.contact);
            break;
        case IMAGE:
            title = mContext.getString(R.string.image);
            break;
        case MUSIC:
            title = mContext.getString(R.string.music);
            break;
        case RINGTONE:
            title = mContext.getString(R.string.ringtone);
            break;
        case CALL:
            title = mContext.getString(R.string.call);
            break;
        case SMS:
            title = mContext.getString(R.string.sms);
            break;
        default:
            break;
        }
        return title;
    }

    /**
     * Taps on rows whose transferred count is zero do nothing, which matches the failure text
     * those rows show.
     */
    public void openItem(int index) {
        long transferredCount = transferredCounts.get(index);

        if (transferredCount == 0) {
            return;
        }

        DataType dataType = dataTypes.get(index);
        if (dataType == DataType.APP) {
            Intent intent = new Intent();
            // Starts the app manager activity by explicit class name in the adapter context's own
            // package.
            intent.setClassName(this.mContext, ApkManagerActivity.class.getName());
            this.mContext.startActivity(intent);
        } else {
            DataTypeLauncher.openForType(mContext, dataType);
        }
    }
    
}
