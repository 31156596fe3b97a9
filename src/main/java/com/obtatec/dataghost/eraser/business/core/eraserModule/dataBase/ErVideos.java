package com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase;

import android.net.Uri;
import android.provider.MediaStore;

import com.obtatec.dataghost.eraser.business.core.Interface.ErIprocessLisenter;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Media store video table on external storage, removed through the inherited delete that clears
 * every row.
 */
public class ErVideos extends ErBaseDataBase {

    @Override
    protected String getQuerySelection() {
        return null;
    }

    @Override
    protected Uri getURI() {
        return MediaStore.Video.Media.getContentUri("external");
    }

    @Override
    protected ErModuleTpye getType() {
        return ErModuleTpye.CONTACT;
    }

    /**
     * Left empty, so no completion callback is ever sent for a query on this module.
     */
    @Override
    public void query(ErIprocessLisenter processLenter) {
    }

}
