/*
 * Lists received data per type, each row showing a localized title and, when enabled, a
 * completed/total count with a unit. The constructor loads three parallel lists from
 * DataPersistenceManager once, and every method indexes all three by the same position, so they
 * must be equally long and the adapter shows a snapshot from creation time. Tapping a row with at
 * least one completed item opens the app manager for APP or hands other types to DataTypeUtil.
 */
package com.obtatec.dataghost.exchange.ui.component;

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
import com.obtatec.dataghost.exchange.mgr.DataPersistenceManager;
import com.obtatec.dataghost.exchange.util.DataTypeUtil;

import java.util.ArrayList;

public class ReceiveDetailsAdapter extends BaseAdapter {

    /**
     * Highlight colour wrapped around the leading number in the HTML built by getCountStr.
     */
    protected static final String COLOR_ORANGE = "#FF9000";
    private Context mContext;
    /**
     * Index i of this list lines up with index i of totalList and completedCountList.
     */
    private ArrayList<DataType> dataTpyeList = new ArrayList<DataType>();
    private ArrayList<Long> totalList = new ArrayList<Long>();
    private ArrayList<Long> completedCountList = new ArrayList<Long>();
    /**
     * When false, count views are made INVISIBLE rather than gone, so rows keep the same layout.
     */
    private boolean isCountShow = true;

    public ReceiveDetailsAdapter(Context mContext, boolean isCountShow) {
        super();
        this.mContext = mContext;
        this.isCountShow = isCountShow;
        initData();
    }

    /**
     * Called only from the constructor; the three lists replace the empty defaults and are not
     * refreshed later.
     */
    private void initData() {
        dataTpyeList = DataPersistenceManager.getInstance().getTotalDataType();
        totalList = DataPersistenceManager.getInstance().getTotalDataCount();
        completedCountList = DataPersistenceManager.getInstance().getTotalCompleteCount();
    }

    @Override
    public int getCount() {
        return dataTpyeList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataTpyeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHodler listHodler;
        if (convertView == null) {
            listHodler = new ListViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ex_receive_detail_listview_item, null);
            listHodler.mTitle = (TextView) convertView.findViewById(R.id.title);
            listHodler.mCount = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(listHodler);
        } else {
            listHodler = (ListViewHodler) convertView.getTag();
        }

        listHodler.mTitle.setText(getTitilStr(position));
        // Visibility is set in both branches because a recycled row may carry the other state.
        if (isCountShow) {
            listHodler.mCount.setVisibility(View.VISIBLE);
            listHodler.mCount.setText(getCountStr(dataTpyeList.get(position), position));
        } else {
            listHodler.mCount.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Picks a unit suffix by type, then formats by progress. Example: 5 of 5 contacts gives an
     * orange 5 plus the contact suffix; 3 of 5 gives an orange 3, then /5 and the suffix.
     */
    private CharSequence getCountStr(DataType dataType, int position) {
        String suffixString = "";
        long completedCount = completedCountList.get(position);
        long totalCount = totalList.get(position);
        // Types not listed here, such as File or OTHERS, keep an empty suffix; switching on a null
        // entry would throw, so list entries must be non-null.
        switch (dataType) {
            case CONTACT:
                suffixString = mContext.getString(R.string.wei);
                break;
            case IMAGE:
                suffixString = mContext.getString(R.string.zhang);
                break;
            case MUSIC:
            case RINGTONE:
                suffixString = mContext.getString(R.string.shou);
                break;
            case SMS:
            case CALL:
                suffixString = mContext.getString(R.string.tiao);
                break;
            case CALENDAR:
            case WIFI:
            case VIDEO:
            case DOC:
            case APP:
                suffixString = mContext.getString(R.string.ge);
                break;
        }

        // Zero completed is reported as a transfer failure before the equality test, so a row with
        // 0 of 0 also shows the failure text.
        if (completedCount == 0) {
            return mContext.getString(R.string.transfer_fail);
        } else if (completedCount == totalCount) {
            return Html.fromHtml("<font color=" + COLOR_ORANGE + ">" + totalCount + "</font>" + suffixString);
        } else {
            return Html.fromHtml("<font color=" + COLOR_ORANGE + ">" + completedCount + "</font>/" + totalCount + suffixString);
        }
    }

    /**
     * Unlisted types yield an empty title; WIFI uses the literal WLAN instead of a resource.
     */
    private CharSequence getTitilStr(int position) {
        DataType dataType = dataTpyeList.get(position);
        String str = "";
        switch (dataType) {
            case CONTACT:
                str = mContext.getString(R.string.contact);
                break;
            case IMAGE:
                str = mContext.getString(R.string.image);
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
            case CALL:
                str = mContext.getString(R.string.call);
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
        }
        return str;
    }

    /**
     * Rows with nothing completed ignore taps. APP launches ApkManagerActivity by explicit class
     * name through mContext; every other type goes to DataTypeUtil.handleReceiveDataItemClick.
     */
    public void onItemClick(int position) {
        if (completedCountList.get(position) != 0) {
            DataType dataType = dataTpyeList.get(position);
            if (dataType == DataType.APP) {
                Intent intent = new Intent();
                intent.setClassName(mContext, ApkManagerActivity.class.getName());
                mContext.startActivity(intent);
            } else {
                DataTypeUtil.handleReceiveDataItemClick(mContext, dataType);
            }
        }
    }

    public final static class ListViewHodler {
        public TextView mTitle;
        public TextView mCount;
    }
}
