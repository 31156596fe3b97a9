/*
 * Runs a selection screen for one data type that a subclass supplies along with its title and
 * prompt strings. prepareData starts a background load, and the INIT_DATA_COMPLETE message then
 * adds the directory fragment. ITEMS_DATA_SHOW replaces that fragment with an item list for the
 * given path, and ITEMS_SELECTED_CHANGE refreshes the count, size and select-all label. The
 * buttons post CANCEL, CONFIRM, SELECTED_ALL or SELECTED_NONE through MessageDispatcher, and
 * cancel and confirm then go back.
 */
package com.obtatec.dataghost.data.ui.nat;

import amigoui.changecolors.ChameleonColorManager;
import amigoui.widget.AmigoButton;

import android.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.msg.SelectedInfo;
import com.obtatec.dataghost.data.ui.component.DataLoadTask;
import com.obtatec.dataghost.data.ui.component.nat.NatDirectoryFragment;
import com.obtatec.dataghost.data.ui.component.nat.NatItemsFragment;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.msg.Message2;

public abstract class NatFileShowActivity extends NatBaseFragmentActivity {
    private TextView mSelectedCountTv;
    private TextView mSelectedSizeTv;
    private TextView mSelectedPromptTv;
    private AmigoButton mCancelBtn;
    protected AmigoButton mConfirmBtn;
    private TextView mSelectAllTv;
    private TextView mActionBarTitleTv;
    private ImageView mActionBarIv;

    @Override
    protected void beforeSetContentView() {
        // Applied before setContentView so the screen stays on throughout loading and selection.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.nat_show_data_xml;
    }

    /**
     * 初始化所有的item数据
     */
    @Override
    protected void prepareData() {
        initItemsData();
    }
    
    protected void initItemsData() {
        // The screen shows no fragment until INIT_DATA_COMPLETE arrives and handleMessage calls
        // addFragment.
        new DataLoadTask().execute(getDataType());
    }
    
    @Override
    protected void getViews() {
        mSelectedCountTv = (TextView) findViewById(R.id.selected_count_tv);
        mSelectedSizeTv = (TextView) findViewById(R.id.selected_size_tv);
        mSelectedPromptTv = (TextView) findViewById(R.id.selected_items_promt_tv);
        mCancelBtn = (AmigoButton) findViewById(R.id.cancel_btn);
        mConfirmBtn = (AmigoButton) findViewById(R.id.confirm_btn);
        mConfirmBtn.setButtonStyle(6);
        mCancelBtn.setButtonStyle(6);
        mSelectAllTv = (TextView) findViewById(R.id.selecte_tv);
        mActionBarTitleTv = (TextView) findViewById(R.id.select_action_bar_title_tv);
        mActionBarIv = (ImageView)findViewById(R.id.select_action_bar_back);
    }

    @Override
    public void addChameleonColor() {
        super.addChameleonColor();
        findViewById(R.id.show_data_bg).setBackgroundColor(ChameleonColorManager.getBackgroudColor_B1());
        findViewById(R.id.nat_select_data_actionbar).setBackgroundColor(ChameleonColorManager.getAppbarColor_A1());
    }
    
    /**
     * The directory view is added as the first fragment without a back-stack entry, so pressing
     * back from it leaves the activity.
     */
    protected void addFragment() {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final NatDirectoryFragment directoryFragmnet = new NatDirectoryFragment();
        directoryFragmnet.setDataType(getDataType());
        transaction.add(R.id.fragment_show, directoryFragmnet);
        transaction.commit();
    }

    /**
     * The item list for the chosen path is recorded on the back stack, so pressing back returns to
     * the directory fragment.
     */
    protected void replaceFragment(final String path) {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final NatItemsFragment newFragment = new NatItemsFragment();
        newFragment.setFilterKey(path);
        newFragment.setDataType(getDataType());
        transaction.replace(R.id.fragment_show, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    
    protected abstract DataType getDataType();
    
    @Override
    protected void setContent() {
        mActionBarTitleTv.setText(getActionBarTitle());
        mSelectedPromptTv.setText(getItemsSelecteText());
    }
    
    protected abstract String getActionBarTitle();
    
    protected abstract String getItemsSelecteText();
    
    @Override
    protected void setListeners() {
        mCancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Listeners learn of the cancel before the activity goes back.
                MessageDispatcher.post(DataMessage.CANCEL);
                onBackPressed();
            }
        });
        mConfirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                handleConfirmBtnClick();
            }

        });
        /**
         * 实现全选功能:按钮显示"全选"时选择全部内容,否则取消全部选择
         */
        mSelectAllTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (!(v instanceof TextView)) {
                    return;
                }
                final TextView selectAll = (TextView) v;
                // The choice rests on the label set by updateActionBarCb: while it reads
                // select_all a click posts SELECTED_ALL, and otherwise it posts SELECTED_NONE, so
                // the label and the posted message stay in step.
                if (getString(R.string.select_all).equals(selectAll.getText().toString())) {
                    MessageDispatcher.post(DataMessage.SELECTED_ALL);
                } else {
                    MessageDispatcher.post(DataMessage.SELECTED_NONE);
                }
            }
        });
        mActionBarIv.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Protected so subclasses can change what confirming does; this version posts CONFIRM and then
     * goes back.
     */
    protected void handleConfirmBtnClick() {
        MessageDispatcher.post(DataMessage.CONFIRM);
        onBackPressed();
    }

    @Override
    protected Message2[] getIMessages() {
        // These three are the only bus messages that handleMessage reacts to in this class.
        return new Message2[] {
            DataMessage.ITEMS_SELECTED_CHANGE,
            DataMessage.ITEMS_DATA_SHOW, 
            DataMessage.INIT_DATA_COMPLETE
        };

    }
    

    @Override
    protected void handleMessage(final Message2 message, final Object obj) {
        if (message == DataMessage.ITEMS_SELECTED_CHANGE) {
            // 更新选中的内容的数量和size
            final SelectedInfo selectedInfo = (SelectedInfo)obj;
            // The title goes to the count view and the summary to the size view.
            upateSelectedText(selectedInfo.getTitle(), selectedInfo.getSummary());
            updateActionBarCb(selectedInfo.isEnabled());
            
        } else if (message == DataMessage.ITEMS_DATA_SHOW) {
            replaceFragment((String)obj);
            
        } else if (message == DataMessage.INIT_DATA_COMPLETE) {
            addFragment();
        }
    }
    
    /**
     * 动态改变全选按钮的文字
     * @param isSelectedAll
     */
    private void updateActionBarCb(final boolean isSelectedAll) {
        // For example, when the selection info reports enabled, the label becomes
        // cancel_select_all, so the next click posts SELECTED_NONE.
        if (isSelectedAll) {
            mSelectAllTv.setText(R.string.cancel_select_all);
        } else {
            mSelectAllTv.setText(R.string.select_all);
        }
    }

    private void upateSelectedText(final String sizeStr, final String size) {
        // Appending an empty string turns a null title into the text "null" instead of passing
        // null.
        mSelectedCountTv.setText(sizeStr + "");
        mSelectedSizeTv.setText(size);
    }
}
