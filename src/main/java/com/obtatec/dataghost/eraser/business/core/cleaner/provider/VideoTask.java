package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.net.Uri;
import android.provider.MediaStore;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Media store video table on external storage, removed through the inherited delete that clears
 * every row.
 */
public class VideoTask extends ProviderTask {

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
        return ErModuleTpye.VIDEOS;
    }

    /**
     * Left empty, so no completion callback is ever sent for a query on this module.
     */
    @Override
    public void scan(TaskCallback processLenter) {
    }

}
