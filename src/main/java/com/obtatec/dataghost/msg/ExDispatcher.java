/*
 * Delivers a message synchronously to each listener registered for it in RegisterManager, in list
 * order. An exception from one listener is logged and the remaining listeners still receive the
 * message. The single-argument form passes a null argument.
 */
package com.obtatec.dataghost.msg;

import com.obtatec.dataghost.util.LogUtil;

import java.util.List;

public class ExDispatcher
{

	public static void dispatchMessage(Message2 msg)
	{
		dispatchMessage(msg, null);
	}

	public static void dispatchMessage(Message2 msg, Object arg)
	{
		List<MessageListener> listeners = RegisterManager.getInstance().getMessageListenersByMessage(msg);
		if (listeners != null && listeners.size() != 0)
		{
			for (MessageListener listener : listeners)
			{
				try
				{
					listener.onMessage(msg, arg);
				} catch (Exception e)
				{
					LogUtil.e(e);
				}
			}
		}
	}

}
