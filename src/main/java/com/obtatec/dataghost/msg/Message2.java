package com.obtatec.dataghost.msg;

/**
 * 消息标记接口。IMessage 是同一个标记的旧名：每个消息枚举也是 IMessage，两个名字的总线是同一个。
 */
public interface Message2 extends IMessage {
    // just a marker
}
