/*
 * DataItem for one file under an app's external-storage folder, identified by its full path and
 * grouped under its package name.
 */
package com.obtatec.dataghost.data.app;

import com.obtatec.dataghost.data.DataItem;

public class AppSdFile implements DataItem {
    private String path;
    private String packageName;

    /***
     * 构造器
     * @param path  应用程序文件全路径
     * @param packageName
     */
    public AppSdFile(String path, String packageName) {
        super();
        this.path = path;
        this.packageName = packageName;
    }

    @Override
    public Object getID() {
        return path;
    }

    @Override
    public long getSize() {
        // Size is always reported as 0.
        return 0;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getDescription() {
        // "/sd/dir/photo.jpg" gives "photo". For "/sd/dir.v2/file" the last dot comes before the
        // name, so the end moves to the path length and the result is "file".
        int nameFirstIndex = path.lastIndexOf("/") + 1;
        int nameLastIndex = path.lastIndexOf(".");
        if (nameLastIndex < nameFirstIndex) {
            nameLastIndex = path.length();
        }
        return path.substring(nameFirstIndex, nameLastIndex);
    }

    @Override
    public String getName() {
        // Returns the package name, which DataPreloader.buildDataMap uses as the grouping key.
        return packageName;
    }

}
