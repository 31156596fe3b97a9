/*
 * Maps a DataType to a new data-handling object: createProvider builds the DataProvider for file,
 * app and private kinds, and createSystemProvider builds the SystemDataSource for call, calendar,
 * SMS, contact and Wi-Fi kinds. The two switches overlap on CONTACT and PRIVATE_SMS and return a
 * different class from each. For those types, the method the caller picks decides which handler it
 * gets. A type not listed in a switch yields null. The record store and the data model are handed
 * out through their own static accessors.
 */
package com.obtatec.dataghost.data;

import com.obtatec.dataghost.data.app.AppDataHandler;
import com.obtatec.dataghost.data.app.AppSdDataHandler;
import com.obtatec.dataghost.data.db.record.RecordDao;
import com.obtatec.dataghost.data.db.record.RecordDaoImpl;
import com.obtatec.dataghost.data.items.CallsRingtoneProvider;
import com.obtatec.dataghost.data.items.DocProvider;
import com.obtatec.dataghost.data.items.ImageProvider;
import com.obtatec.dataghost.data.items.MusicProvider;
import com.obtatec.dataghost.data.items.SmsRingtoneProvider;
import com.obtatec.dataghost.data.items.VideoProvider;
import com.obtatec.dataghost.data.model.DataModel;
import com.obtatec.dataghost.data.model.DataModelImpl;
import com.obtatec.dataghost.data.ownApp.OwnAppProvider;
import com.obtatec.dataghost.data.ownApp.PrivateOwnAppProvider;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateAppListProvider;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateCallProvider;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateContactProvider;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateFileProvider;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateImageData;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateAppData;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateDataCollector;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateSmsData;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateSmsSource;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.systemdata.restore.CalendarProvider;
import com.obtatec.dataghost.data.systemdata.restore.CallDataSource;
import com.obtatec.dataghost.data.systemdata.restore.ContactDao;
import com.obtatec.dataghost.data.systemdata.restore.SmsDataSource;
import com.obtatec.dataghost.data.systemdata.restore.SystemDataManager;
import com.obtatec.dataghost.data.systemdata.restore.WifiDataSource;

public class DataFactory {

    /**
     * Builds a fresh instance on each call; for example DataType.IMAGE gives a new ImageProvider.
     * Any type without a case here, such as CALL or WIFI, falls out of the switch to the null
     * return, and a null dataType throws NullPointerException at the enum switch.
     */
    public static DataProvider createProvider(final DataType dataType) {
        switch (dataType) {
            case SMS_RINGTONE:
                return new SmsRingtoneProvider();
            case CALLS_RINGTONE:
                return new CallsRingtoneProvider();
            case APP:
                return new AppDataHandler();
            case APP_SD_DATA:
                return new AppSdDataHandler();
            case IMAGE:
                return new ImageProvider();
            case VIDEO:
                return new VideoProvider();
            case MUSIC:
                return new MusicProvider();
            case DOC:
                return new DocProvider();

            case OWNAPP:
                return new OwnAppProvider();
            case CONTACT:
                return new SystemDataManager();

            case PRIVATE_FILE:
                return new PrivateFileProvider();
            case PRIVATE_SMS:
                return new PrivateSmsSource();
            case PRIVATE_CALL:
                return new PrivateCallProvider();
            case PRIVATE_DATA:
                return new PrivateDataCollector();
            case PRIVATE_IMAGE:
                return new PrivateImageData();
            case PRIVATE_APP_LIST:
                return new PrivateAppListProvider();
            case PRIVATE_APP_DATA:
                return new PrivateAppData();
            case PRIVATE_OWNAPP:
                return new PrivateOwnAppProvider();
        }

        return null;
    }

    /**
     * Unlike createProvider, CALENDAR and WIFI come from getInstance rather than new, so repeated
     * calls may hand back the same object; the other cases construct one per call. Types like
     * IMAGE have no case and return null.
     */
    public static SystemDataSource createSystemProvider(final DataType dataType) {

        switch (dataType) {

            case CALL:
                return new CallDataSource();
            case CALENDAR:
                return CalendarProvider.getInstance();
            case SMS:
                return new SmsDataSource();
            case CONTACT:
                return new ContactDao();
            case PRIVATE_CONTACT:
                return new PrivateContactProvider();
            case PRIVATE_SMS:
                return new PrivateSmsData();
            case WIFI:
                return WifiDataSource.getInstance();
        }

        return null;
    }

    /**
     * Delegates to RecordDaoImpl.getInstance instead of constructing a store.
     */
    public static RecordDao getRecordStore() {
        return RecordDaoImpl.getInstance();
    }

    /**
     * Returns a new DataModelImpl on every call; nothing is cached.
     */
    public static DataModel createModel() {

        return new DataModelImpl();
    }

}
