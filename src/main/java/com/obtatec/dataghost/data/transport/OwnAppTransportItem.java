package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

/**
 * A file of an own app's data: besides the file it carries the app's package name and version
 * code and the place the file came from on the old phone, which the plugin on the new phone needs
 * to restore it.
 */
public class OwnAppTransportItem extends FileTransportItem {

    private String packageName;

    private long versionCode;

    private String originalPath;

    public OwnAppTransportItem() {
    }

    public OwnAppTransportItem(String path, DataType type) {
        super(path, type);
    }

    public OwnAppTransportItem(String path, DataType type, long size) {
        super(path, type, size);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
