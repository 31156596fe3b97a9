/*
 * Base for screens that pick files of one data type; each subclass supplies the type, the
 * action-bar title and the prompt text. Loading starts in prepareData with a DataLoadTask. The
 * INIT_DATA_COMPLETE message then adds a directory list fragment, and ITEMS_DATA_SHOW with a path
 * swaps in an items fragment on the back stack, so back returns to the directory list.
 * ITEMS_SELECTED_CHANGE carries a SelectedInfo whose title, summary and enabled flag update the
 * count and size labels and the select-all checkbox.
 */
package com.obtatec.dataghost.data.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.msg.SelectedInfo;
import com.obtatec.dataghost.data.ui.component.DataLoadTask;
import com.obtatec.dataghost.data.ui.component.DirectoryFragment;
import com.obtatec.dataghost.data.ui.component.ItemsFragment;
import com.obtatec.dataghost.msg.Message2;

/*
 * 每种文件类型的显示Activity继承此类
 */
public abstract class FileShowActivity extends BaseFragmentActivity {
    private TextView mSelectedCountTv;
    private TextView mSelectedSizeTv;
    private TextView mSelectedPromptTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private CheckBox selectAllCb;
    private TextView mActionBarTitleTv;
    private LinearLayout backLayout;

    @Override
    protected int getContentView() {
        return R.layout.show_data;
    }

    @Override
    protected void prepareData() {
        initItemsData();
    }

    @Override
    protected void beforeSetContentView() {
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void initItemsData() {
        DataLoadTask task = new DataLoadTask();
        // Loads items for the subclass's type in the background; the first fragment is added only
        // when INIT_DATA_COMPLETE arrives in handleMessage.
        task.execute(getDataType());
    }

    @Override
    protected void getViews() {
        mSelectedCountTv = (TextView) findViewById(R.id.selected_count_tv);
        mSelectedSizeTv = (TextView) findViewById(R.id.selected_size_tv);
        mSelectedPromptTv = (TextView) findViewById(R.id.selected_items_promt_tv);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        mActionBarTitleTv = (TextView) findViewById(R.id.select_action_bar_title_tv);
        selectAllCb = (CheckBox) findViewById(R.id.select_action_bar_cb);
        backLayout = (LinearLayout) findViewById(R.id.select_action_bar_back);
    }

    protected void addFragment() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        DirectoryFragment directoryFragment = new DirectoryFragment();
        directoryFragment.setDataType(getDataType());
        // Added with no back-stack entry, so pressing back on the directory list leaves the
        // activity.
        transaction.add(R.id.fragment_show, directoryFragment);
        transaction.commit();
    }

    protected void replaceFragment(String path) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ItemsFragment itemsFragment = new ItemsFragment();
        itemsFragment.setPath(path);
        itemsFragment.setDataType(getDataType());
        transaction.replace(R.id.fragment_show, itemsFragment);
        // The back-stack entry lets back pop the items view and return to the directory list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void setContent() {
        // getViews must already have run, because this writes to the views it finds.
        mActionBarTitleTv.setText(getActionBarTitle());
        mSelectedPromptTv.setText(getItemsSelecteText());
    }

    @Override
    protected void setListeners() {
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
        selectAllCb.setOnClickListener(new SelectAllClickListener(this));
        backLayout.setOnClickListener(new BackPressClickListener(this));
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] {
                DataMessage.ITEMS_SELECTED_CHANGE,
                DataMessage.ITEMS_DATA_SHOW,
                DataMessage.INIT_DATA_COMPLETE
        };
    }

    @Override
    protected void handleMessage(Message2 message, Object message1) {
        if (message == DataMessage.ITEMS_SELECTED_CHANGE) {
            // The payload must be a SelectedInfo, and its enabled flag drives the select-all
            // checkbox.
            SelectedInfo selectedInfo = (SelectedInfo) message1;
            upateSelectedText(selectedInfo.getTitle(),
                    selectedInfo.getSummary()); // 更新选中的文件数目与大小
            updateActionBarCb(selectedInfo.isEnabled());
        } else if (message == DataMessage.ITEMS_DATA_SHOW) {
            // The payload is the directory path to open.
            String path = (String) message1;
            replaceFragment(path);
        } else if (message == DataMessage.INIT_DATA_COMPLETE) {
            addFragment();
        }
    }

    private void updateActionBarCb(boolean isSelected) {
        selectAllCb.setChecked(isSelected);
    }

    private void upateSelectedText(String text, String text2) {
        // Concatenation turns a null title into the text "null".
        mSelectedCountTv.setText("" + text);
        mSelectedSizeTv.setText(text2);
    }

    @Override
    public void onBackPressed() {
        // Default back handling first pops an items fragment from the back stack and only finishes
        // the activity when none is left.
        super.onBackPressed();
    }

    /**
     * Prompt text that setContent places in the selected-items prompt view.
     */
    protected abstract String getItemsSelecteText();

    protected abstract String getActionBarTitle();

    /**
     * Type used both for loading in initItemsData and for the fragments created here.
     */
    protected abstract DataType getDataType();
}
