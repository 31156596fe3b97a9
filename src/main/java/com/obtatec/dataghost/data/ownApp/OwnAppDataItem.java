/*
 * Mutable own-app list entry, built by OwnAppProvider, whose identity is the package name and
 * whose display text is the label. Path, size, app type and version code are filled in through
 * setters.
 */
package com.obtatec.dataghost.data.ownApp;

import com.obtatec.dataghost.data.DataItem;

public class OwnAppDataItem implements OwnAppDataInfo {

    private String packageName;
    private String label;
    private String description;
    private OwnAppType appType;
    private String path;
    private long size;
    private long versionCode;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public OwnAppType getAppType() {
        return appType;
    }

    public void setAppType(OwnAppType appType) {
        this.appType = appType;
    }

    /**
     * The id is the package name, so two items for the same package share an id.
     */
    @Override
    public Object getID() {
        return packageName;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * Every item reports the same fixed name, whatever its package.
     */
    @Override
    public String getName() {
        return "ownapp";
    }

    /**
     * The label has no getter of its own and is read only through this method.
     */
    @Override
    public String getDisplayName() {
        return label;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
