/*
 * Base fragment that listens to the MessageBus only while resumed. onResume registers for the
 * messages from getIMessages and then calls reFresh, and onPause removes the same list. onMessage
 * does no work itself: it forwards each message and its payload to the handler built in the
 * constructor.
 */
package com.obtatec.dataghost.data.ui.component;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;

import java.util.Arrays;

public class BaseFragment extends Fragment implements MessageListener {
	private Handler handler;
	
	public BaseFragment() {
		this.handler = new MessageHandler(this);
	}
	
	protected Message2[] getIMessages() {
		return new Message2[0];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// getIMessages is called again on each resume and pause, so it must return the same set
		// both times for removeListeners to match this registration.
		MessageBus.getInstance().registerListeners(Arrays.asList(getIMessages()), this);
		reFresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MessageBus.getInstance().removeListeners(Arrays.asList(getIMessages()), this);
	}

	protected void reFresh() {
	}

	@Override
	public void onMessage(Message2 iMessage, Object object) {
		Message message = new Message();
		// Index 0 holds the message and index 1 the payload; code that reads obj depends on this
		// order.
		message.obj = new Object[] { iMessage, object };
		handler.sendMessage(message);
	}

	protected void handleMessage(Message2 iMessage, Object object) {
	}
	
	public Handler getHandler() {
		return handler;
	}
}
