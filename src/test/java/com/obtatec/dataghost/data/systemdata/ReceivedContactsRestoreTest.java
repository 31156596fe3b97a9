package com.obtatec.dataghost.data.systemdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.exchange.mgr.RecoverManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceivedContactsRestoreTest {

    private FakeContactsProvider contacts;

    @After
    public void clearModels() {
        ModelRegistry.clearAll();
    }

    private void add(android.net.Uri table, Object... pairs) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        contacts.table(table).add(row);
    }

    private ContentValues dataRow(String mimeType) {
        for (ContentValues row : contacts.table(Data.CONTENT_URI)) {
            if (mimeType.equals(row.getAsString(Data.MIMETYPE))) {
                return row;
            }
        }
        throw new AssertionError("no " + mimeType);
    }

    @Test
    public void contactsAndTheirGroupArriveOnTheNewPhone() throws Exception {
        contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // the old phone: Ann in the group "Family"
        add(Groups.CONTENT_URI, Groups._ID, 7, Groups.TITLE, "Family");
        add(RawContacts.CONTENT_URI, RawContacts._ID, 1);
        add(Data.CONTENT_URI, Data.RAW_CONTACT_ID, 1, Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE, Data.DATA1, "Ann Lee");
        add(Data.CONTENT_URI, Data.RAW_CONTACT_ID, 1, Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE, Data.DATA1, "10086");
        add(Data.CONTENT_URI, Data.RAW_CONTACT_ID, 1, Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE, Data.DATA1, 7);

        // the sender writes the contact files, the receiver gets them as one CONTACT package
        List<SendDataInfo> sent = DataFactory.createProvider(DataType.CONTACT).toSendDataBatch(null);
        TransportPackage received = new TransportPackage(DataType.CONTACT);
        for (SendDataInfo info : sent) {
            FileTransportItem item = new FileTransportItem(info.getPath(), DataType.CONTACT);
            item.setReceivePath(info.getPath());
            received.addTransportItem(item);
        }
        assertEquals(2, received.getTransportItemList().size());

        // the new phone has no contacts yet
        contacts.tables.clear();
        RecoverManager.getInstance().recoverPackage(received);

        List<ContentValues> groups = contacts.table(Groups.CONTENT_URI);
        assertEquals(1, groups.size());
        assertEquals("Family", groups.get(0).getAsString(Groups.TITLE));
        List<ContentValues> rawContacts = contacts.table(RawContacts.CONTENT_URI);
        assertEquals(1, rawContacts.size());
        String contactId = rawContacts.get(0).getAsString(RawContacts._ID);
        assertEquals("Ann Lee", dataRow(StructuredName.CONTENT_ITEM_TYPE).getAsString(Data.DATA1));
        assertEquals(contactId, dataRow(Phone.CONTENT_ITEM_TYPE).getAsString(Data.RAW_CONTACT_ID));
        // the membership points at the group's id on this phone
        assertEquals(groups.get(0).getAsString(Groups._ID), dataRow(GroupMembership.CONTENT_ITEM_TYPE).getAsString(Data.DATA1));
        // the received temp files are removed once restored
        for (SendDataInfo info : sent) {
            assertFalse(new File(info.getPath()).exists());
        }
    }

    @Test
    public void aFavouriteContactStaysAFavourite() throws Exception {
        contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        add(RawContacts.CONTENT_URI, RawContacts._ID, 1, RawContacts.STARRED, 1);
        add(Data.CONTENT_URI, Data.RAW_CONTACT_ID, 1, Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE, Data.DATA1, "Ann Lee");

        TransportPackage received = new TransportPackage(DataType.CONTACT);
        for (SendDataInfo info : DataFactory.createProvider(DataType.CONTACT).toSendDataBatch(null)) {
            FileTransportItem item = new FileTransportItem(info.getPath(), DataType.CONTACT);
            item.setReceivePath(info.getPath());
            received.addTransportItem(item);
        }
        contacts.tables.clear();
        RecoverManager.getInstance().recoverPackage(received);

        assertEquals("1", contacts.table(RawContacts.CONTENT_URI).get(0).getAsString(RawContacts.STARRED));
    }
}
