package com.obtatec.dataghost.msg;

/**
 * 消息标记接口
 */
public interface Message2 {
    // just a marker
}
