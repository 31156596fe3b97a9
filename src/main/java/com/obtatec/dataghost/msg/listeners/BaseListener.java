package com.obtatec.dataghost.msg.listeners;

import com.obtatec.dataghost.msg.IMessage;

/**
 * 消息监听者父类
 * 所有需要添加到消息管理器的监听者必须继承这个类
 * 
 */
public abstract class BaseListener {
	/**
	 * 获得当前监听者监听的消息
	 * @return
	 */
	public abstract IMessage[] getMessages();
}
