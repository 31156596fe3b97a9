package com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase;

import android.net.Uri;
import android.provider.MediaStore;

import com.obtatec.dataghost.eraser.business.core.Interface.ErIprocessLisenter;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Media store image table on external storage; deleting uses the inherited delete that removes
 * every row.
 */
public class ErImages extends ErBaseDataBase {

    @Override
    protected String getQuerySelection() {
        return null;
    }

    @Override
    protected Uri getURI() {
        return MediaStore.Images.Media.getContentUri("external");
    }

    @Override
    protected ErModuleTpye getType() {
        return ErModuleTpye.IMAGES;
    }

    /**
     * Left empty, so no completion callback is ever sent for a query on this module.
     */
    @Override
    public void query(ErIprocessLisenter processLenter) {
    }
}
