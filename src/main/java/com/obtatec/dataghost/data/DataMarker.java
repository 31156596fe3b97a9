package com.obtatec.dataghost.data;

/**
 * DataProvider#loadItems方法根据DataMarker实现类，加载符合的数据项
 */
public interface DataMarker {

}
