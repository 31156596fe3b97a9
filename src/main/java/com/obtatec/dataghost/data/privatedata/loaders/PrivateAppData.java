/*
 * Exposes the apps held in the encrypted space as transferable items, built from the encrypted
 * package infos. getCounter counts by building that same full list. createTransportItem tags
 * transports as private app data.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppDataHandler;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

import java.util.List;

public class PrivateAppData extends AppDataHandler {

    @Override
    public List<DataItem> loadItems(DataMarker marker) {
    	if(marker == null){
    		return loadAppDataItems();
    	}
    	// Any non-null marker yields null, so a caller paging with a marker gets nothing after the
    	// first call.
    	return null;    	
    }
    
	@Override
	protected FileTransportItem createTransportItem() {
		return new FileTransportItem("", DataType.PRIVATE_APP_DATA);
	}

	private List<DataItem> loadAppDataItems() {
		return buildAppDataInfos(EncryptSpaceUtils.getEncryptedPackageInfos());
	}
	
    @Override
    public Counter getCounter() {
    	Counter counter = new Counter();
    	List<DataItem> dataItems = loadAppDataItems();
        counter.setCount(dataItems.size());
        return counter;
    }

}
