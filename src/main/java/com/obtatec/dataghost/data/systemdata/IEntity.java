package com.obtatec.dataghost.data.systemdata;

/**
 * 注意：实现此接口，并不是要保证手机中数据的记录id与接收端中记录id相同。而是，我们保存手机中各个数据id，不是存entity编号的集合，
 * 而是存记录内容的摘要数值的集合 （整条记录内容的摘要数值，而不是单个字段内容的摘要数值），
 * 然后在接收端中扫描各个记录时逐条对比摘要数值，如果数值相同，那么无论其id的具体数值是多少，都不要重新插入该数据。
 * 只有摘要数值在保存将list中全部未出现过时（非全字段重复的新数据），才保存进去。
 * 
 */
public interface IEntity {
    /**
     * <p>
     * 如果entity中有id这样的字段，那么在涉及entity之间的比较时，该id字段不参与计算
     * <p>
     * 
     * @return 数据的md5数值
     */
    String computeFullMD5Value();
}
