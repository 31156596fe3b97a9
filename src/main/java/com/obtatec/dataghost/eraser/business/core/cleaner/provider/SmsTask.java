package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.net.Uri;
import android.provider.Telephony;

import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Message task over every SMS the provider holds; a null filter counts every row.
 */
public class SmsTask extends ProviderTask {

    @Override
    protected String getQuerySelection() {
        return null;
    }

    @Override
    protected Uri getURI() {
        return Telephony.Sms.CONTENT_URI;
    }

    @Override
    protected ErModuleTpye getType() {
        return ErModuleTpye.SMS;
    }

}
