/*
 * Shows the private data categories the user can pick for sending, keeps the select-all label,
 * send button and estimated size and time in step with the selection, and starts the transfer.
 * onResume starts a count thread and either starts the private load thread at once or shows a
 * blocking dialog until LOAD_SIZE_COMPELETED arrives. Dispatcher messages listed in getIMessages
 * reach handleMessage, which updates the adapter and the button state. Send runs guard checks,
 * then prepareSend runs a DataFilterTask whose callback either reports a capacity problem or calls
 * startSend, which launches a background sender and switches to NatPriSendDataActivity.
 */
package com.obtatec.dataghost.data.ui.nat;

import amigoui.app.AmigoActionBar;
import amigoui.app.AmigoAlertDialog;
import amigoui.app.AmigoProgressDialog;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoListView;
import amigoui.widget.AmigoProgressBar;
import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.loader.AppDataLoadState;
import com.obtatec.dataghost.data.model.DataModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.privatedata.b.PrivateDataEvents;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.transport.DataSender;
import com.obtatec.dataghost.data.transport.DataFilterTask;
import com.obtatec.dataghost.data.ui.component.PrivateDataCountThread;
import com.obtatec.dataghost.data.ui.component.nat.PrivateDataAdapter;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.nat.NatPriSendDataActivity;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.listener.FilterCallback;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.MathUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Selected private data that will send been shown in this activity.
 */
