/*
 * Lazily created singleton that maps each message to its listeners. Registration creates a
 * copy-on-write list the first time a message is seen and adds listeners in the given order. A
 * listener already present for that message is skipped and logged. Removal drops the given
 * listeners by equals. Lookup returns an empty list for a message that has no registrations.
 */
package com.obtatec.dataghost.msg;

import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理消息与消息处理器对应关系的注册类。
 */
public class RegisterManager
{

	private static RegisterManager		instance	= null;

	private Map<IMessage, List<MessageListener>>	listenersMap;

	private RegisterManager()
	{
		// The same map as MessageBus: a listener registered under either name gets the messages
		// posted on either. Copy-on-write lists let dispatch iterate while listeners are added or
		// removed.
		listenersMap = MessageBus.getInstance().getListenerMap();
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized RegisterManager getInstance()
	{
		if (instance == null)
		{
			instance = new RegisterManager();
		}
		return instance;
	}

	public void registerListeners(List<? extends IMessage> msgLists, List<MessageListener> listeners)
	{
		for (IMessage msg : msgLists)
		{
			if (listenersMap.get(msg) == null)
			{
				listenersMap.put(msg, new CopyOnWriteArrayList<MessageListener>());
			}
			for (MessageListener listener : listeners)
			{
				// The contains check means registering the same listener twice for one message
				// leaves a single entry.
				if (!listenersMap.get(msg).contains(listener))
				{
					listenersMap.get(msg).add(listener);
				} else
				{
					LogUtil.e("消息处理器" + listener + "已存在于消息" + msg + "的队列" + String.valueOf(listenersMap.get(msg)));
				}
			}
		}
	}

	public void registerListeners(List<? extends IMessage> msgLists, MessageListener... listeners)
	{
		registerListeners(msgLists, Arrays.asList(listeners));
	}

	/**
	 * 单个消息与多个消息处理器的注册。
	 */
	public void registerListeners(IMessage msg, MessageListener... listeners)
	{
		List<IMessage> msgLists = new ArrayList<IMessage>();
		msgLists.add(msg);
		registerListeners(msgLists, listeners);
	}

	public void removeListeners(List<? extends IMessage> msgLists, MessageListener... listeners)
	{
		for (IMessage msg : msgLists)
		{
			if (listenersMap.get(msg) != null)
			{
				// A message that was never registered is ignored. A message whose listeners are
				// all removed keeps its empty list in the map.
				listenersMap.get(msg).removeAll(Arrays.asList(listeners));
			}
		}
	}

	public List<MessageListener> getMessageListenersByMessage(IMessage msg)
	{
		// An unknown message gets a fresh empty list that is not stored. A known message gets the
		// map's own list, so a caller that changes it changes the registrations.
		return listenersMap.get(msg) == null ? new ArrayList<MessageListener>() : listenersMap.get(msg);
	}

}
