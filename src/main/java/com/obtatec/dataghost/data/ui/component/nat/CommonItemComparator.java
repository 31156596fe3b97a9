package com.obtatec.dataghost.data.ui.component.nat;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.app.AppDataInfo;

import java.util.Comparator;

/**
 * Orders the common apps by the order id they carry from the common-app list.
 */
final class CommonItemComparator implements Comparator<DataItem> {
    final CommonAppListAdapter adapter;

    CommonItemComparator(CommonAppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(DataItem lhs, DataItem rhs) {
        int left = ((AppDataInfo) lhs).getOrderId();
        int right = ((AppDataInfo) rhs).getOrderId();
        return left < right ? -1 : (left == right ? 0 : 1);
    }
}
