package com.obtatec.dataghost.data.ownApp;

import com.obtatec.dataghost.data.DataItem;

/**
 * An own app as the lists see it: its package, its kind and the size of its data.
 */
public interface OwnAppDataInfo extends DataItem {

    String getPackageName();

    OwnAppType getAppType();

    void setSize(long size);
}
