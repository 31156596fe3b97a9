/*
 * Drives the eraser's main screen as a state machine over the shared DisplayUiModel status. On
 * creation it keeps the screen and CPU awake, prepares the EraseTaskManager and, when the model is
 * idle, runs a root check on a background thread. Each refresh reads the status and redraws one
 * fixed set of views as scanning, scan complete, deleting, erasing or complete, rebinding the
 * process button's listener to match. The package's listeners call back into the dialog helpers,
 * and onDestroy releases the wake lock taken at start.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel.Status;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.Logger;

public class NatErMainActivity extends NatBaseActivity {

    private ImageView    processPic;
    private AmigoTextView statusResultText;
    private AmigoTextView explainText;
    private AmigoTextView lookItemsButton;
    private AmigoTextView processPrompt;
    private AmigoTextView processFrontText;
    private AmigoTextView processMainText;
    private AmigoTextView processEndText;
    private AmigoTextView assistPromptText;
    private AmigoButton  processButton;
    /**
     * Held from beforeSetContentView until onDestroy; null means no lock is held, which lets
     * acquire and release each be called more than once.
     */
    PowerManager.WakeLock mWakeLock;
    public static final String MAIN_ACTIVITY_NAME = "com.obtatec.dataghost.eraser.ErMain";

    @Override
    protected int getContentView() {
        return R.layout.nat_eraser_main;
    }
    
    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Keeps the display on while this window is shown; the wake lock below separately keeps
        // the CPU running.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        acquireWakeLock();
        StaticCreator.getStaticImpl().submitEvent("clearPage");
    }
    
    private void acquireWakeLock() {
        // Creates and acquires a lock only when none is held, so a second call does nothing and
        // acquisitions never stack.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off;
            // ON_AFTER_RELEASE resets the user-activity timer on release, so the screen does not
            // go off the instant the lock is dropped.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
    }
    
    private void releaseWakeLock() {
        if (mWakeLock != null) {
            // Clearing the field after release prevents releasing the same lock twice, which would
            // throw on a lock acquired once.
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    @Override
    protected void getViews() {
        processPic = (ImageView)findViewById(R.id.process_pic);
        // Clears any rotation left on the image, so the null-animation check in startScanAnimation
        // lets the first refresh start one.
        processPic.clearAnimation();
        statusResultText = (AmigoTextView)findViewById(R.id.status_result_tv);
        // Result, front, end and assist texts begin hidden or gone; each show*State method sets
        // their visibility again.
        statusResultText.setVisibility(View.INVISIBLE);

        explainText = (AmigoTextView)findViewById(R.id.explain_tv);

        lookItemsButton = (AmigoTextView)findViewById(R.id.look_items_button);
        processPrompt = (AmigoTextView)findViewById(R.id.process_prompt);

        processFrontText = (AmigoTextView)findViewById(R.id.process_front_tv);
        processFrontText.setVisibility(View.GONE);

        processMainText = (AmigoTextView)findViewById(R.id.process_main_tv);

        processEndText = (AmigoTextView)findViewById(R.id.process_end_tv);
        processEndText.setVisibility(View.GONE);

        assistPromptText = (AmigoTextView)findViewById(R.id.process_assist_prompt_tv);
        assistPromptText.setVisibility(View.INVISIBLE);

        processButton = (AmigoButton)findViewById(R.id.process_button);
    }

    @Override
    protected void setListeners() {
        // Only the details link gets a fixed listener here; the process button's listener is
        // replaced on every state redraw.
        lookItemsButton.setOnClickListener(new OpenDetailsListener(this));
    }

    @Override
    protected void handleMessage(Message2 msg, Object obj) {
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        // Model messages are registered and the task manager prepared before the status is read,
        // so both are set up whatever state refreshStatus later finds.
        DisplayUiModel.getInstance().registerMessages();
        EraseTaskManager.getInstance().prepare();
        // The root check runs only when nothing is in progress; it goes on a SessionThread rather
        // than the UI thread, and RootCheckTask merely logs its result.
        if (DisplayUiModel.getInstance().getStatus() == Status.FREE) {
            new SessionThread(new RootCheckTask(this)).start() ;
        }
        
    }

    @Override
    protected Message2[] getIMessages() {
        // Declares ER_DISPLAY_MODEL_UPDATE as the only message type this screen lists for its base
        // class.
        return new Message2[] { ErMessage.ER_DISPLAY_MODEL_UPDATE, };
    }

    @Override
    protected void reFresh() {
        refreshStatus();
    }

    /**
     * Maps the model status to one screen layout. Idle and cancelled states start a fresh query;
     * the other states only redraw, so repeated refreshes do not restart work already running.
     */
    private void refreshStatus() {
        DisplayUiModel ui = DisplayUiModel.getInstance();
        Logger.log("UI_STATUS=" + ui.getStatus().toString());
        switch (ui.getStatus()) {
            case FREE :
            case DELETE_CANCELED :
            case ERASER_CANCELED : {
                // Resets the task manager and model, then sets QUERYING before calling query, so a
                // refresh that arrives during the query takes the QUERYING branch instead of
                // starting another query.
                EraseTaskManager.getInstance().init();
                ui.reset();
                ui.setStatus(Status.QUERYING);
                showScanningState(ui);
                EraseTaskManager.getInstance().query();
                break;
            }
            case QUERYING : {
                showScanningState(ui);
                break;
            }
            case QUERY_COMPLETE : {
                showQueryCompleteState(ui);
                break;
            }
            case ERASERING: {
                showErasingState(ui);
                break;
            }
            case DELETING: {
                showDeletingState(ui);
                break;
            }
            case DELETE_COMPLETE : {
                showDeletingState(ui);
                break;
            }
            case ERASER_COMPLETE : {
                showCompleteState(ui);
                break;
            }
            // Stopping has no layout of its own: the scanning layout is shown with a null model,
            // which makes the count read 0.
            case ERASER_STOPPING : {
                Logger.log("ERASER_STOPPING");
                showScanningState(null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Final state: stops the rotation, shows 100% and binds PrivacySettingsListener, so the
     * process button now opens the system privacy settings.
     */
    private void showCompleteState(DisplayUiModel ui) {
        stopScanAnimation();
        explainText.setVisibility(View.GONE);
        lookItemsButton.setVisibility(View.GONE);
        processPrompt.setVisibility(View.GONE);
        statusResultText.setVisibility(View.VISIBLE);
        statusResultText.setText(R.string.all_eraser_complete);
        processFrontText.setVisibility(View.GONE);
        setPercentText("100%");
        processEndText.setVisibility(View.GONE);
        assistPromptText.setVisibility(View.VISIBLE);
        assistPromptText.setText(R.string.eraser_complete_prompt);
        processButton.setText(R.string.back_to_factory);
        processButton.setBackgroundResource(R.drawable.button_red_selector);
        processButton.setEnabled(true);
        processButton.setOnClickListener(new PrivacySettingsListener(this));
    }

    /**
     * Builds a Typeface from the bundled Roboto Thin asset on every call, then applies it together
     * with the text to the large centre view.
     */
    private void setPercentText(String percent) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
        processMainText.setText(percent);
        processMainText.setTypeface(typeface);
    }

    private void showErasingState(DisplayUiModel ui) {
        startDeleteAnimation();
        statusResultText.setVisibility(View.GONE);
        lookItemsButton.setVisibility(View.GONE);
        processPrompt.setVisibility(View.VISIBLE);
        processPrompt.setText(R.string.prevent_restore_erasering);
        processFrontText.setVisibility(View.GONE);
        // Percentage is completed size times 100 divided by total size, so 250 of 1000 gives 25.
        // The zero check keeps the division from running before any total is known.
        if (ui.getEraserTotalSize() == 0) {
            setPercentText("0%");
        } else {
            setPercentText((ui.getEraserCompletedSize() * 100 / ui
                    .getEraserTotalSize()) + "%");
        }
        processEndText.setVisibility(View.GONE);
        assistPromptText.setVisibility(View.GONE);
        processButton.setText(R.string.stop_eraser);
        processButton.setEnabled(true);
        // A tap opens the stop dialog; the deleting state binds CancelEraserClickListener instead,
        // and both lead to showStopDialog.
        processButton.setOnClickListener(new StopEraserClickListener(this));
    }

    private void showDeletingState(DisplayUiModel ui) {
        startDeleteAnimation();
        statusResultText.setVisibility(View.GONE);
        lookItemsButton.setVisibility(View.GONE);
        processPrompt.setVisibility(View.VISIBLE);
        processPrompt.setText(R.string.deleting_privite_files);
        processFrontText.setVisibility(View.VISIBLE);
        processFrontText.setText(R.string.delete_number_front_suffix);
        // Shows the model's remaining size as a bare number between the front and end labels,
        // instead of a percentage.
        setPercentText("" + ui.getRemainingSize());
        processEndText.setVisibility(View.VISIBLE);
        processEndText.setText(R.string.query_number_suffix);
        assistPromptText.setVisibility(View.GONE);
        processButton.setText(R.string.stop_eraser);
        processButton.setEnabled(true);
        processButton.setOnClickListener(new CancelEraserClickListener(this));
    }

    private void showQueryCompleteState(DisplayUiModel ui) {
        // Cancels and resets the rotation rather than restarting it, and puts the scan image back,
        // so the picture stops turning once the scan is done.
        resetScanAnimation();
        statusResultText.setVisibility(View.VISIBLE);
        statusResultText.setText(R.string.scan_complete);
        lookItemsButton.setVisibility(View.VISIBLE);
        lookItemsButton.setText(R.string.see_details);
        lookItemsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        processFrontText.setVisibility(View.VISIBLE);
        processFrontText.setText(R.string.query_finish_front);
        processEndText.setText(R.string.query_finish_end);
        processPrompt.setVisibility(View.GONE);
        setPercentText("" + ui.getRemainingSize());
        processEndText.setVisibility(View.VISIBLE);
        processButton.setEnabled(true);
        processButton.setText(R.string.eraser_one_key);
        processButton.setBackgroundResource(R.drawable.button_green_selector);
        // The first state after scanning that enables the button; a tap opens the delete dialog
        // rather than deleting at once.
        processButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Used while querying and while stopping. A null model means no count is available, so 0 is
     * shown; the button stays disabled, so nothing can start until the query completes.
     */
    private void showScanningState(DisplayUiModel ui) {
        startScanAnimation();
        statusResultText.setVisibility(View.GONE);
        explainText.setVisibility(View.VISIBLE);
        lookItemsButton.setVisibility(View.GONE);
        processPrompt.setVisibility(View.VISIBLE);
        processPrompt.setText(R.string.scanning);
        processFrontText.setVisibility(View.GONE);
        lookItemsButton.setVisibility(View.GONE);
        if (ui == null) {
            setPercentText("0");
        } else {
            setPercentText("" + ui.getRemainingSize());
        }
        processEndText.setVisibility(View.VISIBLE);
        assistPromptText.setVisibility(View.GONE);
        processButton.setText(R.string.eraser_one_key);
        processButton.setBackgroundResource(R.drawable.ic_btn_green_pressed);
        processButton.setEnabled(false);
    }

    /**
     * Called by DeleteClickListener; confirm hands deletion to DeleteConfirmListener, and cancel
     * goes to DeleteCancelListener, which does nothing.
     */
    protected void showDeleteDialog() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.system_prompt);
        builder.setMessage(R.string.delete_alert);
        builder.setPositiveButton(R.string.sure, new DeleteConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        builder.show();
    }

    /**
     * Reached from both the erasing and the deleting button. Confirm marks the model
     * ERASER_STOPPING, cancels and stops the task, and finishes this activity.
     */
    protected void showStopDialog() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.stop_eraser);
        builder.setMessage(R.string.cancel_eraser_alert);
        builder.setPositiveButton(R.string.sure, new StopConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new MainActivityDialogListener(this));
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the lock does not outlive the screen whatever the
        // base class does afterwards.
        releaseWakeLock();
        super.onDestroy();
        Logger.trace("onDestroy");
    }

    /**
     * Starts the scan rotation only when none is attached or the attached one has ended, so
     * repeated refreshes during scanning do not restart it. While a rotation is running the
     * background is left as it is.
     */
    private void startScanAnimation() {
        Animation animation = processPic.getAnimation();
        // 判断动画是否为空
        if (animation == null || animation.hasEnded()) {
            processPic.setBackgroundResource(R.drawable.data_scan);
            Animation rotateAnimation = AnimationUtils.loadAnimation(NatErMainActivity.this,
                    R.anim.round_loading);
            processPic.startAnimation(rotateAnimation);
        }
    }

    /**
     * Same guard as startScanAnimation, with the delete image as the background.
     */
    private void startDeleteAnimation() {
        Animation animation = processPic.getAnimation();
        // 判断动画是否为空
        if (animation == null || animation.hasEnded()) {
            processPic.setBackgroundResource(R.drawable.data_delete);
            Animation rotateAnimation = AnimationUtils.loadAnimation(NatErMainActivity.this,
                    R.anim.round_loading);
            processPic.startAnimation(rotateAnimation);
        }
    }

    /**
     * Puts the scan image back, then cancels and resets a rotation that has started; the animation
     * object stays attached to the view.
     */
    private void resetScanAnimation() {
        processPic.setBackgroundResource(R.drawable.data_scan);
        Animation animation = processPic.getAnimation();
        // 判断动画是否为空
        if (animation != null) {
            if (animation.hasStarted()) {
                animation.cancel();
                animation.reset();
            }
        }
    }
    
    /**
     * Same cancel-and-reset as resetScanAnimation, but leaves the background image unchanged.
     */
    private void stopScanAnimation() {
        Animation animation = processPic.getAnimation();
        // 判断动画是否为空
        if (animation != null) {
            if (animation.hasStarted()) {
                animation.cancel();
                animation.reset();
            }
        }
    }

    @Override
    public int getTitleId() {
        return R.string.eraser_data_thorough;
    }
    
    @Override
    public void addChameleonColor() {
        
    }
}
