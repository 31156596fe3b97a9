/*
 * Base for fragment screens: onCreate fixes the setup order and subclasses fill in the steps,
 * while message-bus events are handed to a Handler. Listening runs only between onResume and
 * onPause, for the messages listed by getIMessages, and each resume ends with reFresh.
 */
package com.obtatec.dataghost.data.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;

import java.util.Arrays;

/**
 * 该类抽象了各个界面的共性部分。
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
        MessageListener {

    private Handler handler = new ActivityMessageHandler(this);

    protected void prepareData() {
    }

    protected void beforeSetContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        prepareData();
        // Runs after prepareData and calls getViews before setListeners and setContent, so both of
        // those find the views already looked up.
        initView();
        processAfterCreate();
    }

    private void initView() {
        getViews();
        setListeners();
        setContent();

    }

    /**
     * The default empty array registers nothing, so a subclass gets no messages unless it
     * overrides this.
     */
    protected Message2[] getIMessages() {
        return new Message2[0];
    }

    protected void processAfterCreate() {
    }

    protected void setContent() {

    }

    @Override
    protected void onResume() {
        MessageBus.getInstance().registerListeners(Arrays.asList(getIMessages()), this);
        super.onResume();
        reFresh();
    }

    @Override
    protected void onPause() {
        MessageBus.getInstance().removeListeners(Arrays.asList(getIMessages()), this);
        super.onPause();
    }

    protected void reFresh() {

    }

    @Override
    public void onMessage(Message2 msg, Object param) {
        // The bus message and its parameter travel as a two-element array in obj, with the message
        // first.
        Message message = new Message();
        message.obj = new Object[] {msg, param};
        // 转交给 handler 处理
        handler.sendMessage(message);
    }

    protected abstract int getContentView();

    protected abstract void getViews();

    protected abstract void setListeners();

    protected abstract void handleMessage(Message2 msg, Object param);

    public Handler getHandler() {
        return handler;
    }

}
