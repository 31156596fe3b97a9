/*
 * Points the contact data DAO at the contacts provider's "data_all" path and tags its data as
 * PRIVATE_CONTACT with the ID "private_contact".
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.net.Uri;
import android.provider.ContactsContract;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.impl.ContactDataDaoImpl;

public class PrivateContactDaoDaoImpl extends ContactDataDaoImpl {

    @Override
    protected Uri getReadContentUri() {
        // Only reads are redirected; writes keep whatever URI ContactDataDaoImpl uses.
        return Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "data_all");
    }

    @Override
    public DataType getDataType() {
        return DataType.PRIVATE_CONTACT;
    }

    @Override
    public Object getID() {
        return "private_contact";
    }
}
