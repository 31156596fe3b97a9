/*
 * Lets the user choose which categories of data to send from this phone, shows the chosen total in
 * MB with an estimated time, and checks storage before sending. Selection state lives in the model
 * returned by DataFactory.createModel(), while record and connection state come from the
 * RecordModel and ModelRegistry singletons that reFresh reads. handleMessage reacts to bus
 * messages by refreshing the adapter's category counts, the size and time labels, the record
 * dialog and the send button. startSend disables the button and runs a DataFilterTask, and
 * handleMessage re-enables it on filter completion, prepare failure or a bad remote status. One
 * inflated dialog view is shared between a progress state and a retry prompt.
 */
package com.obtatec.dataghost.data.ui;

import amigoui.app.AmigoProgressDialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModel;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.model.RecordModel;
import com.obtatec.dataghost.data.model.RecordModel.RecordState;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.transport.DataFilterTask;
import com.obtatec.dataghost.data.ui.component.DataPickerAdapter;
import com.obtatec.dataghost.data.ui.component.DataInfoRefresher;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.TransferRecorder;
import com.obtatec.dataghost.exchange.model.ApCloseStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.MathUtil;

import java.util.List;
import java.util.Map;

public class DataPickerActivity extends BaseActionBarActivity {
    /**
     * refreshSizeAndTime divides the MB total by this, then by ONE_MINUTE, to get the time label.
     */
    public static final int TRANSPORT_SPEED = 1;
    /**
     * Bytes per MB, used by getTotalSize to turn per-type byte sizes into MB.
     */
    public static final int ONE_MB = 1024 * 1024;
    public static final int ONE_MINUTE = 60;

    private GridView mGridView;
    private ProgressBar waitProgressBar;
    private Button sendButton;
    private DataPickerAdapter dataAdapter;
    private TextView mTotalSizeTv;
    private TextView mTotalTimeTv;
    /**
     * Built once by createRecordDialog around mDialogView and never rebuilt afterwards.
     */
    private DialogBuilder recordDialog;
    /**
     * Like the two storage dialogs below, built on first show and reused after that.
     */
    private DialogBuilder exitDialog;
    private DialogBuilder localStorageNotEnoughDialog;
    private DialogBuilder remoteStorageNotEnoughDialog;

    // 记录对话框布局
    private View mDialogView = null;

    // 为true时在onResume中恢复发送按钮
    boolean isNeedRetButton = false;
    AmigoProgressDialog quitDlg = null;

    @Override
    protected void beforeSetContentView() {
        // Keeps the display on while this window is visible, so the screen does not sleep during
        // selection and sending.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getTitleId() {
        return R.string.i_am_old_mobile;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_data_select;
    }

    @Override
    protected void prepareData() {
        // getViews hands this adapter to the grid, so it must already exist at that point.
        dataAdapter = new DataPickerAdapter(this);
    }

    @Override
    protected void processAfterCreate() {
        // Empties the transfer temp directory each time the activity is created.
        TransferHelper.clearTempDir();
    }

