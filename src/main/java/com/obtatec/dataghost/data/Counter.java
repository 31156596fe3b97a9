/*
 * Holds one mutable int count, starting at zero, read and overwritten through its getter and
 * setter.
 */
package com.obtatec.dataghost.data;

/**
 * 报告数据提供者执行delete/load等动作的统计结果
 */
public class Counter {

    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(final int pCount) {
        count = pCount;
    }
}
