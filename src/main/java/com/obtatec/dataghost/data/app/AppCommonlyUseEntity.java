package com.obtatec.dataghost.data.app;

/**
 * 常用应用列表（app_commonlyuse_list_configuration.txt）中的一项：包名及其排序号
 */
public class AppCommonlyUseEntity {

    private String packageName;

    private int orderId;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
