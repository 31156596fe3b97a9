/*
 * Holds the process-wide map from each message to its listeners; the synchronized getInstance
 * creates it on first use. registerForMessage and registerListeners both end in addListeners,
 * while removeListeners and getListeners use the same ConcurrentHashMap. MessageDispatcher
 * delivers messages by calling getListeners. Each message's listeners are kept in a
 * CopyOnWriteArrayList, so a dispatch loop works on a snapshot while other code registers or
 * removes listeners.
 */
package com.obtatec.dataghost.msg;

import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {

    private static MessageBus instance = null;
    private Map<IMessage, List<MessageListener>> listeners = new ConcurrentHashMap<IMessage, List<MessageListener>>();

    private MessageBus() {
    }
    
    public static synchronized MessageBus getInstance() {
        if (instance == null) {
            instance = new MessageBus();
        }

        return instance;
    }
    
    /**
     * 注册消息监听器
     */
    public void addListeners(List<? extends IMessage> iMessages, List<MessageListener> messageListeners) {
        // The list is created the first time a message is used. A listener already in that
        // message's list (by equals) is logged, not added again: registering a, then a and b, for
        // X leaves [a, b].
        for (IMessage iMessage : iMessages) {
            if (listeners.get(iMessage) == null) {
                listeners.put(iMessage, new CopyOnWriteArrayList<MessageListener>());
            }
            for (MessageListener messageListener : messageListeners) {
            	if(!listeners.get(iMessage).contains(messageListener)){
            		listeners.get(iMessage).add(messageListener);
            	} else {
            		Logger.warn("消息处理器" + messageListener + "已存在于消息" + iMessage + "的队列" + listeners.get(iMessage));
            	}
            }
        }
    }

    public void registerListeners(List<? extends IMessage> iMessages, MessageListener... messageListener) {
        addListeners(iMessages, Arrays.asList(messageListener));
    }

    public void registerForMessage(IMessage iMessage, MessageListener... messageListener) { 
        ArrayList<IMessage> iMessages = new ArrayList<IMessage>();
        iMessages.add(iMessage);
        registerListeners(iMessages, messageListener);
    }

    /**
     * Messages that were never registered are skipped, and a list that becomes empty stays in the
     * map.
     */
    public void removeListeners(List<? extends IMessage> iMessages, MessageListener... messageListener) {
        for (IMessage iMessage : iMessages) {
            if (listeners.get(iMessage) != null) {
                listeners.get(iMessage).removeAll(Arrays.asList(messageListener));
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the bus; an unknown
     * message gets a new empty list.
     */
    public List<MessageListener> getListeners(IMessage iMessage) {
        if (listeners.get(iMessage) == null) {
            return new ArrayList<MessageListener>();
        }
        return listeners.get(iMessage);
    }

    /**
     * The map itself, shared with RegisterManager so both names register on one bus.
     */
    Map<IMessage, List<MessageListener>> getListenerMap() {
        return listeners;
    }

}
