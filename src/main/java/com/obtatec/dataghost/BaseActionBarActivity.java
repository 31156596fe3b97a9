package com.obtatec.dataghost;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;

import java.util.Arrays;

/**
 * Base of the Pub screens: NatBaseActivity's create order and message handling on a plain
 * Activity with the platform action bar. Listeners for getIMessages are active only between
 * onResume and onPause; messages reach handleMessage on the main thread, followed by reFresh.
 */
public abstract class BaseActionBarActivity extends Activity implements MessageListener {

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object[] args = (Object[]) msg.obj;
            BaseActionBarActivity.this.handleMessage((Message2) args[0], args[1]);
            reFresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(getContentView());
        prepareData();
        initActionBar();
        getViews();
        setListeners();
        setContent();
        processAfterCreate();
    }

    protected void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (getTitleId() != 0) {
            actionBar.setTitle(getString(getTitleId()));
        }
    }

    /**
     * The action bar's back arrow runs the screen's action bar listener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActionBarClickListener().onClick(getWindow().getDecorView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * The action bar listener is one hook under five names; a screen overrides one of them and
     * the chain below reaches it. Without an override the arrow acts like the back key.
     */
    public View.OnClickListener getActionBarClickListener() {
        return getActionClickListener();
    }

    public View.OnClickListener getActionClickListener() {
        return createNaviClickListener();
    }

    public View.OnClickListener createNaviClickListener() {
        return getNavigationClickListener();
    }

    public View.OnClickListener getNavigationClickListener() {
        return createNavigationListener();
    }

    public View.OnClickListener createNavigationListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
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

    @Override
    public void onMessage(Message2 iMessage, Object data) {
        Message msg = handler.obtainMessage();
        msg.obj = new Object[] { iMessage, data };
        handler.sendMessage(msg);
    }

    public Handler getHandler() {
        return handler;
    }

    protected void beforeSetContentView() {
    }

    protected void prepareData() {
    }

    protected void getViews() {
    }

    protected void setListeners() {
    }

    protected void setContent() {
    }

    protected void processAfterCreate() {
    }

    protected void reFresh() {
    }

    protected IMessage[] getIMessages() {
        return new IMessage[] {};
    }

    public int getTitleId() {
        return 0;
    }

    protected abstract int getContentView();

    protected abstract void handleMessage(Message2 message, Object data);
}
