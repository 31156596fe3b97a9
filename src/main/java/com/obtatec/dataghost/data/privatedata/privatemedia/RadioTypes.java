/*
 * Holds the MIME item type for radio rows; the private constructor blocks instances.
 */
package com.obtatec.dataghost.data.privatedata.privatemedia;

public final class RadioTypes {
    public static final String RADIO_ITEM_TYPE = "vnd.android.cursor.item/radio";

    private RadioTypes() {
    }
}
