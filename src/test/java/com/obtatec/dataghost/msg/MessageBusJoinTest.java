package com.obtatec.dataghost.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MessageBus/MessageDispatcher and RegisterManager/ExDispatcher are one bus under two names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageBusJoinTest {

    private final List<Object> received = new ArrayList<Object>();

    private final MessageListener listener = new MessageListener() {
        @Override
        public void onMessage(Message2 iMessage, Object data) {
            received.add(iMessage);
            received.add(data);
        }
    };

    private final List<IMessage> messages = Collections.<IMessage>singletonList(DebugMessage.OWN_APP_RESTORE_FAILED);

    @After
    public void tearDown() {
        MessageBus.getInstance().removeListeners(messages, listener);
    }

    @Test
    public void postedOnMessageDispatcherReachesRegisterManagerListener() {
        RegisterManager.getInstance().registerListeners(messages, listener);

        MessageDispatcher.dispatch(DebugMessage.OWN_APP_RESTORE_FAILED, "payload");

        assertEquals(2, received.size());
        assertSame(DebugMessage.OWN_APP_RESTORE_FAILED, received.get(0));
        assertEquals("payload", received.get(1));
    }

    @Test
    public void postedOnExDispatcherReachesMessageBusListenerOnce() {
        MessageBus.getInstance().registerForMessage(DebugMessage.OWN_APP_RESTORE_FAILED, listener);
        // registering the same listener under the other name does not make it run twice
        RegisterManager.getInstance().registerListeners(DebugMessage.OWN_APP_RESTORE_FAILED, listener);

        ExDispatcher.dispatchMessage(DebugMessage.OWN_APP_RESTORE_FAILED, 7);

        assertEquals(2, received.size());
        assertEquals(7, received.get(1));
    }

    @Test
    public void removedOnRegisterManagerIsGoneFromMessageBus() {
        MessageBus.getInstance().registerForMessage(DebugMessage.OWN_APP_RESTORE_FAILED, listener);
        RegisterManager.getInstance().removeListeners(messages, listener);

        MessageDispatcher.post(DebugMessage.OWN_APP_RESTORE_FAILED);

        assertEquals(0, received.size());
    }
}
