/*
 * Serializable record of one own app: its package name, a list of OwnAppPath entries, source and
 * target version codes and a description, with getters, setters and a string form.
 */
package com.obtatec.dataghost.data.ownApp;

import java.io.Serializable;
import java.util.List;

/** 
 * 自有应用实体类
 */

public class OwnAppEntity implements Serializable {

    private String packageName;
    private List<OwnAppPath> pathlist;
    /**
     * Both version codes start at 0; this explicit initializer gives the same value that
     * versionCode_tar gets by default.
     */
    private long versionCode_src = 0;
    private long versionCode_tar;
    private String description;

    public OwnAppEntity() {
    }

    public OwnAppEntity(String packageName) {
        super();
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<OwnAppPath> getPathlist() {
        return pathlist;
    }

    public void setPathlist(List<OwnAppPath> pathlist) {
        this.pathlist = pathlist;
    }

    public long getVersionCode_src() {
        return versionCode_src;
    }

    public void setVersionCode_src(long versionCode_src) {
        this.versionCode_src = versionCode_src;
    }

    public long getVersionCode_tar() {
        return versionCode_tar;
    }

    public void setVersionCode_tar(long versionCode_tar) {
        this.versionCode_tar = versionCode_tar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * pathlist is printed through the list's toString, and OwnAppPath has no toString of its own,
     * so its entries show as class name and hash.
     */
    @Override
    public String toString() {
        return "OwnAppEntity [packageName=" + packageName + ", versionCode_src=" + versionCode_src
                + ", versionCode_tar=" + versionCode_tar + ", description=" + description   
                + ", pathlist=" + pathlist + "]";
    }

}
