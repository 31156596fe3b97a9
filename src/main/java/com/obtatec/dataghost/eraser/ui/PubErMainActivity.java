/*
 * Drives the main erase screen from the shared DisplayUiModel. Each refresh reads the model's
 * status and redraws one of five views: scanning, scan complete, deleting, erasing or erase
 * complete. In the free or cancelled states a refresh also resets the model and starts a new query
 * through EraseTaskManager. The main button's listener is swapped per view and leads to the delete
 * confirmation, the stop confirmation or the system privacy settings. The screen is kept on, and a
 * partial wake lock is held from before the content view is set until onDestroy.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.util.Logger;

public class PubErMainActivity extends BaseActionBarActivity {

    public static final String ERASER_MAIN_CLASS_NAME = "com.obtatec.dataghost.eraser.ErMain";

    private TextView assistPromptTv; // 辅助提示
    private TextView processMainTv; // 进度数字主显示
    private TextView processFrontTv; // 进度数字前辅助字
    private TextView processEndTv; // 进度数字后辅助字
    private TextView processPromptTv; // 进度提示
    private Button lookItemsButton; // 查看按钮
    private ImageView processPic; // 进度图片
    private Button processButton; // 按钮
    private TextView statusResultTv; // 状态结果
    private TextView explainTv; // 说明html
    /**
     * Null means no lock is held; acquireWakeLock and releaseWakeLock both test this.
     */
    PowerManager.WakeLock mWakeLock;

    @Override
    protected int getContentView() {
        return R.layout.pub_eraser_main;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Keeps the display on while this window is showing, alongside the partial wake lock
        // acquired next, which keeps the CPU running.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        acquireWakeLock();
    }

    private void acquireWakeLock() {
        // Creates and acquires a lock only when none is held, so a second call keeps the existing
        // lock instead of taking another.
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE, "");
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            // Clearing the field makes a repeated release skip the release call and lets a later
            // acquireWakeLock create a fresh lock.
            mWakeLock = null;
        }
    }

    @Override
    protected void getViews() {
        super.getViews();
        processPic = (ImageView) findViewById(R.id.process_pic);
        // Starting with no animation lets startScanAnimation's absent-or-ended check start the
        // rotation on the first refresh.
        processPic.clearAnimation();

        statusResultTv = (TextView) findViewById(R.id.status_result_tv);
        // The result text, explanation, details button, front and end labels and assist prompt all
        // start hidden; each show*View method then sets the visibility its state needs.
        statusResultTv.setVisibility(View.INVISIBLE);
        explainTv = (TextView) findViewById(R.id.explain_tv);
        explainTv.setVisibility(View.INVISIBLE);
        lookItemsButton = (Button) findViewById(R.id.look_items_button);
        lookItemsButton.setVisibility(View.INVISIBLE);

        processPromptTv = (TextView) findViewById(R.id.process_prompt);
        processFrontTv = (TextView) findViewById(R.id.process_front_tv);
        processFrontTv.setVisibility(View.GONE);
        processMainTv = (TextView) findViewById(R.id.process_main_tv);
        processEndTv = (TextView) findViewById(R.id.process_end_tv);
        processEndTv.setVisibility(View.GONE);
        assistPromptTv = (TextView) findViewById(R.id.process_assist_prompt_tv);
        assistPromptTv.setVisibility(View.INVISIBLE);
        processButton = (Button) findViewById(R.id.process_button);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Only the details button is wired here; processButton's listener is replaced by each
        // show*View method, since its action depends on the status.
        lookItemsButton.setOnClickListener(new DetailsClickListener(this));
    }

    @Override
    protected void handleMessage(Message2 pMsg2, Object pObj) {
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        DisplayUiModel.getInstance().registerMessages();
        EraseTaskManager.getInstance().prepare();
        // The root check runs on its own SessionThread, and only when the shared status is FREE,
        // so reopening the screen while the model holds any other status skips it; RootCheckTask
        // only logs the result.
        if (DisplayUiModel.getInstance().getStatus() == DisplayUiModel.Status.FREE) {
            // 检测root
            new SessionThread(new RootCheckTask(this)).start();
        }

    }

    @Override
    protected Message2[] getIMessages() {
        // ER_DISPLAY_MODEL_UPDATE is the only message this screen lists.
        return new Message2[] {
                ErMessage.ER_DISPLAY_MODEL_UPDATE
        };
    }

    @Override
    protected void reFresh() {
        // Redraws entirely from the shared model's current status; the activity keeps no progress
        // state of its own.
        updateUiByStatus();
    }

    private void updateUiByStatus() {
        DisplayUiModel model = DisplayUiModel.getInstance();
        Logger.debug("UI_STATUS=" + model.getStatus().toString());
        // FREE and the two cancelled states start over: init the task manager, reset the model,
        // switch to QUERYING, draw the scanning view, then call query(). Because the status is
        // QUERYING afterwards, a later refresh only redraws and does not start a second query.
        switch (model.getStatus()) {
        case FREE:
        case DELETE_CANCELED:
        case ERASER_CANCELED:
            EraseTaskManager.getInstance().init();
            model.reset();
            model.setStatus(DisplayUiModel.Status.QUERYING);
            showScanningView(model);
            EraseTaskManager.getInstance().query();
            break;
        case QUERYING:
            showScanningView(model);
            break;
        case QUERY_COMPLETE:
            showScanCompleteView(model);
            break;
        case DELETING:
            showDeletingView(model);
            break;
        // DELETE_COMPLETE reuses the deleting view, so the remaining size and the stop button stay
        // on screen until the status changes.
        case DELETE_COMPLETE:
            showDeletingView(model);
            break;
        case ERASERING:
            showErasingView(model);
            break;
        case ERASER_COMPLETE:
            showEraserCompleteView(model);
            break;
        case ERASER_STOPPING: // 界面还原到扫描阶段
            Logger.debug("ERASER_STOPPING");
            // Passing null makes showScanningView print 0 instead of reading the remaining size
            // from the model.
            showScanningView(null);
            break;
        }
    }

    /**
     * Stops the rotation, shows 100% and points processButton at PrivacySettingsClickListener; the
     * model argument is not read.
     */
    private void showEraserCompleteView(DisplayUiModel model) {

        stopEraserAnimation();
        statusResultTv.setVisibility(View.INVISIBLE);
        explainTv.setVisibility(View.INVISIBLE);
        lookItemsButton.setVisibility(View.INVISIBLE);
        processPromptTv.setText(R.string.all_eraser_complete);
        processFrontTv.setVisibility(View.INVISIBLE);
        setProgressText("100%");
        processEndTv.setVisibility(View.INVISIBLE);
        assistPromptTv.setVisibility(View.VISIBLE);
        assistPromptTv.setText(R.string.eraser_complete_prompt);
        processButton.setText(R.string.back_to_factory);
        processButton.setEnabled(true);
        processButton
                .setOnClickListener(new PrivacySettingsClickListener(this));
    }

    /**
     * Shows erase progress as a whole-number percentage of completed over total size; the stop
     * button opens showCancelEraserDialog.
     */
    private void showErasingView(DisplayUiModel model) {
        startDeleteAnimation();
        statusResultTv.setVisibility(View.INVISIBLE);
        explainTv.setVisibility(View.INVISIBLE);
        lookItemsButton.setVisibility(View.INVISIBLE);
        processPromptTv.setText(R.string.prevent_restore_erasering);
        processFrontTv.setVisibility(View.GONE);
        // A total of zero shows 0% rather than dividing by zero.
        if (model.getEraserTotalSize() == 0) {
            setProgressText("0%");
        } else {
            // Integer arithmetic: completed 50, total 200 gives 50 * 100 / 200 = 25%.
            setProgressText(model.getEraserCompletedSize() * 100
                    / model.getEraserTotalSize() + "%");
        }
        processEndTv.setVisibility(View.GONE);
        assistPromptTv.setVisibility(View.INVISIBLE);
        processButton.setText(R.string.stop_eraser);
        processButton.setEnabled(true);
        processButton
                .setOnClickListener(new StopEraserClickListener(this));
    }

    /**
     * Shows the remaining size as a bare number between the front and end labels; the stop button
     * opens the same cancel dialog that the erasing view uses.
     */
    private void showDeletingView(DisplayUiModel model) {
        startDeleteAnimation();
        statusResultTv.setVisibility(View.INVISIBLE);
        explainTv.setVisibility(View.INVISIBLE);
        lookItemsButton.setVisibility(View.INVISIBLE);
        processPromptTv.setText(R.string.deleting_privite_files);
        processFrontTv.setVisibility(View.VISIBLE);
        setProgressText(model.getRemainingSize() + "");
        processEndTv.setVisibility(View.VISIBLE);
        assistPromptTv.setVisibility(View.INVISIBLE);
        processButton.setText(R.string.stop_eraser);
        processButton.setEnabled(true);
        processButton
                .setOnClickListener(new StopDeletingClickListener(this));
    }

    /**
     * Stops the rotation, shows the remaining size found by the scan and enables the one-key
     * button, which now opens the delete confirmation.
     */
    private void showScanCompleteView(DisplayUiModel model) {
        // 扫描的动画
        showScanCompleteAnimation();
        // 扫描完成
        statusResultTv.setVisibility(View.VISIBLE);
        statusResultTv.setText(R.string.scan_complete);
        explainTv.setVisibility(View.INVISIBLE);
        // 查看详情
        lookItemsButton.setVisibility(View.VISIBLE);
        lookItemsButton.setText(R.string.see_details);
        // 扫描隐私文件
        processPromptTv.setText(R.string.scaned_privite_files);
        // 数字
        setProgressText(model.getRemainingSize() + "");
        // processFrontTv is not touched here, so it keeps whatever visibility the previous view
        // left.
        processEndTv.setVisibility(View.VISIBLE);
        // 按钮
        processButton.setEnabled(true);
        processButton.setText(R.string.eraser_one_key);
        // 点击
        processButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Accepts a null model, which the ERASER_STOPPING case passes; the one-key button stays
     * disabled until showScanCompleteView enables it.
     */
    private void showScanningView(DisplayUiModel model) {
        // 扫描的动画
        startScanAnimation();
        // 扫描完成
        statusResultTv.setVisibility(View.INVISIBLE);
        explainTv.setVisibility(View.VISIBLE); // 说明html
        // 查看详情
        lookItemsButton.setVisibility(View.INVISIBLE);
        // 扫描隐私文件
        processPromptTv.setText(R.string.scanning);
        processFrontTv.setVisibility(View.GONE);
        // 数字
        if (model == null) {
            setProgressText("0");
        } else {
            setProgressText(model.getRemainingSize() + "");
        }
        processEndTv.setVisibility(View.VISIBLE);
        assistPromptTv.setVisibility(View.INVISIBLE);
        // 按钮
        processButton.setText(R.string.eraser_one_key);
        processButton.setEnabled(false);
    }

    /**
     * Loads the Roboto Thin typeface from assets on each call and applies it together with the
     * text; every progress number is set through here.
     */
    private void setProgressText(String content) {
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Thin.ttf");
        processMainTv.setText(content);
        processMainTv.setTypeface(typeface);
    }

    /**
     * Opened by DeleteClickListener; confirming calls EraseTaskManager.delete() through
     * ConfirmDeleteListener, while the cancel listener's onClick body is empty.
     */
    protected void showDeleteDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage(R.string.delete_alert);
        dialogBuilder.setPositiveButton(R.string.sure,
                new ConfirmDeleteListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel,
                new CancelDeleteDialogListener(this));
        dialogBuilder.show();
    }

    /**
     * Shared by the deleting and erasing views. Confirming marks the model ERASER_STOPPING,
     * cancels and stops the task manager, and finishes this activity.
     */
    protected void showCancelEraserDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage(R.string.cancel_eraser_alert);
        dialogBuilder
                .setPositiveButton(R.string.sure, new ConfirmStopListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel,
                new CancelStopListener(this));
        dialogBuilder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the acquire made in beforeSetContentView.
        releaseWakeLock();
        Logger.verbose("onDestroy");
    }

    private void startScanAnimation() {
        processPic.setBackgroundResource(R.drawable.data_scan);
        Animation fanimation = AnimationUtils.loadAnimation(this,
                R.anim.round_loading);
        Animation old = processPic.getAnimation();
        // The rotation starts only when the view has no animation or its current one has ended, so
        // repeated refreshes while scanning do not restart it; the drawable is swapped on every
        // call.
        if ((old == null || old.hasEnded())) {
            processPic.startAnimation(fanimation);
        }
    }

    private void startDeleteAnimation() {
        processPic.setBackgroundResource(R.drawable.data_delete);
        Animation fanimation = AnimationUtils.loadAnimation(this,
                R.anim.round_loading);
        Animation old = processPic.getAnimation();
        // Uses the same start condition as the scan animation; if a rotation is still running,
        // only the drawable changes to data_delete.
        if ((old == null || old.hasEnded())) {
            processPic.startAnimation(fanimation);
        }
    }

    private void showScanCompleteAnimation() {
        processPic.setBackgroundResource(R.drawable.data_scan);
        Animation old = processPic.getAnimation();
        // Cancels and then resets a started animation so the scan icon stops turning.
        if ((old != null && old.hasStarted())) {
            old.cancel();
            old.reset();
        }
    }

    private void stopEraserAnimation() {
        Animation old = processPic.getAnimation();
        // Cancels and resets a started animation, leaving whatever drawable is current in place.
        if ((old != null && old.hasStarted())) {
            old.cancel();
            old.reset();
        }
    }

    @Override
    public int getTitleId() {
        return R.string.eraser_data_thorough;
    }

}
