/*
 * Provides the shared lifecycle for these selection screens. onCreate runs subclass hooks in a
 * fixed order: pre-content setup, content view, data preparation, view lookup, listeners, content,
 * post-create work and then colour theming. onResume and onPause subscribe and unsubscribe the
 * message types returned by getIMessages. Bus messages arriving through onMessage are packed into
 * a Handler message, which calls the subclass handleMessage and then reFresh.
 */
package com.obtatec.dataghost.data.ui.nat;

import amigoui.app.AmigoActivity;
import amigoui.changecolors.ChameleonColorManager;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.Window;

import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.util.ActivityHelper;

import java.util.Arrays;

public abstract class NatBaseFragmentActivity extends AmigoActivity implements MessageListener {

    protected ActionBar mActionBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.onActivityCreated(this);

        beforeSetContentView();
        // The no-title feature has to be requested before setContentView, so beforeSetContentView
        // is the last hook that can adjust the window ahead of the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        prepareData();
        initView();
        processAfterCreate();
        // Theming runs after initView, so addChameleonColor overrides can look up views in the
        // inflated layout.
        ChameleonColorManager.getInstance().onCreate(this);
        if (ChameleonColorManager.isNeedChangeColor()) {
            addChameleonColor();
        }
    }

    protected void prepareData() {
    }

    protected void beforeSetContentView() {
    }

    public void addChameleonColor() {
    }

    /**
     * Built with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that constructs the activity, and handleMessage runs there whichever
     * thread called onMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Unpacks the two-element array built in onMessage: index 0 is the message type and
            // index 1 is its payload.
            final Object[] objs = (Object[])msg.obj;
            NatBaseFragmentActivity.this.handleMessage((Message2) objs[0], objs[1]);
            reFresh();
        }
    };

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBack();
            break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    private void onBack() {
        finish();
    }

    private void initView() {
        getViews();
        setListeners();
        setContent();
    }

    /**
     * Empty by default, so a subclass that does not override this registers for no bus messages.
     */
    protected Message2[] getIMessages() {
        return new Message2[] {};
    }

    protected abstract int getContentView();
    protected abstract void getViews();
    protected void setContent() {
    }
    protected abstract void setListeners();
    protected void processAfterCreate() {
    }
    protected abstract void handleMessage(Message2 message, Object obj);

    /*
     * 如果重写Activity的 onStart(), onPause() 和 onResume() 生命周期方法，务必在其中调用超类的实现
     */
    @Override
    protected void onResume() {
        // Registration covers only the span from resume to pause and is undone in onPause with the
        // same message list.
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
    public void onMessage(final Message2 message, final Object obj) {
        final Message msg = new Message();
        msg.obj = new Object[] {
            message, obj};
        handler.sendMessage(msg);
    }

    public Handler getHandler() {
        return handler;
    }

    /*
     * 每次获取资源时都将配置重置为默认配置
     */
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        final Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // Every call replaces the current configuration with the defaults, so a user font scale of
        // 1.3, for example, is reset to 1.0 before the resources are returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChameleonColorManager.getInstance().onDestroy(this);
    }

}
