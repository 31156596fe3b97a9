/*
 * Lists non-image files from the media store as private file items. loadItems and getCounter both
 * run queryFiles, which reads the external media table for rows whose media_type is not 1 (images
 * in MediaStore). queryFiles drops directories and paths under a hidden segment, and wraps the
 * rest as FileItems keyed by path. A second, file-system route, scanSecretFolder with its
 * recursive scanDirectory, walks a fixed directory through SecretFileFilter and skips image names.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.privatedata.c.PrivateDataPaths;
import com.obtatec.dataghost.data.privatedata.c.SecretFileFilter;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.data.privatedata.privatemedia.MediaStoreUris;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateFileProvider extends PrivateDataBase {

    public PrivateFileProvider() {
        super();
        this.dataType = DataType.PRIVATE_FILE;
    }

    @Override
    public List<DataItem> loadItems(final DataMarker marker) {
        return queryFiles();
    }

    private List<DataItem> queryFiles() {
        List<DataItem> resources = new ArrayList<DataItem>();
        Cursor c = null;
        try {
            Uri uri = MediaStoreUris.getContentUri("external");
            // Only _id, _data and _size are fetched: _data holds the file path and _size the byte
            // count recorded by the media store, not one read from disk.
            c = DataGhostApp
                    .getInstance()
                    .getContentResolver()
                    .query(uri, new String[] { "_id", "_data", "_size" }, "media_type != 1", null, null);
            while (c != null && c.moveToNext()) {

                String path = c.getString(c.getColumnIndex("_data"));

                File file = new File(path);
                // Directories indexed by the media store are skipped. A path whose file no longer
                // exists is still kept, with the stored size.
                if (file.exists() && file.isDirectory()) {
                    Logger.d("file " + path+" is directory");
                    continue;
                }
                if (isHiddenPath(path)) {
                    // 过滤掉隐藏文件
                    continue;
                }

                FileItem ri = new FileItem();
                ri.setID(path);
                ri.setPath(path);
                ri.setSize(c.getLong(c.getColumnIndex("_size")));
                resources.add(ri);

            }

            return resources;

        } catch (Exception e) {
            Logger.e(e);
            // On any error the items gathered so far are returned, so the list may be partial.
            return resources;
        } finally {
            if (c != null) {
                // 关闭
                c.close();
            }
        }
    }

    private boolean isHiddenPath(String path) {
        // 路径中任一段以"."开头即视为隐藏文件
        String segments[] = path.split("/");
        for (String seg : segments) {
            if (seg.startsWith(".")) {
                return true;
            }
        }
        return false;
    }

    private List<DataItem> scanSecretFolder() {
        List<DataItem> resources = new ArrayList<DataItem>();
        try {
            // Errors anywhere in the walk are logged and whatever was collected is returned.
            scanDirectory(resources, "/data/misc/gionee/secret");
        } catch (Exception e) {
            Logger.e(e);
        }
        return resources;
    }

    private List<DataItem> scanDirectory(final List<DataItem> resources, final String root) {
        File rootFile = new File(root);
        File[] files = rootFile.listFiles(new SecretFileFilter());
        // listFiles returns null for a missing or unreadable directory, which ends this branch
        // without an error.
        if (files == null) {
            return resources;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are walked recursively into the same list, so the list is both
                // filled in place and returned.
                scanDirectory(resources, file.getAbsolutePath());
            } else {
                String path = file.getAbsolutePath();

                // Image files are skipped by name, in line with queryFiles, which also leaves
                // images out.
                if (PrivateDataPaths.isImageFile(file.getName())) {
                    // 跳过图片文件
                    continue;
                }
                FileItem ri = new FileItem();
                ri.setID(path);
                ri.setPath(path);
                ri.setSize(file.length());
                resources.add(ri);

            }
        }

        return resources;
    }

    @Override
    public Counter getCounter() {
        Counter c = new Counter();
        // The count comes from a full queryFiles run, so it costs as much as loading the items and
        // matches what loadItems would return at that moment.
        int count = queryFiles().size();
        Logger.d("private files count = " + count);
        c.setCount(count);
        return c;
    }
}
