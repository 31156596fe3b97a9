package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.net.Uri;
import android.provider.MediaStore;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Media store audio table on external storage; only the delete acts.
 */
public class AudioTask extends ProviderTask {

    @Override
    protected String getQuerySelection() {
        return null;
    }

    @Override
    protected Uri getURI() {
        return MediaStore.Audio.Media.getContentUri("external");
    }

    @Override
    protected ErModuleTpye getType() {
        return ErModuleTpye.MUSICS;
    }

    /**
     * Left empty: these files are counted by the storage scan of SdCardTask, so no result is
     * sent for this table.
     */
    @Override
    public void scan(TaskCallback callback) {
    }
}
