package com.obtatec.dataghost.data.app;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用在SD卡中的数据目录配置（app_configuration.txt 中的一项）：包名及其数据目录（相对外部存储根目录）
 */
public class SdDataEntity {

    private String packageName;

    private List<String> paths = new ArrayList<String>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public String toString() {
        return "SdDataEntity [packageName=" + packageName + ", paths=" + paths + "]";
    }
}
