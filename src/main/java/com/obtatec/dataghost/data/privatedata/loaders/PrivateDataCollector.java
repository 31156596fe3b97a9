/*
 * Adds up the counts of five private-data providers into one Counter. It loads, sends and removes
 * nothing itself: the other methods return null or false.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;

public class PrivateDataCollector implements DataProvider {

    private PrivateContactProvider callLogData = new PrivateContactProvider();
    private PrivateCallProvider contactData = new PrivateCallProvider();
    private PrivateSmsData smsData = new PrivateSmsData();
    private PrivateImageData imageData = new PrivateImageData();
    private PrivateFileProvider fileData = new PrivateFileProvider();

    @Override
    public Counter getCounter() {
        Counter counter = new Counter();
        // The first and third terms use countRecords with a null marker, the rest getCounter; the
        // image term runs a full MediaStore query and builds every item just to take the list
        // size.
        int count = callLogData.countRecords(null) + contactData.getCounter().getCount()
                + smsData.countRecords(null) + imageData.getCounter().getCount()
                + fileData.getCounter().getCount();

        counter.setCount(count);
        return counter;
    }

    @Override
    public List<DataItem> loadItems(DataMarker marker) {
        // Null, not an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public boolean removeItems(List<String> id, Object removeItem) {
        return false;
    }

    @Override
    public List<SendDataInfo> toSendData(List<DataItem> items)
            throws Exception {
        return null;
    }

    @Override
    public boolean removeItem(Object removeItem) {
        return false;
    }

	@Override
	public List<SendDataInfo> toSendDataBatch(List<DataItem> items)
			throws Exception {
		return null;
	}
}
