/*
 * Lists private images for transfer by querying the images URI from MediaProviderUris and turning
 * each row into a FileItem. The file path in the DATA column serves as both ID and path, and SIZE
 * gives the size. getCounter reruns the same query and counts the rows, so both see the same set.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.database.Cursor;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.data.privatedata.c.PrivateDataPaths;
import com.obtatec.dataghost.data.privatedata.c.SecretFileFilter;
import com.obtatec.dataghost.data.privatedata.privatemedia.MediaProviderUris;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateImageData extends PrivateDataBase {

    public PrivateImageData() {
        // Picks the secret and temp directories the base class uses when encrypting or decrypting
        // images.
        dataType = DataType.PRIVATE_IMAGE;
    }

    @Override
    public List<DataItem> loadItems(DataMarker marker) {
        // The marker is ignored; every call returns the whole list.
        return queryMediaStoreImages();
    }

    private List<DataItem> queryMediaStoreImages() {
        List<DataItem> datas = new ArrayList<DataItem>();
        Cursor cursor = null;
        try {
            // A null projection asks for all columns; a null cursor leaves the loop at once and
            // yields an empty list.
            cursor = DataGhostApp.getContext().getContentResolver().query(MediaProviderUris.IMAGES_URI, null, null, null, null);
            // The null check is repeated each pass, but only the first one matters, as the cursor
            // is not reassigned.
            while (null != cursor && cursor.moveToNext()) {
                FileItem item = new FileItem();
                // If DATA or SIZE is missing, getColumnIndex gives -1 and the read fails; the
                // catch then returns the rows already added.
                item.setID(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                item.setPath(cursor.getString(cursor
                    .getColumnIndex(MediaStore.MediaColumns.DATA)));
                item.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                datas.add(item);
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            // Closed in finally, so the cursor is released even after a failed read.
            if (cursor != null) {
                cursor.close();
            }
        }
        return datas;
    }
    
    private List<DataItem> scanSecretFolder() {
        ArrayList<DataItem> items = new ArrayList<DataItem>();
        try {
            scanDirectory(items, "/data/misc/gionee/secret");
        } catch (Exception e) {
            Logger.e(e);
        }
        return items;
    }

    private List<DataItem> scanDirectory(List<DataItem> items, String dir) {
        File file = new File(dir);
        File[] files = file.listFiles(new SecretFileFilter());
        if (files == null) {
            return items;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                scanDirectory(items, f.getAbsolutePath());
            } else {
                if (PrivateDataPaths.isImageFile(f.getName())) {
                    FileItem item = new FileItem();
                    item.setID(f.getAbsolutePath());
                    item.setPath(f.getAbsolutePath());
                    item.setSize(f.length());

                    items.add(item);
                }
            }
        }

        return items;
    }

    @Override
    public Counter getCounter() {
        Counter counter = new Counter();
        // Builds every item only to count them, so counting costs a full query.
        int count = queryMediaStoreImages().size();
        Logger.log("private images count = " + count);
        counter.setCount(count);
        return counter;
    }

}