    @Override
    protected void reFresh() {
        super.reFresh();
        // RecordState picks one of three branches. Analying reopens the dialog in progress mode.
        // Analyse_completed decides whether to ask about unfinished data.
        // Load_Record_Data_Compeleted closes the dialog, which resets the state to Normal, and
        // refreshes the totals. Any other state leaves the dialog alone.
        if (RecordState.Analying == RecordModel.getInstance().getRecordState()) {
            showProgressDialog();
        } else if (RecordState.Analyse_completed == RecordModel.getInstance().getRecordState()) {
            handleRecoredAnalysed();
        } else if (RecordState.Load_Record_Data_Compeleted == RecordModel.getInstance().getRecordState()) {
            closeRecordDialog();
            refreshSizeAndTime();
        }

        // Connection checks run whatever the record state is: AP_CLOSED restarts the host connect
        // loop, and AP_CLEARED ends the activity.
        HostConnectionState hostModel = ModelRegistry.getHostModel();
        if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLOSED) {
            handleApClosedUI();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLEARED) {
            handleApClearedUI();
        }
    }

    public void handleRecoredAnalysed() {
        // With unfinished transfer data the shared dialog switches to the retry prompt. Otherwise
        // closeRecordDialog dismisses it and sets the state to Normal, so later reFresh calls do
        // not reopen it.
        if (TransferRecorder.getInstance().hasUnfinishedData()) {
            showRecordDialog();
        } else {
            closeRecordDialog();
        }
    }

    private void handleApClosedUI() {
        HostConnectManager.getInstance().startConnectLoop();
    }

    private void handleApClearedUI() {
        // The toast appears only when the AP closure was not a normal one, but the activity
        // finishes in every case.
        if (ModelRegistry.getHostModel().getApCloseStatus() != ApCloseStatus.NORMAL_CLOSED) {
            Toast.makeText(this, R.string.ap_closed, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    public void updateSelectedData() {
        // When the task posts LOAD_RECORD_DATA_COMPELETED, handleMessage closes the record dialog
        // and refreshes the totals.
        new LoadRecordDataTask(this).start();
    }

    @Override
    protected void getViews() {
        super.getViews();
        mGridView = (GridView) findViewById(R.id.data_gv);
        // A ColorDrawable of colour 0 is fully transparent, so tapped grid cells get no highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setAdapter(dataAdapter);
        sendButton = (Button) findViewById(R.id.sendBtn);
        waitProgressBar = (ProgressBar) findViewById(R.id.wait_pb);
        mTotalSizeTv = (TextView) findViewById(R.id.total_size);
        mTotalTimeTv = (TextView) findViewById(R.id.total_time);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        sendButton.setOnClickListener(new StartSendClickListener(this));
    }

    // 根据可用空间处理需要打包的数据类型
    final void handleInvalidDataType() {
        // The threshold below is compared with total free bytes on the storage path, not with the
        // size of the current selection.
        long availableSpace = CommonUtil.getAvailableSpace(StoragePaths.getStoragePath());

        DataModel model = DataFactory.createModel();
        List<DataType> dataTypes = model.getDataTypes();
        // Below 200,000,000 bytes free, every type that needs packaging is dropped from the
        // selection; with more space only APP is dropped, if present.
        if (availableSpace < 200000000L) {

            for (DataType type : dataTypes) {
                if (type.isNeedPackaged()) {
                    DataModelManager.getInstance().clearType(type);
                }
            }
        } else {
            if (dataTypes.contains(DataType.APP)) {
                DataModelManager.getInstance().clearType(DataType.APP);
            }
        }
    }

    final void startSend() {
        // The button stays disabled with the spinner shown until handleMessage receives
        // FILTER_DATA_COMPELETED, SEND_PREPARE_FAILED or REMOTE_STATUS_NOT_OK.
        setButtonWait();
        new DataFilterTask().filter(new FilterResultCallback(this));
    }

    private void showPrepareTransFailed() {
        Toast.makeText(this, R.string.prepare_send_failed, Toast.LENGTH_LONG).show();
    }

    private void showRemoteStatusNotOk() {
        Toast.makeText(this, R.string.try_wait, Toast.LENGTH_LONG).show();
    }

    private void setButtonDefault() {
        sendButton.setEnabled(true);
        waitProgressBar.setVisibility(View.GONE);
    }

    private void setButtonWait() {
        sendButton.setEnabled(false);
        waitProgressBar.setVisibility(View.VISIBLE);
    }

    // 远端用户信息为AmiUserInfoV2时，判断其储存空间是否不足
    protected boolean isRemoteStorageNotEnough() {
        // Only V2 user info carries a capacity, so a peer with older info always counts as having
        // enough room.
        AmiUserInfo amiUserInfo = ModelRegistry.getHostModel().getCurrentUser();
        if (amiUserInfo instanceof AmiUserInfoV2) {
            AmiUserInfoV2 userInfo = (AmiUserInfoV2) amiUserInfo;
            long totalSizeBytes = getTotalSizeBytes();
            // Compares the peer's capacity with the byte estimate from getTotalSizeBytes; equal
            // values count as enough.
            boolean isRemoteStorageNotEnough = userInfo.getCapacity() < totalSizeBytes ? true : false;
            return isRemoteStorageNotEnough;
        } else {
            return false;
        }
    }

    protected void showStorageSizeNotEnoughDialog() {
        // Not cancelable, so the user must pick a button: the positive one is wired to
        // StartSendDialogListener and the negative one to ClearRecordDialogListener.
        if (localStorageNotEnoughDialog == null) {
            localStorageNotEnoughDialog = new DialogBuilder(this);
            localStorageNotEnoughDialog.setTitle(R.string.space_not_enough);
            localStorageNotEnoughDialog.setCancelable(false);
            localStorageNotEnoughDialog.setMessage(R.string.local_storage_size_not_enough);
            localStorageNotEnoughDialog.setPositiveButton(R.string.sure, new StartSendDialogListener(this));
            localStorageNotEnoughDialog.setNegativeButton(R.string.to_release_the_space, new ClearRecordDialogListener(this));
            localStorageNotEnoughDialog.create();
        }
        localStorageNotEnoughDialog.show();
    }
    
    protected void showRemoteStorageSizeNotEnoughDialog() {
        if (remoteStorageNotEnoughDialog == null) {
            remoteStorageNotEnoughDialog = new DialogBuilder(this);
            remoteStorageNotEnoughDialog.setTitle(R.string.new_phone_storage_not_enough);
            remoteStorageNotEnoughDialog.setCancelable(false);
            // The figure comes from this device's CommonUtil.getCapacityInMb and is inserted twice
            // between the three message parts. The message is fixed when the dialog is first
            // built, so later shows reuse that first value.
            double capacity = CommonUtil.getCapacityInMb();
            double capacity2 = MathUtil.round(capacity, 1); //只保留1位小数
            Logger.print("近似总容量：" + capacity2);
            String message = getString(R.string.new_phone_storage_not_enough_message_part1)
            		+ capacity2 + getString(R.string.new_phone_storage_not_enough_message_part2)
            		+ capacity2 + getString(R.string.new_phone_storage_not_enough_message_part3);
            remoteStorageNotEnoughDialog.setMessage(message);
            remoteStorageNotEnoughDialog.setPositiveButton(R.string.sure, new EmptyDialogListener(this));
            remoteStorageNotEnoughDialog.create();
        }
        remoteStorageNotEnoughDialog.show();
    }

    // 没有足够的空间来把数据打包，返回true是没有足够的空间
    final boolean isLocalStorageSizeNotEnough() {
        long needPackedSize = getNeedPackedSize();
        long availableSpace = CommonUtil.getAvailableSpace(StoragePaths.getStoragePath());
        // Free space equal to the needed size counts as enough.
        if (availableSpace < needPackedSize) {
            return true;
        }
        return false;
    }

    private long getNeedPackedSize() {
        long sumSize = 0;
        // APP adds its getAppSize, other types add getTypeSize only if isNeedPackaged, and types
        // that need no packing add nothing.
        List<DataType> dataTypes = DataFactory.createModel().getDataTypes();
        for (DataType type : dataTypes) {
            if (type == DataType.APP) {
                sumSize += DataFactory.createModel().getAppSize(type);
            } else if (type.isNeedPackaged()) {
                sumSize += DataFactory.createModel().getTypeSize(type);
            }
        }
        return sumSize;
    }

    // 是否没有选择的条目
    protected boolean isNoItemSelected() {
        DataModel model = DataFactory.createModel();
        List<DataType> dataTypes = model.getDataTypes();
        // An empty type list counts as nothing selected; otherwise the first type with a nonzero
        // selected count ends the check with false.
        if (dataTypes.isEmpty()) {
            return true;
        }
        for (DataType type : dataTypes) {
            if (model.getSelectedCount(type) != 0) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleMessage(Message2 message, Object message1) {
        if (message == DataMessage.REFRESH_SYSTEM_DATA_INFO) {
            // The payload must be a map from type to count; it updates the adapter before the
            // totals are recomputed.
            Map<DataType, Integer> map = (Map<DataType, Integer>) message1;
            dataAdapter.setCategoryCount(map);
            refreshSizeAndTime();
        } else if (message == DataMessage.REFRESH_SIZE_AND_TIME) {
            refreshSizeAndTime();
        } else if (message == DataMessage.LOAD_RECORD_DATA_COMPELETED) {
            closeRecordDialog();
            refreshSizeAndTime();
        } else if (message == DataMessage.FILTER_DATA_COMPELETED) {
            setButtonDefault();
            // The payload is a Boolean, and false opens the remote storage dialog after the button
            // has already been re-enabled.
            boolean isStorageEnough = (Boolean) message1;
            if (!isStorageEnough) {
                showRemoteStorageSizeNotEnoughDialog();
            }
        } else if (message == ExMessage.SEND_PREPARE_FAILED) {
            // Cleared so that onResume does not reset the button a second time; the same applies
            // to the branch below.
            isNeedRetButton = false;
            setButtonDefault();
            showPrepareTransFailed();
        } else if (message == DataMessage.REMOTE_STATUS_NOT_OK) {
            isNeedRetButton = false;
            setButtonDefault();
            showRemoteStatusNotOk();
        }
    }

    public void closeRecordDialog() {
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
        // The state becomes Normal even when no dialog was ever created, so reFresh will not act
        // on an old analysis or load state again.
        RecordModel.getInstance().setRecordState(RecordState.Normal);
    }

    private void refreshSizeAndTime() {
        // Worked example: 2.0 MB gives a time of 2.0, and 2.0 / 60 rounds to 0.0 at one decimal.
        // Because the size is nonzero, the label shows 0.1. A total of 30.0 MB shows 0.5.
        double size = getTotalSize();
        mTotalSizeTv.setText("" + size);
        double time = MathUtil.divide(size, TRANSPORT_SPEED);
        double totalTime = MathUtil.divideRound(time, ONE_MINUTE, 1);
        if (totalTime == 0 && size != 0) {
            totalTime = 0.1;
        }
        mTotalTimeTv.setText("" + totalTime);
    }

    /*
     * 获取选中数据总大小
     */
    private double getTotalSize() {
        double sum = 0;
        DataModel model = DataFactory.createModel();
        for (DataType type : model.getDataTypes()) {
            double typeFixedSize = 0;
            // Ordinary types turn getTypeSize bytes into MB, so 5,242,880 bytes gives 5.0. System
            // data types are estimated from their record count at 2000 records per MB, so 1000
            // records give 0.5. A null provider counts as zero records.
            if (!type.isSystemData()) {
                double selectedSize = model.getTypeSize(type);
                typeFixedSize = MathUtil.divide(selectedSize, ONE_MB);
                Logger.print(type + "类型数据，总计大小：" + typeFixedSize + "MB");
            } else {
                int itemSize = 0;
                SystemDataSource provider = DataFactory.createSystemProvider(type);
                if (null != provider) {
                    itemSize = provider.countRecords(null);
                }
                typeFixedSize = MathUtil.divide(itemSize, 2000.0);
                Logger.print(type + "类型数据，总计数量：" + itemSize + "条");
                Logger.print(type + "类型数据，总计大小：" + typeFixedSize + "MB");
            }
            sum = MathUtil.add(sum, typeFixedSize);
        }
        Logger.print("总容量：" + sum);
        // Rounded to one decimal. A nonzero sum that rounds to 0.0, such as 0.03, is shown as 0.1,
        // so a small selection never reads as empty.
        double totalSize = MathUtil.round(sum, 1);
        Logger.print("近似总容量：" + totalSize);
        if (totalSize == 0 && sum != 0) {
            totalSize = 0.1;
        }
        return totalSize;
    }
    
    private long getTotalSizeBytes() {
        long sum = 0;
        DataModel model = DataFactory.createModel();
        for (DataType type : model.getDataTypes()) {
            double typeFixedSize = 0;
            // Byte estimate for the remote capacity check: ordinary types use getTypeSize bytes
            // directly, and system types count half a byte per record.
            if (!type.isSystemData()) {
                double selectedSize = model.getTypeSize(type);
                typeFixedSize = selectedSize;
                Logger.print(type + "类型数据，总计大小：" + typeFixedSize + "byte");
            } else {
                int itemSize = 0;
                SystemDataSource provider = DataFactory.createSystemProvider(type);
                if (null != provider) {
                    itemSize = provider.countRecords(null);
                }
                typeFixedSize = MathUtil.divide(itemSize, 2.0);
                Logger.print(type + "类型数据，总计数量：" + itemSize + "条");
                Logger.print(type + "类型数据，总计大小：" + typeFixedSize + "byte");
            }
            // The cast truncates after every addition, so a running sum of 100 plus 3 records
            // (1.5) becomes 101.
            sum = (long) (sum + typeFixedSize);
        }
        Logger.print("总容量：" + sum + "byte");
        return sum;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts DataInfoRefresher on every resume; handleMessage applies its per-type counts to
        // the adapter.
        loadSystemData();
        // When the flag is set, the send button is re-enabled on return, and clearing it first
        // makes this happen once.
        if (isNeedRetButton) {
            isNeedRetButton = false;
            setButtonDefault();
        }
    }

    final void loadSystemData() {
        new DataInfoRefresher().start();
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { DataMessage.REFRESH_SYSTEM_DATA_INFO, DataMessage.REFRESH_SIZE_AND_TIME,
                DataMessage.LOAD_RECORD_DATA_COMPELETED, DataMessage.ANALYSE_RECORD_COMPLETED,
                DataMessage.FILTER_DATA_COMPELETED, ExMessage.S_AP_CLOSED, ExMessage.S_AP_CLEARED,
                ExMessage.CS_CONNECT_FAILED, ExMessage.SEND_PREPARE_FAILED, DataMessage.REMOTE_STATUS_NOT_OK };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View.OnClickListener getActionBarClickListener() {
        return new BackClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it opens a confirmation dialog.
        showExitDialog();
    }

    private void showExitDialog() {
        // Not cancelable, so only its two buttons close it.
        if (exitDialog == null) {
            exitDialog = new DialogBuilder(this);
            exitDialog.setCancelable(false);
            exitDialog.setMessage(R.string.drop_send_notification);
            exitDialog.setPositiveButton(R.string.sure, new ExitRecordDialogListener(this));
            exitDialog.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
            exitDialog.create();
        }
        exitDialog.show();
    }

    /*** 记录对话框 ***/
    private void showRecordDialog() {
        // Order matters: the view must be inflated before its sections are toggled, and the dialog
        // is built around it last.
        initDialogView();
        showRecordView();
        hideProgressView();
        createRecordDialog();
    }

    public void createRecordDialog() {
        // Only the first call creates and shows the dialog. Later calls do not call show again and
        // rely on the section toggles already applied to the shared mDialogView.
        if (recordDialog == null) {
            recordDialog = new DialogBuilder(this);
            recordDialog.setCancelable(false);
            recordDialog.setContentView(mDialogView);
            recordDialog.create();
            recordDialog.show();
        }
    }

    public void initDialogView() {
        // Inflated once with no parent view, and both dialog modes reuse it.
        if (mDialogView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialogView = inflater.inflate(R.layout.record_dialog_layout, null);
        }
    }

    final void showProgressDialog() {
        initDialogView();
        showProgressView();
        hideRecordView();
        createRecordDialog();
    }

    /**
     * Shows the retry prompt and rewires its buttons on every call: the positive button goes to
     * RefreshSelectionListener and the negative one to CloseRecordDialogListener.
     */
    private void showRecordView() {
        ((LinearLayout) mDialogView.findViewById(R.id.message_layout)).setVisibility(View.VISIBLE);
        ((TextView) mDialogView.findViewById(R.id.message)).setText(R.string.is_retry_select_data);
        ((Button) mDialogView.findViewById(R.id.positiveButton)).setOnClickListener(
                new RefreshSelectionListener(this));
        ((Button) mDialogView.findViewById(R.id.negativeButton)).setOnClickListener(
                new CloseRecordDialogListener(this));
    }

    /**
     * INVISIBLE rather than GONE keeps the section's space in the layout.
     */
    private void hideProgressView() {
        ((LinearLayout) mDialogView.findViewById(R.id.progress_layout)).setVisibility(View.INVISIBLE);
    }

    private void hideRecordView() {
        ((LinearLayout) mDialogView.findViewById(R.id.message_layout)).setVisibility(View.INVISIBLE);
    }

    private void showProgressView() {
        ((LinearLayout) mDialogView.findViewById(R.id.progress_layout)).setVisibility(View.VISIBLE);
    }

    private void showWaitingForApClosingDialog() {
        // Reuses one progress dialog, reapplying the message and the non-cancelable flag on each
        // show.
        if (quitDlg == null) {
            quitDlg = new AmigoProgressDialog(this, 7);
        }
        quitDlg.setMessage(getString(R.string.waiting_for_ap_closing));
        quitDlg.setCancelable(false);
        quitDlg.show();
    }
}