public class NatPrivateDataActivity extends NatBaseDataSendActivity {
    /**
     * Bytes per megabyte, used by getTotalSize to turn byte sizes into MB.
     */
    public static final int ONE_MB = 1024 * 1024;
    /**
     * Divisor applied to the total MB before dividing by ONE_MINUTE; at 1 the estimate is total MB
     * / 60, e.g. 90 MB gives 1.5.
     */
    public static final int TRANSPORT_SPEED = 1;
    public static final int ONE_MINUTE = 60;
    private AmigoTextView allSelectTv;
    private AmigoButton mSendButton;
    private AmigoListView mPrivateDataList;
    private PrivateDataAdapter mNatPrivateDataAdapter;
    private TextView mTotalSizeTv;
    private TextView mTotalTimeTv;
    private AmigoProgressBar mProgressBar;
    private AmigoProgressDialog mLoadProgressDialog;
    /**
     * Created lazily on the first capacity warning and reused after that, so its message keeps the
     * capacity read at that first time.
     */
    private AmigoAlertDialog.Builder mRemoteSizeNotEnoughtDialogBuilder;
    /**
     * Set when filtering fails so the next onResume puts the send button back to its default
     * state; cleared again when a failure message is handled.
     */
    private boolean isNeedRetButton = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page visit, then marks the global status as data selection.
        StaticCreator.getStaticImpl().submitEvent("privacyPage");
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.DataSelecte);
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_private_data;
    }

    @Override
    protected int getTitleId() {
        return R.string.send_private_data;
    }

    @Override
    protected void getViews() {
        // The action bar view is added first; its click listener uses the adapter and dialog
        // assigned further down, which is fine because clicks only come after this method returns.
        addCustomViewsOnActionBar();
        mSendButton = (AmigoButton) findViewById(R.id.private_sendBtn);
        mPrivateDataList = (AmigoListView) findViewById(R.id.private_data_listview);
        mNatPrivateDataAdapter = new PrivateDataAdapter(this);
        mPrivateDataList.setAdapter(mNatPrivateDataAdapter);

        mTotalSizeTv = (TextView) findViewById(R.id.total_size);
        mTotalTimeTv = (TextView) findViewById(R.id.total_time);
        mProgressBar = (AmigoProgressBar) findViewById(R.id.private_wait_pb);
        mLoadProgressDialog = new AmigoProgressDialog(this);
        mLoadProgressDialog.setMessage(getResources().getString(R.string.loading_data_please_wait));
        // Not cancelable, so it stays up until LOAD_SIZE_COMPELETED is handled or onPause cancels
        // it.
        mLoadProgressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refreshed on every resume, not only on first start.
        refreshDataInfo();
        // If app data is already loaded, the private load thread starts now; otherwise the dialog
        // is shown and the LOAD_SIZE_COMPELETED handler starts the thread.
        if (AppDataLoadState.getInstance().isDone()){
            PrivateDataEvents.startLoadThread();
        }else{
            mLoadProgressDialog.show();
        }

        // Restores the button after a filter failure seen while this screen was away.
        if (isNeedRetButton) {
            isNeedRetButton = false;
            setButtonDefault();
        }
    }

    private void refreshDataInfo() {
        new PrivateDataCountThread().start();
    }

    private void addCustomViewsOnActionBar() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.nat_apk_manager_check_all, null);
        allSelectTv = (AmigoTextView) view.findViewById(R.id.select_action_bar_cb);
        allSelectTv.setTextColor(getResources().getColor(R.color.private_button_text_color));
        allSelectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The label itself decides the direction: if it reads "select all", every item is
                // selected; any other text deselects all.
                boolean isChecked = getString(R.string.select_all).equals(allSelectTv.getText().toString());
                // The dialog wraps the whole update, which runs synchronously on this click, and
                // is closed at the end if still shown.
                if (!mLoadProgressDialog.isShowing()){
                    Logger.info("开始全选/取消操作，isChecked: = " + isChecked);
                    mLoadProgressDialog.show();
                }
                mNatPrivateDataAdapter.selectAllItems(isChecked);
                PrivateDataEvents.updateAllTypes(isChecked);
                reFreshAllSelectTv();
                refreshSizeAndTime();
                if (mLoadProgressDialog.isShowing()){
                    Logger.info("结束全选/取消操作");
                    mLoadProgressDialog.cancel();
                }
            }
        });
        AmigoActionBar.LayoutParams lp = new AmigoActionBar.LayoutParams(AmigoActionBar.LayoutParams.WRAP_CONTENT,
                AmigoActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mActionBar.setCustomView(view, lp);
    }

    @Override
    protected void setListeners() {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Ignores taps that come too fast after the previous one.
                if (CommonUtil.isRapidRepeatCall()) {
                    return;
                }
                handleConnectBreak();
                if (!CommonUtil.isExternalStorageMounted()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.storage_disable), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With nothing selected the button should already be unclickable (see
                // reFreshAllSelectTv), so reaching this point is only logged.
                List<DataType> types = mNatPrivateDataAdapter.getSelectedTypes();
                if (CommonUtil.isEmpty(types)) {
                    Logger.info("此处为异常状态，没有获取到选中数据");
                    return;
                }
                // Uses the displayed total, which is 0.1 or more for any nonzero size, so only
                // selections that truly total zero are rejected.
                if (!isHasDatas()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_data_trans), Toast.LENGTH_LONG).show();
                    return;
                }
                // Stops further clicks before filtering starts; reFreshAllSelectTv or the
                // REMOTE_STATUS_NOT_OK handler makes it clickable again.
                mSendButton.setClickable(false);
                prepareSend();
            }
        });
        mPrivateDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Flips the row's checkbox and passes the new state to the adapter and to
                // PrivateDataEvents together with the item's type and ID.
                AmigoCheckBox checkBox = (AmigoCheckBox) view.findViewById(R.id.private_items_checkbox);
                boolean isChecked = checkBox.isChecked();
                checkBox.setChecked(!isChecked);
                mNatPrivateDataAdapter.setItemSelected(!isChecked, position);
                PrivateDataEvents.updateTypeWithOwner(mNatPrivateDataAdapter.getItemAt(position).getType(), !isChecked, mNatPrivateDataAdapter.getItemAt(position).getID());
                reFreshAllSelectTv();
                refreshSizeAndTime();
            }
        });
    }

    private boolean isHasDatas() {
        return getTotalSize() > 0;
    }

    @Override
    protected void handlePrivateNoSupported() {
        // Skips filtering and the capacity check and sends straight away.
        startSend();
    }

    @Override
    protected Message2[] getIMessages() {
        // Every message handled in handleMessage, including FILTER_DATA_COMPELETED, is listed here.
        Message2[] msgs = new Message2[] { DataMessage.REFRESH_SYSTEM_DATA_INFO, DataMessage.REFRESH_SIZE_AND_TIME,
                ExMessage.S_AP_CLOSED, ExMessage.S_AP_CLEARED, ExMessage.CS_CONNECT_FAILED, ExMessage.SEND_PREPARE_FAILED,
                DataMessage.REMOTE_STATUS_NOT_OK, DataMessage.LOAD_SIZE_COMPELETED, DataMessage.LOAD_PRIVATE_DATA_COMPELETED,
                DataMessage.FILTER_DATA_COMPELETED };
        return msgs;
    }

    private void reFreshAllSelectTv() {
        // The label shows the action the next tap will do, and the send button is clickable only
        // while at least one item is selected.
        if (mNatPrivateDataAdapter.isAllSelected()) {
            allSelectTv.setText(R.string.cancel_select_all);
        } else {
            allSelectTv.setText(R.string.select_all);
        }
        if (mNatPrivateDataAdapter.isNoneSelected()) {
            mSendButton.setClickable(false);
        } else {
            mSendButton.setClickable(true);
        }
    }

    private void refreshSizeAndTime() {
        double totalSize = getTotalSize();
        mTotalSizeTv.setText(totalSize + "");
        // Example: a total of 90 MB gives 90 / 1 = 90, then 90 / 60 = 1.5, rounded to one decimal.
        double time = MathUtil.divideRounded(MathUtil.divide(totalSize, TRANSPORT_SPEED), ONE_MINUTE, 1);
        // Keeps a nonzero selection from showing a time of 0; a 2 MB total gives about 0.03, which
        // rounds to 0.0 and is raised to 0.1.
        if(time == 0 && totalSize != 0){
            time = 0.1;
        }
        mTotalTimeTv.setText(time + "");
    }

    /**
     * Adds up the selected types in MB, rounds the sum to one decimal and returns that displayed
     * value.
     */
    private double getTotalSize() {
        double totalSize = 0;
        DataModel model = DataFactory.createModel();
        List<DataType> types = mNatPrivateDataAdapter.getSelectedTypes();
		for (DataType type : types) {
            double size = 0;
            if (!type.isSystemData()) {
                long typeSize = 0; 
				// PRIVATE_APP sums the model sizes of all private app sub-types, PRIVATE_OWNAPP
				// uses only the own apps the adapter has selected, and any other type uses its own
				// model size.
				if (type == DataType.PRIVATE_APP){
                    DataType[] dataTypes = DataType.getPrivateAppTypes();
                    for(DataType dataType : dataTypes){
                        typeSize += model.getSize(dataType);
                    }
				} else if (type == DataType.PRIVATE_OWNAPP) {
                    typeSize+= mNatPrivateDataAdapter.getSelectedOwnAppSize();
                }else{
                    typeSize = model.getSize(type);
                }
                // Example: 5,242,880 bytes / 1,048,576 = 5.0 MB.
                size = MathUtil.divide(typeSize, ONE_MB);
                Logger.debug(type + "类型数据，总计大小：" + size + "MB");
            } else {
                int typeSize = 0;
                SystemDataSource provider = DataFactory.createSystemProvider(type);
                if(provider != null){
                    // A missing provider leaves the count at 0; 2,000 records count as 1 MB, so
                    // 3,000 records add 1.5 MB.
                    typeSize = provider.countRecords(null);
                }
                // system data is estimated by record count
                size = MathUtil.divide(typeSize, 2000.0);
                Logger.debug(type + "类型数据，总计数量：" + typeSize + "条");
                Logger.debug(type + "类型数据，总计大小：" + size + "MB");
            }
            totalSize = MathUtil.add(totalSize, size);
        }
		Logger.debug("总容量：" + totalSize);
		double displayTotalSize = MathUtil.round(totalSize, 1);
		Logger.debug("近似总容量：" + displayTotalSize);
        // A nonzero total that rounds to 0.0, such as 0.03 MB, is shown as 0.1 so it still counts
        // as data.
        if(displayTotalSize == 0 && totalSize != 0){
            displayTotalSize = 0.1;
        }
        return displayTotalSize;
    }

    @Override
    protected void handleMessage(final Message2 message, final Object obj) {
        if (message == DataMessage.REMOTE_STATUS_NOT_OK) {
            // Resets the button and makes it clickable again so the user can retry after the
            // toast.
            isNeedRetButton = false;
            setButtonDefault();
            mSendButton.setClickable(true);
            showRemoteStatusNotOk();
        } else if (message == DataMessage.REFRESH_SYSTEM_DATA_INFO) {
            // obj is cast to a raw Map and handed to the adapter; the label and totals are
            // recomputed from the new sizes.
            mNatPrivateDataAdapter.updateItemSizes((Map) obj);
            reFreshAllSelectTv();
            refreshSizeAndTime();
        } else if(message == DataMessage.LOAD_PRIVATE_DATA_COMPELETED){
            mNatPrivateDataAdapter.loadOwnAppItems();
        }else if(message == DataMessage.LOAD_SIZE_COMPELETED){
            // Only while the load dialog is still open does this close it and start the load
            // thread; if onResume saw loading as done it has started the thread already.
            if (mLoadProgressDialog.isShowing()){
                mLoadProgressDialog.cancel();
                PrivateDataEvents.startLoadThread();
            }
        }else if(message == ExMessage.SEND_PREPARE_FAILED){
            isNeedRetButton = false;
            setButtonDefault();
            showPrepareTransFailed();
        }else if(message == DataMessage.FILTER_DATA_COMPELETED){
            // obj is a Boolean from prepareSend: true means there was room and sending has
            // started, false brings up the capacity dialog.
            setButtonDefault();
            if(!(Boolean)obj){
                showRemoteStorageSizeNotEnoughDialog();
            }
        }
    }

    private void showRemoteStatusNotOk() {
        Toast.makeText(this, R.string.try_wait, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void reFresh() {
        super.reFresh();
        HostConnectionState state = ModelRegistry.getHostModel();
        // After the base refresh, the host connection status decides whether the AP-closed or
        // AP-cleared UI is shown.
        if (state.getConnectStatus() == HostConnectStatus.AP_CLOSED) {
            handleApClosedUI();
        } else if (state.getConnectStatus() == HostConnectStatus.AP_CLEARED) {
            handleApClearedUI();
        }
    }

    /**
     * Check if the data size over then filter the data.
     */
    private void prepareSend() {
        // Disables the button and shows the spinner until a FILTER_DATA_COMPELETED or
        // SEND_PREPARE_FAILED message resets it.
        setButtonWait();
        DataFilterTask task = new DataFilterTask();
        task.filter(new FilterCallback() {

            @Override
            public void onFilterSuccess() {
                Logger.info("过滤数据成功");
                // After filtering, the capacity check decides: not enough dispatches false and
                // stops, enough dispatches true and starts sending.
                if(CommonUtil.isCapacityNotEnough()){
                    MessageDispatcher.dispatch(DataMessage.FILTER_DATA_COMPELETED, false);
                }else{
                    MessageDispatcher.dispatch(DataMessage.FILTER_DATA_COMPELETED, true);
                    startSend();
                }
            }

            @Override
            public void onFilterFailed() {
                MessageDispatcher.post(ExMessage.SEND_PREPARE_FAILED);
                isNeedRetButton = true;
            }
        });
    }

    @Override
    public void startSend() {
        new SessionThread() {

            @Override
            public void run() {
                // Connection state in the registry is cleared before a new DataSender sends on
                // this session thread.
                ModelRegistry.clearConnect();
                DataSender sender = new DataSender();
                sender.send();
            }
        }.start();

        // The send screen opens at once while sending runs in the background, and finish removes
        // this screen from the back stack.
        Intent intent = new Intent(this, NatPriSendDataActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the exit dialog instead of leaving straight away.
        showExitDialog();
    }

    @Override
    protected boolean isSupportChameleonColor() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog when the screen pauses; the null check covers a pause before
        // getViews has created it.
        cancelProgressDialog();
    }

    private void cancelProgressDialog() {
        if (null != mLoadProgressDialog && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.cancel();
        }
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        // Sets the initial state: button enabled, spinner hidden.
        setButtonDefault();
    }

    private void setButtonWait() {
        mSendButton.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void setButtonDefault() {
        mSendButton.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
    }

    private void showPrepareTransFailed() {
        Toast.makeText(this, R.string.prepare_send_failed, Toast.LENGTH_LONG).show();
    }

    protected void showRemoteStorageSizeNotEnoughDialog(){
        if (mRemoteSizeNotEnoughtDialogBuilder == null) {
            mRemoteSizeNotEnoughtDialogBuilder = new AmigoAlertDialog.Builder(this);
            mRemoteSizeNotEnoughtDialogBuilder.setTitle(R.string.new_phone_storage_not_enough);
            mRemoteSizeNotEnoughtDialogBuilder.setCancelable(false);
            // The capacity is read in MB, rounded to one decimal and placed into the message
            // twice, between the three text parts.
            double capacity =  CommonUtil.getCapacityInMb();
            double displayTotalSize = MathUtil.round(capacity, 1);
            Logger.debug("近似总容量：" + displayTotalSize);
            String text = this.getString(R.string.new_phone_storage_not_enough_message_part1) + displayTotalSize + this.getString(R.string.new_phone_storage_not_enough_message_part2)
            + displayTotalSize + this.getString(R.string.new_phone_storage_not_enough_message_part3);
            mRemoteSizeNotEnoughtDialogBuilder.setMessage(text);
            mRemoteSizeNotEnoughtDialogBuilder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                // The only button has no action and just closes the dialog.
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                }
            });
            mRemoteSizeNotEnoughtDialogBuilder.create();
        }
        mRemoteSizeNotEnoughtDialogBuilder.show();
    }

    @Override
    protected boolean isPrivateActivity() {
        // Tells the base class that this screen handles private data.
        return true;
    }

}
