package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.net.Uri;
import android.provider.MediaStore;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Media store file table on external storage; its query does nothing, so only the inherited delete
 * acts.
 */
public class FilesTask extends ProviderTask {

    @Override
    protected String getQuerySelection() {
        return null;
    }

    @Override
    protected Uri getURI() {
        return MediaStore.Files.getContentUri("external");
    }

    @Override
    protected ErModuleTpye getType() {
        return ErModuleTpye.FILES;
    }

    /**
     * Left empty, so no completion callback is ever sent for a query on this module.
     */
    @Override
    public void scan(TaskCallback processLenter) {
    }

}
