package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.net.Uri;
import android.provider.ContactsContract;

import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Contacts module working on raw contact rows rather than aggregated contacts.
 */
public class ContactsTask extends ProviderTask {

    @Override
    protected String getQuerySelection() {
        // Skips raw contacts already marked deleted, so rows waiting to be purged are not counted.
        return ContactsContract.RawContacts.DELETED + " = 0";
    }

    @Override
    protected Uri getURI() {
        return ContactsContract.RawContacts.CONTENT_URI;
    }

    @Override
    protected ErModuleTpye getType() {
        return ErModuleTpye.CONTACT;

    }

}
