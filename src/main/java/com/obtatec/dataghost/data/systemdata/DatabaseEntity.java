package com.obtatec.dataghost.data.systemdata;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 系统数据库记录实体的基类。id 为记录在本机数据库中的编号，不参与摘要计算；
 * 子类的字段名即两台手机之间交换的备份文件格式。
 */
public abstract class DatabaseEntity implements IEntity, Md5Hashable, Serializable {

    private static final long serialVersionUID = 1L;

    protected long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return 写入系统数据库时使用的列值
     */
    public abstract ContentValues buildContentValues();
}
