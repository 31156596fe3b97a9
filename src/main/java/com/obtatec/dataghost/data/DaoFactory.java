/*
 * Maps a DataType to the object that reads that kind of data. getDao covers media, app, ringtone,
 * own-app and most private types, and it builds a new instance on each call. getSystemDataDao
 * covers the types read from system databases; it builds fresh instances except for WIFI and
 * CALENDAR, which come from their getInstance methods. A type that is not listed in a method's
 * switch returns null, so callers must use the method that matches the type.
 */
package com.obtatec.dataghost.data;

import com.obtatec.dataghost.data.app.AppDaoImpl;
import com.obtatec.dataghost.data.db.record.RecordDao;
import com.obtatec.dataghost.data.db.record.RecordDaoImpl;
import com.obtatec.dataghost.data.items.CallsRingToneDaoImpl;
import com.obtatec.dataghost.data.items.DocDaoImpl;
import com.obtatec.dataghost.data.items.ImageDaoImpl;
import com.obtatec.dataghost.data.items.MusicDaoImpl;
import com.obtatec.dataghost.data.items.SmsRingToneDaoImpl;
import com.obtatec.dataghost.data.items.VideoDaoImpl;
import com.obtatec.dataghost.data.model.ISelectedData;
import com.obtatec.dataghost.data.model.SelectedDataImpl;
import com.obtatec.dataghost.data.ownApp.OwnAppDaoImpl;
import com.obtatec.dataghost.data.ownApp.PrivateOwnAppDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateAllCallDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateAllDataDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateAppDataDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateAppListDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateContactDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateFileDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateImageDaoImpl;
import com.obtatec.dataghost.data.privatedata.impl.PrivateSmsDaoImpl;
import com.obtatec.dataghost.data.systemdata.SystemDataDao;
import com.obtatec.dataghost.data.systemdata.impl.CalendarDaoImpl;
import com.obtatec.dataghost.data.systemdata.impl.CallDaoImpl;
import com.obtatec.dataghost.data.systemdata.impl.ContactDaoImpl;
import com.obtatec.dataghost.data.systemdata.impl.SmsDaoImpl;
import com.obtatec.dataghost.data.systemdata.impl.WifiDaoImpl;

public class DaoFactory {

    /**
     * @return 获取数据类型的持有类，从各个来源获取数据
     */
    public static IDao getDao(DataType dataType) {
        IDao result;

        // A null dataType throws NullPointerException here, because switching on a null enum does
        // so.
        switch (dataType) {
            case IMAGE:
                result = new ImageDaoImpl();
                break;
            case VIDEO:
                result = new VideoDaoImpl();
                break;
            case APP:
                result = new AppDaoImpl();
                break;
            case MUSIC:
                result = new MusicDaoImpl();
                break;
            case DOC:
                result = new DocDaoImpl();
                break;
            case CALLS_RINGTONE:
                result = new CallsRingToneDaoImpl();
                break;
            case SMS_RINGTONE:
                result = new SmsRingToneDaoImpl();
                break;
            // PRIVATE_CALL is served here rather than by getSystemDataDao, which agrees with its
            // isSystemData flag of false in DataType.
            case PRIVATE_CALL:
                result = new PrivateAllCallDaoImpl();
                break;
            case PRIVATE_IMAGE:
                result = new PrivateImageDaoImpl();
                break;
            case PRIVATE_FILE:
                result = new PrivateFileDaoImpl();
                break;
            case PRIVATE_APP_LIST:
                result = new PrivateAppListDaoImpl();
                break;
            case PRIVATE_APP_DATA:
                result = new PrivateAppDataDaoImpl();
                break;
            case PRIVATE_DATA:
                result = new PrivateAllDataDaoImpl();
                break;
            case OWNAPP:
                result = new OwnAppDaoImpl();
                break;
            case PRIVATE_OWNAPP:
                result = new PrivateOwnAppDaoImpl();
                break;
            // Reached for APP_SD_DATA, RINGTONE, PRIVATE_APP, File, OTHERS and every type that
            // getSystemDataDao handles; for example, getDao(CONTACT) returns null.
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * @return 获取数据类型的持有类，从系统数据库获取数据
     */
    public static SystemDataDao getSystemDataDao(DataType dataType) {
        SystemDataDao result;

        switch (dataType) {
            case CONTACT:
                result = new ContactDaoImpl();
                break;
            case CALL:
                result = new CallDaoImpl();
                break;
            case SMS:
                result = new SmsDaoImpl();
                break;
            case WIFI:
                // WIFI and CALENDAR come from getInstance instead of a new object, unlike the
                // other cases here.
                result = WifiDaoImpl.getInstance();
                break;
            case CALENDAR:
                result = CalendarDaoImpl.getInstance();
                break;
            // PRIVATE_CONTACT and PRIVATE_SMS are the private types with isSystemData true, so
            // they come from this method.
            case PRIVATE_CONTACT:
                result = new PrivateContactDaoImpl();
                break;
            case PRIVATE_SMS:
                result = new PrivateSmsDaoImpl();
                break;
            // Reached for every type that getDao handles and for the unmapped ones; for example,
            // getSystemDataDao(IMAGE) returns null.
            default:
                result = null;
                break;
        }

        return result;
    }

    /**
     * Returns whatever RecordDaoImpl.getInstance gives, with no per-call construction here.
     */
    public static RecordDao getRecordDao() {
        return RecordDaoImpl.getInstance();
    }

    /**
     * Builds a new selection object on each call, so callers do not share selection state through
     * this method.
     */
    public static ISelectedData getSelectedData() {
        return new SelectedDataImpl();
    }

}
