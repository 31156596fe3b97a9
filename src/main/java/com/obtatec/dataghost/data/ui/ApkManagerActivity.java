/*
 * Shows the list of received APK files, with an edit mode for selecting and deleting them. Each
 * resume schedules a refresh half a second later on mHandler: the selection is cleared, a loading
 * dialog is shown and the adapter reloads. refreshViews then hides the dialog and sets which views
 * are visible from the adapter's item count. A REFRESH_APK_MANAGER_ACTIVITY message re-runs only
 * the visibility and redraw step, without reloading.
 */
package com.obtatec.dataghost.data.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.dataghost.BaseActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ui.component.ApkListAdapter;
import com.obtatec.dataghost.data.ui.component.SelectAllListener;
import com.obtatec.dataghost.msg.Message2;

public class ApkManagerActivity extends BaseActivity implements SelectAllListener {

    /**
     * The what code that mHandler acts on; other codes are ignored.
     */
    public static final int REFRESH_FACE = 1;
    
    ApkListAdapter apkAdapter;
    /**
     * Looked up with the same view id as allCheckBox, so both fields point to one check box.
     */
    CheckBox selectCheckBox;
    private View noDataPrompt;
    private CheckBox allCheckBox;
    private ListView apkListView;
    private View optionView;
    private View backView;
    private View editView;
    private View deleteView;
    private TextView titleView;
    private ProgressDialog loadingDialog;

    /**
     * Bound to the looper of the thread that constructs the activity, so refreshData runs on that
     * thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_FACE:
                    refreshData();
                    break;
            }
        };
    };

    final void refreshData() {
        apkAdapter.selectNone();
        apkAdapter.notifyDataSetChanged();
        // The dialog built in getViews is reused here; a new one is made only if the field is
        // null.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = ProgressDialog.show(ApkManagerActivity.this,
                    ApkManagerActivity.this.getString(R.string.prompt),
                    ApkManagerActivity.this.getString(R.string.loading_data_please_wait), true,
                    false);
        }
        apkAdapter.refresh();
        refreshViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_apk_manager;
    }

    /**
     * Also shows the loading dialog at once, so it stays up from creation until the first delayed
     * refresh dismisses it.
     */
    @Override
    protected void getViews() {
        titleView = (TextView) findViewById(R.id.select_action_bar_title_tv);
        titleView.setText(R.string.receive_apk);
        allCheckBox = (CheckBox) findViewById(R.id.select_action_bar_cb);
        // The shared select box starts hidden and appears only in edit mode.
        allCheckBox.setVisibility(View.GONE);
        apkListView = (ListView) findViewById(R.id.apk_listview);
        apkAdapter = new ApkListAdapter(this, this);
        apkListView.setAdapter(apkAdapter);
        editView = findViewById(R.id.edit_view);
        deleteView = findViewById(R.id.delete_view);
        selectCheckBox = (CheckBox) findViewById(R.id.select_action_bar_cb);
        optionView = findViewById(R.id.opt_view);
        noDataPrompt = findViewById(R.id.no_data_prompt);
        backView = findViewById(R.id.select_action_bar_back);
        loadingDialog = ProgressDialog.show(ApkManagerActivity.this,
                ApkManagerActivity.this.getString(R.string.prompt),
                ApkManagerActivity.this.getString(R.string.loading_data_please_wait), true, false);
    }

    @Override
    protected void processAfterCreate() {
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(new ApkBackClickListener(this));
        editView.setOnClickListener(new EditModeClickListener(this));
        deleteView.setOnClickListener(new DeleteApkClickListener(this));
        selectCheckBox.setOnClickListener(new ApkSelectAllClickListener(this));
    }

    @Override
    protected void handleMessage(Message2 msg, Object param) {
        if (msg != DataMessage.REFRESH_APK_MANAGER_ACTIVITY) {
            return;
        }
        refreshViews();
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] {DataMessage.REFRESH_APK_MANAGER_ACTIVITY};
    }

    @Override
    public void setAllCheckBox(boolean checked) {
        allCheckBox.setChecked(checked);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only outside edit mode does it close the screen.
        if (apkAdapter.isEditMode()) {
            setEditMode(false);
        } else {
            finish();
        }
    }

    /**
     * Entering edit mode shows the select box and the delete option and hides the edit option;
     * leaving reverses all three. The item count is not checked here, and setViewsVisible applies
     * it again on the next refreshViews.
     */
    final void setEditMode(boolean editMode) {
        apkAdapter.setEditMode(editMode);
        apkAdapter.notifyDataSetChanged();
        selectCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        editView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Dismisses whichever loading dialog is up, then reapplies visibility and redraws. It is
     * called from refreshData and on the refresh message.
     */
    final void refreshViews() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        setViewsVisible();
        apkAdapter.notifyDataSetChanged();
    }

    private void setViewsVisible() {
        // Visibility follows getCount(). Zero hides the list and options and shows the
        // empty prompt. The select box also needs edit mode to show.
        boolean hasFiles = apkAdapter.getCount() != 0;
        boolean editMode = apkAdapter.isEditMode();
        apkListView.setVisibility(hasFiles ? View.VISIBLE : View.GONE);
        optionView.setVisibility(hasFiles ? View.VISIBLE : View.GONE);
        selectCheckBox.setVisibility(hasFiles && editMode ? View.VISIBLE : View.GONE);
        noDataPrompt.setVisibility(hasFiles ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delayed by 500 ms, and each resume queues its own refresh.
        mHandler.sendEmptyMessageDelayed(REFRESH_FACE, 500L);
    }
}
