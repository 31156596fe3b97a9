package com.obtatec.dataghost.data.ui.component;

//列表全选监听器接口
public interface SelectAllListener {
    //设置全选、反选 在activity中做监听
    void setAllCheckBox(boolean isChecked);
}
