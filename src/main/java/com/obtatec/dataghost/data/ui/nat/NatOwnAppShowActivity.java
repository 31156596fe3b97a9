/*
 * Picker screen for own-app data. Instead of the parent's load task, it starts a plugin refresh
 * and a background thread that waits three seconds, preloads the data and posts
 * INIT_DATA_COMPLETE. A non-cancelable progress dialog covers the wait. When that message arrives,
 * handleMessage closes the dialog and the parent adds a single app-item fragment filtered by the
 * key ownapp.
 */
package com.obtatec.dataghost.data.ui.nat;

import amigoui.app.AmigoProgressDialog;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.loader.DataPreloader;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.ui.component.nat.NatOwnAppItemFragment;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageDispatcher;

public class NatOwnAppShowActivity extends NatFileShowActivity {
    private AmigoProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown after super.onCreate, by which point prepareData has already started the loader
        // thread.
        showProgressDialog();
    }
    
    @Override
    protected void prepareData() {
        OwnAppDataHandler.getInstance().startPluginRefresh();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interruption is only logged, and loading still goes ahead.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                DataPreloader.loadData(getDataType());
                MessageDispatcher.post(DataMessage.INIT_DATA_COMPLETE);
            }
        }).start();
    }
    
    @Override
    protected void handleMessage(final Message2 message, final Object obj) {
        if (message == DataMessage.INIT_DATA_COMPLETE) {
            cancelProgressDialog();
        }
        // The parent call then adds the fragment for this message.
        super.handleMessage(message, obj);
    }
    
    @Override
    protected void addFragment() {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final NatOwnAppItemFragment newFragment = new NatOwnAppItemFragment();
        newFragment.setDataType(getDataType());
        // This fragment is added in place of the directory fragment, so own apps are listed at
        // once without a directory step.
        newFragment.setFilterKey("ownapp");

        transaction.add(R.id.fragment_show, newFragment);
        transaction.commit();
    }
    
    @Override
    protected DataType getDataType() {
        return DataType.OWNAPP;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.select) + getString(R.string.app);
    }
    
    @Override
    protected String getItemsSelecteText() {
        return getString(R.string.select_app_prompt) + getString(R.string.total_number);
    }
    
    private void showProgressDialog() {
        // The dialog is built once and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new AmigoProgressDialog(this, 7);
            mProgressDialog.setMessage(getString(R.string.loading_data_please_wait));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }
    
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }
}
