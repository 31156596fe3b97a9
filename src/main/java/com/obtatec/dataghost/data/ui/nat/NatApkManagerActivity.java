package com.obtatec.dataghost.data.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoCheckBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.component.UICallBack;
import com.obtatec.dataghost.data.ui.component.nat.NatApkListAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * 已接收的应用：安装、编辑模式下多选删除
 */
public class NatApkManagerActivity extends NatBaseActivity implements UICallBack {
    NatApkListAdapter apkAdapter;
    private ListView apkListView;
    private View noDataPrompt;
    private View optionView;
    private AmigoButton editButton;
    private AmigoButton deleteButton;
    private AmigoCheckBox allCheckBox;

    @Override
    protected int getContentView() {
        return R.layout.nat_apk_manager_activity;
    }

    @Override
    protected int getTitleId() {
        return R.string.receive_apk;
    }

    @Override
    protected void getViews() {
        apkListView = (ListView) findViewById(R.id.apk_listview);
        apkAdapter = new NatApkListAdapter(this, this);
        apkListView.setAdapter(apkAdapter);
        noDataPrompt = findViewById(R.id.no_data_prompt);
        optionView = findViewById(R.id.opt_view);
        editButton = (AmigoButton) findViewById(R.id.edit_view);
        deleteButton = (AmigoButton) findViewById(R.id.delete_view);
        allCheckBox = (AmigoCheckBox) findViewById(R.id.select_cb);
    }

    @Override
    protected void setListeners() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(true);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apkAdapter.setAllItemSelected(allCheckBox.isChecked());
                apkAdapter.notifyDataSetChanged();
            }
        });
    }

    private void confirmDelete() {
        if (CommonUtil.isRapidRepeatCall()) {
            return;
        }
        // Deletion waits for the list to load, and needs at least one selected APK.
        if (apkAdapter.isRefreshingData()) {
            Toast.makeText(this, R.string.loading_data_please_wait, Toast.LENGTH_SHORT).show();
            return;
        }
        if (apkAdapter.getSelectedApkCount() == 0) {
            Toast.makeText(this, R.string.please_select_items, Toast.LENGTH_SHORT).show();
            return;
        }
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setMessage(R.string.delete_apks_prompt);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                apkAdapter.deleteSelectedItems();
                setEditMode(false);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    @Override
    protected void handleMessage(Message2 msg, Object param) {
        // REFRESH_APK_MANAGER_ACTIVITY needs nothing here: reFresh follows every message.
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { DataMessage.REFRESH_APK_MANAGER_ACTIVITY };
    }

    @Override
    public void setAllCheckBox(boolean checked) {
        allCheckBox.setChecked(checked);
    }

    @Override
    protected void reFresh() {
        // The manager appends on each load, so the old list is dropped first.
        apkAdapter.clearRecords();
        apkAdapter.refresh();
        refreshViews();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; a second back closes the screen.
        if (apkAdapter.isEditMode()) {
            setEditMode(false);
        } else {
            finish();
        }
    }

    final void setEditMode(boolean editMode) {
        apkAdapter.setEditMode(editMode);
        if (!editMode) {
            apkAdapter.setAllItemSelected(false);
            allCheckBox.setChecked(false);
        }
        refreshViews();
    }

    private void refreshViews() {
        boolean hasFiles = apkAdapter.getReceiveApkCount() != 0;
        boolean editMode = apkAdapter.isEditMode();
        apkListView.setVisibility(hasFiles ? View.VISIBLE : View.GONE);
        optionView.setVisibility(hasFiles ? View.VISIBLE : View.GONE);
        noDataPrompt.setVisibility(hasFiles ? View.GONE : View.VISIBLE);
        allCheckBox.setVisibility(hasFiles && editMode ? View.VISIBLE : View.GONE);
        editButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        apkAdapter.notifyDataSetChanged();
    }
}
