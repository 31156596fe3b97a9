/*
 * Orders DataType values by their index in DataTypeLauncher.defaultDataTypeOrder(), which is
 * fetched once for each comparator instance.
 */
package com.obtatec.dataghost.exchange.launcher;

import com.obtatec.dataghost.data.DataType;

import java.util.Comparator;
import java.util.List;

final class DataTypeComparator implements Comparator<DataType> {
    private List<DataType> sortOrder = DataTypeLauncher.defaultDataTypeOrder();
    
    @Override
    public int compare(DataType t1, DataType t2) {
        // types missing from the default order sort last
        int order1 = sortOrder.indexOf(t1);
        if (order1 == -1) {
            // 1000 is above every index of the 26-entry list, so unlisted types tie with each
            // other.
            order1 = 1000;
        }
        int order2 = sortOrder.indexOf(t2);
        if (order2 == -1) {
            order2 = 1000;
        }
        return order1 - order2;
    }
}
