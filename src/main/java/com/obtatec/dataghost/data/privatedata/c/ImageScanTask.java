package com.obtatec.dataghost.data.privatedata.c;

import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every external MediaStore image path, encrypts them into the secret image directory,
 * then passes the produced paths to EncryptTaskStarter.
 */
final class ImageScanTask implements Runnable {
    @Override
    public void run() {
        Cursor cursor = null;
        int total = 0;
        List<String> allImagePaths = new ArrayList<String>();
        try {
            cursor = DataGhostApp.getInstance().getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID, Media.DATA, Media.SIZE },
                null, null, null);
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                total++;
                allImagePaths.add(cursor.getString(cursor.getColumnIndex(Media.DATA)));
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        PrivateFileCopier batch = new PrivateFileCopier();
        // Blocks until each image reports completion or an error.
        List<String> resultPaths = batch.encryptFiles(allImagePaths, PrivateDataPaths
            .getInstance().getSecretDir(DataType.PRIVATE_IMAGE));
        EncryptTaskStarter.start(resultPaths.toArray(new String[0]), null);
    }

}
