/*
 * Drives the data-selection screen shown before a transfer to the connected phone: a grid of
 * categories fed by CategoryAdapter, a select-all toggle in the action bar, and a running estimate
 * of total size and minutes. Totals are computed on background threads and come back as
 * REFRESH_TOTAL_SIZE_AND_TIME, which handleMessage writes to the text views. Most other progress
 * also arrives as MessageDispatcher messages, and boolean fields carry state from a request to the
 * message that completes it. The send button runs selection, storage and private-data checks;
 * startSend and startTrans then notify the remote side and hand off to DataSender. reFresh also
 * offers to resume an unfinished selection kept by TransferRecorder.
 */
package com.obtatec.dataghost.data.ui.nat;

import amigoui.app.AmigoActionBar;
import amigoui.app.AmigoAlertDialog;
import amigoui.app.AmigoProgressDialog;
import amigoui.changecolors.ChameleonColorManager;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoProgressBar;
import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppDataManager;
import com.obtatec.dataghost.data.loader.AppDataLoadState;
import com.obtatec.dataghost.data.loader.DataPreloader;
import com.obtatec.dataghost.data.model.DataModel;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.model.RecordModel;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.privatedata.b.PrivateDataEvents;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.transport.DataSender;
import com.obtatec.dataghost.data.ui.component.DataInfoRefresher;
import com.obtatec.dataghost.data.ui.component.nat.CategoryAdapter;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.mgr.OnAbandonListener;
import com.obtatec.dataghost.exchange.mgr.TransferRecorder;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.nat.NatSendDataActivity;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.vo.connect.PrivateDataInfo;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.MathUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NatDataPickerActivity extends NatBaseDataSendActivity {
    /**
     * Divisor applied to the MB total before the result is divided by ONE_MINUTE;
     * refreshTotalSizeandTime has a worked figure.
     */
    public static final int TRANSPORT_SPEED = 3;
    public static final int ONE_MINUTE = 60;
    /**
     * 1048576; getTotalSize divides the byte sizes from DataModel.getDataSize by this to get MB.
     */
    public static final int ONE_MB = 1024 * 1024;
    
    /**
     * Set by startSend when apps are selected but their SD data is not loaded yet;
     * LOAD_APP_SD_DATA_COMPELETED then finishes the send by merging the SD maps and calling
     * startTrans.
     */
    private boolean isNeedStartSend = false;
    private CategoryAdapter mAdapter;
    private GridView mGridView;
    private AmigoButton mSendButton;
    private TextView mTotalSizeTv;
    private TextView mTotalTimeTv;
    private TextView mAllSelectedTV;
    /**
     * Shared content view of the record dialog, inflated once by initDialogView. showRecordView
     * and showProgressView toggle its two layouts, so one dialog serves both the resume prompt and
     * the loading state.
     */
    private View mDialogView = null;
    private AmigoAlertDialog mRecordDialog;
    private AmigoAlertDialog.Builder mRecordDialogBuilder;
    /**
     * Both storage builders are created on first use and kept, so later warnings reuse the same
     * settings.
     */
    private AmigoAlertDialog.Builder mLocalSizeNotEnoughtDialogBuilder;
    private AmigoAlertDialog.Builder mRemoteSizeNotEnoughtDialogBuilder;
    private AmigoProgressDialog mLoadAllDataProgressDialog;
    /**
     * When true, onResume clears it and re-enables the send button; the prepare-failure and
     * remote-status branches clear it as well.
     */
    private boolean isNeedRetButton = false;
    /**
     * True when a resumed record included APP while app sizes were still loading; reFresh then
     * holds back closing the record dialog until AppDataLoadState.isDone.
     */
    private boolean isNeedWaitAppSize = false;
    /**
     * Lets the first REFRESH_SYSTEM_DATA_INFO apply the adapter's default selection.
     * handleRecoredAnalysed clears it, so the defaults do not overwrite a resumed record's
     * selection.
     */
    private boolean isFirstEnterActivity = true;
    /**
     * Set in onCreate and used as the context of the private-data dialog.
     */
    private NatDataPickerActivity mInstance;
    private AmigoProgressBar mProgressBar;
    
    /**
     * Last per-type counts received with REFRESH_SYSTEM_DATA_INFO. Deselect-all pushes them back
     * into the adapter through updateCategoryCounts.
     */
    private Map<DataType, Integer> categoryCountMap = new HashMap<DataType, Integer>();
    
    /**
     * Set once the select-all worker's LOAD_SIZE_COMPELETED carries "AllDataComplete". Select-all
     * only finishes when this flag and AppDataLoadState.isDone both hold, whichever message
     * arrives last.
     */
    private boolean isLoadAllDataComplete;//除去应用 外的所有类型数据的加载是否完成
    /**
     * Marks that the user confirmed sending private data before private app sizes were loaded.
     * LOAD_PRI_APP_SIZE_COMPELETED then starts the private load thread and clears the flag.
     */
    private boolean isSelectPrivateData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page-view event and moves the global status to data selection before any
        // message is handled.
        StaticCreator.getStaticImpl().submitEvent("selectPage");
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.DataSelecte);
        mInstance = this;
    }

    @Override
    protected void beforeSetContentView() {
        // Keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_activity_main_data_select;
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // The adapter must exist before getViews attaches it to the grid, because setAdapter takes
        // whatever mAdapter holds at that moment.
        mAdapter = new CategoryAdapter(this);
        // Not cancelable, so the dialog stays up until hideLoadDataProgressDialog runs on
        // REFRESH_SYSTEM_DATA_INFO or LOAD_PRIVATE_DATA_COMPELETED.
        mLoadAllDataProgressDialog = new AmigoProgressDialog(this);
        mLoadAllDataProgressDialog.setMessage(getResources().getString(R.string.loading_data_please_wait));
        mLoadAllDataProgressDialog.setCancelable(false);
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        // Starts with the send button enabled and the spinner hidden; setButtonWait reverses both
        // while a send is in progress.
        setButtonDefault();
    }

    @Override
    protected void reFresh() {
        super.reFresh();
        // Record handling follows RecordModel's state. While analysing, the record dialog shows
        // its progress view. Once analysed, handleRecoredAnalysed decides whether to prompt. Once
        // the recorded data is loaded, the dialog closes unless it must still wait for app sizes.
        if (RecordModel.RecordState.Analying == RecordModel.getInstance().getRecordState()) {
            showProgressDialog();
        } else if (RecordModel.RecordState.Analyse_completed == RecordModel.getInstance().getRecordState()) {
            handleRecoredAnalysed();
        } else if (RecordModel.RecordState.Load_Record_Data_Compeleted == RecordModel.getInstance().getRecordState()) {//加载记录的数据信息完成
            if (!isNeedWaitAppSize || AppDataLoadState.getInstance().isDone()) {//不需要等待应用大小加载完成  或者  应用大小加载完成
                updateSelectedDataUI();
            }
        }
        // The host connection state is checked on every refresh, independent of the record branch
        // above. AP closed, AP cleared and a client user abandon each lead to their own UI.
        HostConnectionState hostState = ModelRegistry.getHostModel();
        if (hostState.getConnectStatus() == HostConnectStatus.AP_CLOSED) {
            handleApClosedUI();
        } else if (hostState.getConnectStatus() == HostConnectStatus.AP_CLEARED) {
            handleApClearedUI();
        } else if (hostState.getConnectStatus() == HostConnectStatus.CONNECT_FAILED
                && hostState.getConnectError() == AmiError.ConnectError.Client_User_Abandoned) {
            // The other phone abandoned: the model is cleared and the quit dialog shown once the
            // user confirms the remote-abandon dialog.
            mDisConnectionManager.showRemoteAbandonDialog(new OnAbandonListener() {

                @Override
                public void onAbandonConnection() {
                    DataModelManager.getInstance().clearAll();
                    showQuitDialog(getString(R.string.waiting_for_ap_closing));
                }
            });
        }
    }

    /**
     * The analysed record has three outcomes. With no data, the dialog closes and the state
     * returns to Normal. With unfinished data, the default selection is dropped and the user is
     * asked whether to resume. Otherwise the recorded selection is loaded straight away.
     */
    public void handleRecoredAnalysed() {
        if (TransferRecorder.getInstance().hasNoData()) {
            Logger.info("不存在未完成的记录信息");
            closeRecordDialog();
        } else if (TransferRecorder.getInstance().hasUnfinishedData()) {
            Logger.info("存在未完成的记录信息");
            isFirstEnterActivity = false;
            // Clears the default selection so a resume starts from the recorded types only.
            // isFirstEnterActivity is cleared just before, so REFRESH_SYSTEM_DATA_INFO will not
            // reselect the defaults.
            mAdapter.deselectDefaultTypes();
            mAdapter.notifyDataSetChanged();
            showRecordDialog();
        } else {
            updateSelectedData();
        }
    }

    @Override
    public void addChameleonColor() {
        super.addChameleonColor();
    }

    /**
     * Rebuilds the selection from TransferRecorder on a SessionThread. The work is bracketed by
     * Record_Data_Loading and Load_Record_Data_Compeleted, so reFresh knows which stage applies.
     */
    public void updateSelectedData() {
        new SessionThread() {

            @Override
            public void run() {
                RecordModel.getInstance().setRecordState(RecordModel.RecordState.Record_Data_Loading);
                for (DataType type : TransferRecorder.getInstance().getAllDataTypes()) {
                    if (!type.isSystemData()) {
                        // Non-system types are preloaded before their recorded items are put into
                        // the model.
                        DataPreloader.preload(type);
                    }
                    List<Object> records = TransferRecorder.getInstance().getDataOf(type);
                    DataModel dataModel = DataFactory.createModel();
                    dataModel.setData(type, records);
                    // If app sizes are still loading, the UI update is held back. reFresh then
                    // waits for AppDataLoadState.isDone before closing the record dialog.
                    if (DataType.APP == type && AppDataLoadState.getInstance().isLoading()) {
                        isNeedWaitAppSize = true;
                    }
                }
                // The recorder is reset only after every recorded type has been copied into the
                // model and a data-info refresh has been started.
                refreshDataInfo();
                TransferRecorder.getInstance().reset();
                // The state is set before LOAD_RECORD_DATA_COMPELETED is dispatched, so anything
                // reacting to the message sees the completed state in RecordModel.
                RecordModel.getInstance().setRecordState(RecordModel.RecordState.Load_Record_Data_Compeleted);
                MessageDispatcher.dispatch(DataMessage.LOAD_RECORD_DATA_COMPELETED, null);
            }
        }.start();
    }

    @Override
    protected void getViews() {
        addCustomViewsOnActionBar();
        mGridView = (GridView) findViewById(R.id.data_gv);
        // A transparent selector removes the grid's default press highlight.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setAdapter(mAdapter);
        mSendButton = (AmigoButton) findViewById(R.id.sendBtn);
        mProgressBar = (AmigoProgressBar) findViewById(R.id.wait_pb);
        mTotalSizeTv = (TextView) findViewById(R.id.total_size);
        mTotalTimeTv = (TextView) findViewById(R.id.total_time);
    }

    /**
     * Adds the select-all/cancel toggle to the action bar. It starts unclickable, and each tap
     * disables it again. handleMessage re-enables it only when a REFRESH_TOTAL_SIZE_AND_TIME
     * result arrives, so a second tap cannot start while a selection change is still being sized.
     */
    private void addCustomViewsOnActionBar() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.nat_apk_manager_check_all, null);
        mAllSelectedTV = (AmigoTextView) customView.findViewById(R.id.select_action_bar_cb);
        mAllSelectedTV.setClickable(false);
        mAllSelectedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllSelectedTV.setClickable(false);
                // The toggle's current label decides the direction: select_all means select
                // everything, and any other label means clear.
                if (getString(R.string.select_all).equals(mAllSelectedTV.getText().toString())) {
                    Logger.debug("开始加载数据" + System.currentTimeMillis());
                    // Select-all runs on a SessionThread behind the non-cancelable load dialog.
                    // The worker marks every item, then sends LOAD_SIZE_COMPELETED with
                    // "AllDataComplete", and handleMessage completes the selection once app
                    // loading is also done.
                    showLoadDataProgressDialog();
                    new SessionThread(new Runnable() {
                        
                        public void run() {
                            if (DataGhostApp.isOwnAppSupported()) {
                                // The own-app plugin refresh runs only where that is supported,
                                // and before the adapter selection changes.
                                OwnAppDataHandler.getInstance().startPluginRefresh();
                            }
                            mAdapter.updateSelection(true);
                            MessageDispatcher.dispatch(DataMessage.LOAD_SIZE_COMPELETED, "AllDataComplete");
                        }
                    }).start();
                } else {
                    // Deselect-all is done at once on this thread: clear the adapter, restore the
                    // last counts, relabel the toggle, and recompute totals on a worker thread.
                    mAdapter.updateSelection(false);
                    mAdapter.setAllSelected(false);
                    mAdapter.updateCategoryCounts(categoryCountMap);
                    reFreshAllSelectedTV();
                    refreshSizeAndTime();
                }
            }
        });
        mActionBar.setCustomView(customView, new AmigoActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
    }

    /**
     * Shows cancel_select_all only while the adapter reports every item selected, and select_all
     * otherwise; the click listener reads this label to pick its branch.
     */
    private void reFreshAllSelectedTV() {
        if (mAdapter.isFullySelected()) {
            mAllSelectedTV.setText(R.string.cancel_select_all);
        } else {
            mAllSelectedTV.setText(R.string.select_all);
        }
    }

    /**
     * Builds the parameters of the sendClick analytics event: the from and to device names, the
     * rounded total size, and a count for each selected type that getType maps. Any exception is
     * logged and the map filled so far is returned, so the event is still submitted.
     */
    private HashMap<String, String> getZaltaviaData() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            String mobile = ModelRegistry.getHostModel().getCurrentUser().getDeviceName();
            map.put("from", DeviceUtil.getDeviceName());
            map.put("to", mobile);
            DataModel dataModel = DataFactory.createModel();
            Iterable<DataType> list = dataModel.getSelectedTypes();
            double size = getTotalSize();
            map.put("size", String.valueOf(size));
            for (DataType dataType : list) {
                int count = dataModel.getDataCount(dataType);
                String type = getType(dataType);
                // Types with no items, or that getType maps to null, are left out of the map.
                if (count > 0 && type != null) {
                    map.put(type, String.valueOf(count));
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return map;
    }

    /**
     * Maps a DataType to its key in the sendClick event; types not listed here return null and are
     * skipped.
     */
    private String getType(DataType type) {
        switch (type) {
        case CALL:
            return "calllog";
        case VIDEO:
            return "vedio";
        case IMAGE:
            return "photo";
        case SMS:
            return "sms";
        case APP:
            return "app";
        case CALENDAR:
            return "calendar";
        case MUSIC:
            return "music";
        case DOC:
            return "document";
        case RINGTONE:
            return "ringstone";
        case WIFI:
            return "WiFi";
        default:
            return null;
        }
    }
    
    @Override
    protected void setListeners() {
        mSendButton.setOnClickListener(sendBtnOnclikListener);
    }

    /**
     * Send button handler. The checks run in order and each failure returns early: rapid repeat
     * taps are ignored; a nothing-selected toast is shown (skipped when the encryption-space data
     * flag is set); then a storage-not-mounted toast; then a local space check. Only when all pass
     * does handlePrivateData choose between the private-data dialog and startSend.
     */
    private View.OnClickListener sendBtnOnclikListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (CommonUtil.isRapidRepeatCall()) {
                return;
            }
            handleConnectBreak();
            if (!EncryptSpaceUtils.isAmiDataFlagSet() && isNoItemSelected()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_selected_notification),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (!CommonUtil.isExternalStorageMounted()) {
                Toast.makeText(getApplicationContext(), getString(R.string.storage_disable), Toast.LENGTH_SHORT).show();
                return;
            }
            // When local packing space is short, selected types are dropped first. The dialog then
            // lets the user send what remains or clear everything.
            if (isLocalStorageSizeNotEnough()) {
                handleInvalidDataType();
                showStorageSizeNotEnoughDialog();
                return;
            }
            handlePrivateData();
            // The analytics event is submitted on its own thread because getZaltaviaData walks the
            // selected types and computes their sizes.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    StaticCreator.getStaticImpl().submitCustomEvent("sendClick", getZaltaviaData());
                }
            }).start();
        }
    };

    /**
     * With the encryption-space data flag set, the send waits for the user's answer in the
     * private-data dialog, built from the host model's PrivateDataInfo; otherwise it starts at
     * once.
     */
    private void handlePrivateData() {
        if (EncryptSpaceUtils.isAmiDataFlagSet()) {
            PrivateDataInfo psInfo = ModelRegistry.getHostModel().getPrivateData();
            if(null != psInfo){
                showNewPhoneEncryptionDialog(psInfo);
            }
        } else {
            startSend();
        }
    }
    private void showNewPhoneEncryptionDialog(PrivateDataInfo psInfo) {
        // Picks one of three texts. Hardware encryption applies when the new phone's encryption
        // space is enabled and hardware is supported. Software encryption applies when only the
        // space is enabled. The no-encryption-support text covers every other case.
        String message = psInfo.isEncryptionspaceEnabled() ? (psInfo.isHwEncSupport() ? getResources().getString(
                R.string.new_phone_support_hardware_encryption_prompt) : getResources().getString(
                R.string.new_phone_support_software_encryption_prompt))
                : getResources().getString(R.string.new_phone_no_support_encrypt_prompt);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mInstance);
        builder.setTitle(R.string.private_data);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.verify_and_send, new DialogInterface.OnClickListener() {

            // Confirming shows the load dialog and starts the private-data load now if private app
            // sizes are already loaded; otherwise isSelectPrivateData defers the load to
            // LOAD_PRI_APP_SIZE_COMPELETED. LOAD_PRIVATE_DATA_COMPELETED then continues the send.
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                showLoadDataProgressDialog();
                isSelectPrivateData = true;
                Logger.info("isGetPriAppSizeCompleted() = " + AppDataLoadState.getInstance().isPrivateAppDataLoaded());
                if (AppDataLoadState.getInstance().isPrivateAppDataLoaded()) {
                    PrivateDataEvents.startLoadThread();
                }
            }

        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            
            // Declining deselects all private types. The send goes ahead only if something else is
            // still selected with a non-zero count.
            public void onClick(DialogInterface dialog, int which) {
                PrivateDataEvents.updateAllTypes(false);
                if (isNoItemSelected()) {
                    return;
                }
                startSend();
            }
        });
        builder.show();
    }

    /**
     * Frees local packing space by dropping selected types through DataModelManager.clearType.
     * Below 200000000 of available space, every selected type that needs packaging is cleared;
     * otherwise only APP is cleared, if it was selected.
     */
    private void handleInvalidDataType() {
        if (CommonUtil.getAvailableSpace(StoragePaths.getStoragePath()) < 200000000L) {
            List<DataType> types = DataFactory.createModel().getSelectedTypes();
            for (DataType dataType : types) {
                if (dataType.isNeedPackaged()) {
                    DataModelManager.getInstance().clearType(dataType);
                }
            }
        } else {
            if (DataFactory.createModel().getSelectedTypes().contains(DataType.APP)) {
                DataModelManager.getInstance().clearType(DataType.APP);
            }
        }
    }

    @Override
    public void startSend() {
        setButtonWait();
        if (AppDataManager.getInstance().getSelectedApps().size() == 0 || DataGhostEnv.skipAppSdData) {
            startTrans();
        } else if (!AppDataLoadState.getInstance().isSdLoaded()) {
            isNeedStartSend = true;
        } else {
            // The SD maps are merged into the model before startTrans starts the transfer thread.
            updateAppSdMap();
            startTrans();
        }
    }

    /**
     * Acts only when APP_SD_DATA has a non-zero selected count. The items map is updated first
     * because updateAppSdSelectedMap reads from it.
     */
    private void updateAppSdMap() {
        if (DataFactory.createModel().getSelectedCount(DataType.APP_SD_DATA) != 0) {
            updateAppSdItemsDataMap();
            updateAppSdSelectedMap();
        }
    }

    /**
     * When isCapacityNotEnough returns true, the remote-storage dialog is shown and no thread
     * starts. Otherwise a SessionThread sends Receive_Prepare and checks that the host model is
     * ready. Only then does it send Receive_Data, clear the connect state and start DataSender. A
     * host that is not ready posts REMOTE_STATUS_NOT_OK, which re-enables the button.
     */
    private void startTrans() {
        if (!CommonUtil.isCapacityNotEnough()) {
            new SessionThread() {
                @Override
                public void run() {
                    // 这里需要重新知道另一台机器的状态
                    ProtocolSender.sendNotify(
                            (ModelRegistry.getHostModel()).getCurrentUser(), NotifyType.Receive_Prepare);
                    if (!ModelRegistry.getHostModel().isReady()) {
                        MessageDispatcher.post(DataMessage.REMOTE_STATUS_NOT_OK);
                        return;
                    }
                    ProtocolSender.sendNotify(
                            ModelRegistry.getHostModel().getCurrentUser(), NotifyType.Receive_Data);
                    ModelRegistry.clearConnect();
                    new DataSender().send();
                }
            }.start();
        } else {
            showRemoteStorageSizeNotEnoughDialog();
        }
    }

    private void showPrepareTransFailed() {
        Toast.makeText(this, R.string.prepare_send_failed,Toast.LENGTH_LONG).show();
    }

    private void showRemoteStatusNotOk() {
        Toast.makeText(this, R.string.try_wait, Toast.LENGTH_LONG).show();
    }

    private void setButtonDefault() {
        mSendButton.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Pairs with setButtonDefault, which the failure branches in handleMessage and the
     * remote-storage dialog's button use to restore the default.
     */
    private void setButtonWait() {
        mSendButton.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Compares free space at the storage path with getNeedPackedSize; equal values count as
     * enough.
     */
    private boolean isLocalStorageSizeNotEnough() {
        long packagedSize = getNeedPackedSize();
        long localLeftStorage = CommonUtil.getAvailableSpace(StoragePaths.getStoragePath());
        return localLeftStorage < packagedSize;
    }

    /**
     * Sums the local space the selection needs for packing. APP contributes its packed size. Other
     * types contribute their data size, and only when isNeedPackaged is true; types needing
     * neither add nothing.
     */
    private long getNeedPackedSize() {
        long result = 0;
        DataModel model = DataFactory.createModel();
        Iterable<DataType> dataTypes = model.getSelectedTypes();
        for (DataType type : dataTypes) {
            if(type == DataType.APP){
                result += DataFactory.createModel().getPackedSize(type);
            }else if (type.isNeedPackaged()) {
                result += DataFactory.createModel().getDataSize(type);
            }
        }
        return result;
    }

    /**
     * True when no type is selected, or when every selected type has a count of zero. For example,
     * only IMAGE selected with 0 items still counts as nothing selected.
     */
    protected boolean isNoItemSelected() {
        DataModel model = DataFactory.createModel();
        List<DataType> types = model.getSelectedTypes();
        if (types.isEmpty()) {
            return true;
        }
        for (DataType type : types) {
            int dataCount = model.getDataCount(type);
            if (dataCount != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The branches form one else-if chain, and REFRESH_TOTAL_SIZE_AND_TIME is tested separately
     * after it; the return in the LOAD_SIZE_COMPELETED branch skips only that final test.
     */
    @Override
    protected void handleMessage(Message2 message, Object o) {
        if (message == DataMessage.REFRESH_SYSTEM_DATA_INFO) {
            Logger.info("ceshi", "activity 更新九宫格显示的数量 ");
            // The payload is the per-type count map. It is cast unchecked and also kept in
            // categoryCountMap for deselect-all.
            mAdapter.updateCategoryCounts((Map<DataType, Integer>) o);
            // Default types are selected only on the first count update after entry, so later
            // refreshes keep the user's choices.
            if (isFirstEnterActivity) {
                mAdapter.selectDefaultTypes();
                isFirstEnterActivity = false;
            }
            categoryCountMap = (Map<DataType, Integer>) o;
            reFreshAllSelectedTV();
            refreshSizeAndTime();
            // Any count update closes the load dialog, including the one shown by select-all.
            hideLoadDataProgressDialog();
        } else if (message == DataMessage.REFRESH_SIZE_AND_TIME) {
            reFreshAllSelectedTV();
            refreshSizeAndTime();
        } else if (message == DataMessage.FILTER_DATA_COMPELETED) {
            setButtonDefault();
            // A false payload shows the remote-storage dialog; true only restores the button.
            if (!((Boolean)o)) {
                showRemoteStorageSizeNotEnoughDialog();
            }
        } else if (message == ExMessage.SEND_PREPARE) {
            // Preparation succeeded, so the sending screen takes over and this picker finishes.
            startActivity(new Intent(this, NatSendDataActivity.class));
            finish();
        } else if (message == ExMessage.SEND_PREPARE_FAILED) {
            isNeedRetButton = false;
            setButtonDefault();
            showPrepareTransFailed();
        } else if (message == DataMessage.REMOTE_STATUS_NOT_OK) {
            isNeedRetButton = false;
            setButtonDefault();
            showRemoteStatusNotOk();
        } else if (message == ExMessage.PING_CONNECT_BREAK) {
            // A ping break only marks the host model as failed with Either_DisConnect; no UI
            // change happens in this branch.
            ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_FAILED);
            ModelRegistry.getHostModel().setConnectError(AmiError.ConnectError.Either_DisConnect);

        } else if (message == DataMessage.LOAD_APP_SD_DATA_COMPELETED) {
            // Resumes only a send that startSend deferred; otherwise the end of SD loading has no
            // effect here.
            if (isNeedStartSend) {
                updateAppSdMap();
                startTrans();
            }
        } else if (message == DataMessage.LOAD_SIZE_COMPELETED) {
            // Example: select-all dispatches "AllDataComplete" while apps are still loading, so
            // only the flag is set. A later LOAD_SIZE_COMPELETED after AppDataLoadState.isDone
            // then finds both conditions true and runs handleSelectAll.
            if(null != o && o.equals("AllDataComplete")){
                Logger.debug("除应用外其他数据加载完成"+System.currentTimeMillis());
                isLoadAllDataComplete = true;
            }
            if(AppDataLoadState.getInstance().isDone() && isLoadAllDataComplete){//应用加载完成
                Logger.debug("应用预加载完成"+System.currentTimeMillis());
                handleSelectAll();
                return;
            }
        } else if (message == DataMessage.LOAD_PRIVATE_DATA_COMPELETED){
            // Once private data is loaded, all private types become selected and the load dialog
            // closes. If a dial code exists, the encryption space opens with request 1001 and
            // onActivityResult continues the send; otherwise the send starts now.
            PrivateDataEvents.updateAllTypes(true);
            hideLoadDataProgressDialog();
            if(EncryptSpaceUtils.isDialcodeExist()){
                DeviceUtil.setJumpToEncryptspace(true);
                intentToEncryptspace(1001);
            }else{
                startSend();
            }
        }else if(message == DataMessage.LOAD_PRI_APP_SIZE_COMPELETED && isSelectPrivateData){
            // Runs the private load that the verify button deferred, and only when that button was
            // pressed.
            PrivateDataEvents.startLoadThread();
            isSelectPrivateData = false;
        }
        if (message == DataMessage.REFRESH_TOTAL_SIZE_AND_TIME){
            // The payload is the rounded MB total from getTotalSize. Re-enabling the toggle here
            // ends the lock taken in its click listener.
            double totalSize = (Double)o;
            Logger.info("totalsize = " + totalSize);
            refreshTotalSizeandTime(totalSize);
            mAllSelectedTV.setClickable(true);
        }

    }

    /**
     * Finishes select-all: marks the adapter fully selected and refreshes data info through
     * DataInfoRefresher.
     */
    private void handleSelectAll() {
        mAdapter.setAllSelected(true);
        refreshDataInfo();
    }

    /**
     * Applied once the resumed record data, and app sizes if needed, are ready: clears the wait
     * flag, closes the dialog and recomputes totals.
     */
    private void updateSelectedDataUI() {
        isNeedWaitAppSize = false;
        closeRecordDialog();
        refreshSizeAndTime();
    }

    /**
     * Resets RecordModel to Normal even when no dialog exists, so reFresh stops taking any record
     * branch.
     */
    public void closeRecordDialog() {
        if (mRecordDialog != null) {
            mRecordDialog.dismiss();
        }
        RecordModel.getInstance().setRecordState(RecordModel.RecordState.Normal);
    }

    /**
     * getTotalSize can query system data sources, so it runs on a plain thread and its result
     * comes back as REFRESH_TOTAL_SIZE_AND_TIME.
     */
    private void refreshSizeAndTime() {
        new Thread(){
            @Override
            public void run() {
                double totalSize = getTotalSize();
                MessageDispatcher.dispatch(DataMessage.REFRESH_TOTAL_SIZE_AND_TIME, Double.valueOf(totalSize));
            }
        }.start();
    }
    
    /**
     * Minutes are MB divided by TRANSPORT_SPEED, then by ONE_MINUTE, rounded to one decimal: 90 MB
     * gives 30, then 0.5. A non-zero size that rounds to 0 (0.1 MB gives about 0.0006) is shown as
     * 0.1, so a small selection never shows zero minutes.
     */
    private void refreshTotalSizeandTime(double totalSize) {
        mTotalSizeTv.setText(String.valueOf("" + totalSize));
        double minutes = MathUtil.divideAndRound(MathUtil.divide(totalSize, TRANSPORT_SPEED), ONE_MINUTE, 1);
        if (minutes == 0 && totalSize != 0) {
            minutes = 0.1;
        }
        mTotalTimeTv.setText(String.valueOf("" + minutes));
    }

    /**
     * Estimates the selection in MB. System types and CONTACT are counted by record, with every
     * 2000 records counting as 1 MB (3000 records give 1.5). Other types convert their byte size
     * through ONE_MB (5242880 bytes give 5.0). The sum is rounded to one decimal, and a non-zero
     * sum that rounds to 0, such as 0.04, is reported as 0.1.
     */
    private double getTotalSize() {
        double totalSize = 0;
        DataModel dataModel = DataFactory.createModel();
        Iterable<DataType> types = dataModel.getSelectedTypes();
        for (DataType type : types) {
            double dt;
            if(type.isSystemData() || type == DataType.CONTACT){
                int records = 0;
                SystemDataSource systemDataSource = DataFactory.createSystemProvider(type);
                // A type without a SystemDataSource counts as 0 records.
                if(systemDataSource != null) {
                    records = systemDataSource.countRecords(null);
                }
                dt = MathUtil.divide(records, 2 * 1000);
                Logger.debug(type+"类型数据，总计数量："+records+"条");
                Logger.debug(type+"类型数据，总计大小："+dt+"MB");
            }else{
                dt = MathUtil.divide(dataModel.getDataSize(type), ONE_MB);
                Logger.debug(type+"类型数据，总计大小："+dt+"MB");
            }
            totalSize = MathUtil.add(totalSize, dt);
        }
        Logger.debug("总容量："+totalSize);
        double approxSize = MathUtil.round(totalSize, 1);
        Logger.debug("近似总容量："+approxSize);
        if(approxSize == 0 && totalSize != 0){
            approxSize = 0.1 ;
        }
        return approxSize;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data info is refreshed on every resume, so counts are updated when the user returns from
        // another screen.
        refreshDataInfo();
        if (isNeedRetButton) {
            isNeedRetButton = false;
            setButtonDefault();
        }
    }

    private void refreshDataInfo() {
        new DataInfoRefresher().start();
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[]{ DataMessage.REFRESH_SYSTEM_DATA_INFO, DataMessage.REFRESH_SIZE_AND_TIME,
                DataMessage.LOAD_RECORD_DATA_COMPELETED, DataMessage.ANALYSE_RECORD_COMPLETED,
                DataMessage.FILTER_DATA_COMPELETED, ExMessage.S_AP_CLOSED,
                ExMessage.S_AP_CLEARED, ExMessage.CS_CONNECT_FAILED,
                ExMessage.SEND_PREPARE_FAILED, DataMessage.REMOTE_STATUS_NOT_OK,
                ExMessage.PING_CONNECT_BREAK, DataMessage.LOAD_APP_SD_DATA_COMPELETED,
                ExMessage.SEND_PREPARE,DataMessage.REFRESH_TOTAL_SIZE_AND_TIME };
    }
    
    @Override
    protected Message2[] getInitIMessages() {
        return new Message2[]{DataMessage.LOAD_SIZE_COMPELETED, DataMessage.LOAD_PRIVATE_DATA_COMPELETED,
                DataMessage.LOAD_PRI_APP_SIZE_COMPELETED};
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the exit dialog instead of closing directly.
        showExitDialog();
    }

    // 显示对话框的方法，对话框里面显示信息，并有确定和取消按钮。
    private void showRecordDialog() {
        // Switches the shared dialog view to the resume prompt and hides its progress layout
        // before the dialog is built.
        initDialogView();
        showRecordView();
        hideProgressView();
        createRecordDialog();
    }

    /**
     * Only the first call builds and shows the dialog; later calls leave it as is. Switches
     * between prompt and progress still show because both show methods edit mDialogView, the
     * dialog's view.
     */
    public void createRecordDialog() {
        if (mRecordDialogBuilder == null) {
            mRecordDialogBuilder = new AmigoAlertDialog.Builder(this);
            mRecordDialogBuilder.setTitle(R.string.system_prompt);
            mRecordDialogBuilder.setCancelable(false);
            mRecordDialogBuilder.setView(mDialogView);
            mRecordDialog = mRecordDialogBuilder.create();
            mRecordDialog.show();
        }
    }

    /**
     * The builder is created once and shown on each call. Sure sends whatever
     * handleInvalidDataType left selected, if anything; the release-space button clears every
     * selection instead of sending.
     */
    protected void showStorageSizeNotEnoughDialog() {
        if (mLocalSizeNotEnoughtDialogBuilder == null) {
            mLocalSizeNotEnoughtDialogBuilder = new AmigoAlertDialog.Builder(this);
            mLocalSizeNotEnoughtDialogBuilder.setTitle(R.string.space_not_enough);
            mLocalSizeNotEnoughtDialogBuilder.setCancelable(false);
            mLocalSizeNotEnoughtDialogBuilder.setMessage(R.string.local_storage_size_not_enough);
            mLocalSizeNotEnoughtDialogBuilder.setPositiveButton(R.string.sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!DataFactory.createModel().getSelectedData().isEmpty()) {
                                startSend();
                            }
                        }
                    });
            mLocalSizeNotEnoughtDialogBuilder.setNegativeButton(R.string.to_release_the_space,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DataModelManager.getInstance().clearAll();
                        }
                    });
            mLocalSizeNotEnoughtDialogBuilder.create();
        }
        mLocalSizeNotEnoughtDialogBuilder.show();
    }

    /**
     * The message embeds the capacity from getCapacityInMb, rounded to one decimal and read only
     * when the builder is first made, so later displays repeat that figure. Each call creates a
     * new dialog from the builder, and its button only restores the send button.
     */
    protected void showRemoteStorageSizeNotEnoughDialog() {
        if (mRemoteSizeNotEnoughtDialogBuilder == null) {
            mRemoteSizeNotEnoughtDialogBuilder = new AmigoAlertDialog.Builder(this);
            mRemoteSizeNotEnoughtDialogBuilder.setTitle(R.string.new_phone_storage_not_enough);
            mRemoteSizeNotEnoughtDialogBuilder.setCancelable(false);
            double totalSize = CommonUtil.getCapacityInMb();
            totalSize = MathUtil.round(totalSize, 1);
            Logger.debug("近似总容量："+totalSize);
            String message = getString(R.string.new_phone_storage_not_enough_message_part1)+
                    totalSize+
                    getString(R.string.new_phone_storage_not_enough_message_part2)+
                    totalSize+
                    getString(R.string.new_phone_storage_not_enough_message_part3);
            mRemoteSizeNotEnoughtDialogBuilder.setMessage(message);
            mRemoteSizeNotEnoughtDialogBuilder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setButtonDefault();
                }
            });
        }
        mRemoteSizeNotEnoughtDialogBuilder.create().show();
    }

    /**
     * Inflated once and kept, so the record dialog and both show methods share one view.
     */
    public void initDialogView() {
        if (mDialogView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialogView = inflater.inflate(R.layout.nat_record_dialog_layout, null);
        }
    }

    /**
     * Progress state of the same dialog: the progress layout is shown and the prompt hidden.
     */
    private void showProgressDialog() {
        initDialogView();
        showProgressView();
        hideRecordView();
        createRecordDialog();
    }

    /**
     * The resume prompt. Confirming swaps to the progress view and reloads the recorded selection
     * through updateSelectedData. Declining resets TransferRecorder and closes the dialog, keeping
     * the current selection.
     */
    private void showRecordView() {
        ((LinearLayout) mDialogView.findViewById(R.id.message_layout)).setVisibility(View.VISIBLE);
        ((AmigoTextView) mDialogView.findViewById(R.id.message)).setText(R.string.is_retry_select_data);
        ((AmigoTextView) mDialogView.findViewById(R.id.title)).setVisibility(View.GONE);
        ((AmigoButton) mDialogView.findViewById(R.id.positiveButton))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        updateSelectedData();
                    }
                });
        ((AmigoButton) mDialogView.findViewById(R.id.negativeButton))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferRecorder.getInstance().reset();
                        closeRecordDialog();
                    }
                });
        // 换色
        if (ChameleonColorManager.isNeedChangeColor()) {
            ((AmigoButton) mDialogView.findViewById(R.id.positiveButton))
                    .setTextColor(ChameleonColorManager.getAccentColor_G1());
            ((LinearLayout) mDialogView.findViewById(R.id.message_layout))
                    .setBackgroundColor(ChameleonColorManager.getPopupBackgroudColor_B2());
        }
    }

    private void hideProgressView() {
        ((LinearLayout) mDialogView.findViewById(R.id.progress_layout)).setVisibility(View.INVISIBLE);
    }

    private void hideRecordView() {
        ((LinearLayout) mDialogView.findViewById(R.id.message_layout)).setVisibility(View.INVISIBLE);
    }

    private void showProgressView() {
        ((LinearLayout) mDialogView.findViewById(R.id.progress_layout)).setVisibility(View.VISIBLE);
    }
    
    /*
     * 数据选择界面的标题
     */
    @Override
    public int getTitleId() {
        return R.string.choose_data;
    }

    @Override
    protected boolean isPrivateActivity() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("onPause");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The encryption space's dial-code check (1001): a confirmed password starts the send,
        // anything else leaves the picker as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            startSend();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private boolean isPrivateDataSelected() {
        if ( DataModelManager.getInstance().getSelectedItemsByType().containsKey(DataType.PRIVATE_CONTACT) ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * The isShowing checks keep repeated calls from showing the load dialog twice or cancelling it
     * again.
     */
    private void showLoadDataProgressDialog() {
        if(mLoadAllDataProgressDialog != null && !mLoadAllDataProgressDialog.isShowing()){
            mLoadAllDataProgressDialog.show();
        }
    }
    
    private void hideLoadDataProgressDialog() {
        if(mLoadAllDataProgressDialog != null && mLoadAllDataProgressDialog.isShowing()){
            mLoadAllDataProgressDialog.cancel();
        }
    }
    
    @Override
    protected boolean isSupportChameleonColor() {
        return true;
    }
    
    private void updateAppSdItemsDataMap() {
        // The APP_SD_DATA items the SD loader stored are copied into the items through putItems.
        Map<String, List<DataItem>> appSdDataMap = DataModelManager.getInstance()
                .getFilteredItemsByType().get(DataType.APP_SD_DATA);
        DataModelManager.getInstance().putItems(
                DataType.APP_SD_DATA, appSdDataMap);
    }

    /**
     * Selects the merged APP_SD_DATA items only when no selection exists yet for that type, so an
     * existing selection is kept.
     */
    private void updateAppSdSelectedMap() {
        Map<String, List<DataItem>> appSdMap = DataModelManager.getInstance().getItemsByType().get(
                        DataType.APP_SD_DATA);
        if (!DataModelManager.getInstance().getSelectedItemsByType().containsKey(DataType.APP_SD_DATA)) {
            AppDataManager.getInstance().setSelectedData(DataType.APP_SD_DATA, appSdMap);
        } 
    }

}
