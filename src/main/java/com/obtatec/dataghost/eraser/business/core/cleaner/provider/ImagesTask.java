package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.net.Uri;
import android.provider.MediaStore;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Media store image table on external storage; deleting uses the inherited delete that removes
 * every row.
 */
public class ImagesTask extends ProviderTask {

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
    public void scan(TaskCallback processLenter) {
    }
}
