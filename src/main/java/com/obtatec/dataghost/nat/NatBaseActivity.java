/*
 * Base activity that fixes the order in which subclass hooks run during creation and connects them
 * to the message bus, the activity stack, a home-key watcher and an optional color theme. Messages
 * from getInitIMessages stay subscribed from onCreate to onDestroy; those from getIMessages are
 * subscribed only between onResume and onPause. Each delivery passes through onMessage, which
 * reposts it so that handleMessage and reFresh run on the handler's thread.
 * DataGhostEnv.isPrivateSpace decides the private stack, the home watcher and the color mode.
 * showQuitDialog starts a timer that ends in handleTimeOut, which finishes the activity by
 * default.
 */
package com.obtatec.dataghost.nat;

import amigoui.app.AmigoActionBar;
import amigoui.app.AmigoActivity;
import amigoui.app.AmigoProgressDialog;
import amigoui.changecolors.ChameleonColorManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.AbandonManager;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.ui.about.menu.HomeKeyListener;
import com.obtatec.dataghost.ui.about.menu.HomeWatcher;
import com.obtatec.dataghost.util.ActivityHelper;
import com.obtatec.dataghost.util.ActivityStack;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.Arrays;

public abstract class NatBaseActivity extends AmigoActivity implements
		MessageListener, HomeKeyListener {
	/**
	 * Request code for the encrypt-space check that processExtraData starts; onActivityResult
	 * finishes the activity on any result other than RESULT_OK.
	 */
	private static final int SUPPORT_SPACE_VERIFICAT_REQUEST_CODE = 1;
	public AbandonManager mDisConnectionManager;
	private HomeWatcher mHomeWatcher;
	public int TRANSLUCENTCOLOR = 0x12344321;

	protected boolean isSupportChameleonColor() {
		return !DataGhostEnv.isPrivateSpace();
	}

	protected AmigoActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only without chameleon color does ActivityHelper attach here, before super.onCreate, and
		// detach in onDestroy; otherwise ChameleonColorManager handles both steps.
		if (!isSupportChameleonColor()) {
			ActivityHelper.attach(this);
		}
		super.onCreate(savedInstanceState);
		setActivityTheme();
		beforeSetContentView();
		// The content view exists before initView calls getViews, and prepareData creates
		// mDisConnectionManager before any view setup runs.
		setContentView(getContentView());
		prepareData();
		initActionBar();
		initView();
		final View gionee_email_layout = getGioneeLayout();
		setGioneeLayoutVisible(gionee_email_layout);
		// Lifetime subscription, undone only in onDestroy.
		MessageBus.getInstance().registerListeners(
				Arrays.asList(getInitIMessages()), this);

		// isPrivateActivity must give the same answer here and in finish, or finish removes the
		// activity from a different stack than the one it was added to.
		if (isPrivateActivity()) {
			ActivityStack.getInstance().addPrivateActivity(this);
			CommonUtil.setNavigationBarColor(this, TRANSLUCENTCOLOR,
					isNavigationBarWhite());
		} else {
			ActivityStack.getInstance().addActivity(this);
		}
		processAfterCreate();
		if (isSupportChameleonColor()) {
			ChameleonColorManager.getInstance().onCreate(this);
			if (ChameleonColorManager.isNeedChangeColor()) {
				addChameleonColor();
			}
		}
		processExtraData();
	}

	protected boolean isNavigationBarWhite() {
		return true;
	}

	public void addChameleonColor() {
	}

	/**
	 * getTitleId defaults to 0, which is not a string resource, so a subclass that keeps this
	 * method must override it.
	 */
	protected void initActionBar() {
		mActionBar = getAmigoActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setTitle(getString(getTitleId()));
		mActionBar.setOnBackClickListener(new BackClickListener(this));
	}

	protected void setActivityTheme() {
	}

	protected void beforeSetContentView() {
	}

	/**
	 * An override that skips super leaves mDisConnectionManager null.
	 */
	protected void prepareData() {
		mDisConnectionManager = new AbandonManager(this);
	}

	private void initView() {
		getViews();
		setListeners();
		setContent();
	}

	protected IMessage[] getIMessages() {
		return new IMessage[] {};
	}

	protected IMessage[] getInitIMessages() {
		return new IMessage[] {};
	}

	protected void setContent() {
	}

	protected void processAfterCreate() {
		if (isSupportHomeWatcher()) {
			initHomeWatcher();
		}
	}

	

	@Override
	protected void onResume() {
		// A message listed in both getIMessages and getInitIMessages is added only once (the
		// second add logs a warning), so onPause removes it completely until the next resume.
		MessageBus.getInstance().registerListeners(Arrays.asList(getIMessages()), this);
		super.onResume();
		reFresh();
		StaticCreator.getStaticImpl().submitResume();
	}
	
	@Override
	protected void onPause() {
		MessageBus.getInstance().removeListeners(
				Arrays.asList(getIMessages()), this);
		super.onPause();
		StaticCreator.getStaticImpl().submitPause();
	}
	
	protected void reFresh() {
	}

	@Override
	public void onMessage(final Message2 iMessage, final Object userData) {
		// onMessage can run on whichever thread called MessageDispatcher, so the pair is packed
		// into an array for ActivityHandler.
		Message msg = new Message();
		msg.obj = new Object[] { iMessage, userData };
		handler.sendMessage(msg);

	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Created with the activity, so it uses the looper of the constructing thread; anything posted
	 * through getHandler must use the same two-element array.
	 */
	private Handler handler = new ActivityHandler(this);

	protected abstract int getContentView();

	protected abstract void getViews();

	protected abstract void setListeners();

	protected abstract void handleMessage(Message2 iMessage, Object userData);

	protected int getTitleId() {
		return 0;
	}

	@Override
	public void finish() {
		if (isPrivateActivity()) {
			ActivityStack.getInstance().removePrivateActivity(this);
		} else {
			ActivityStack.getInstance().removeActivity(this);
		}
		 super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageBus.getInstance().removeListeners(
				Arrays.asList(getInitIMessages()), this);
		// Cancels a pending quit timeout, so TimeoutTask cannot finish an activity that is already
		// destroyed.
		removeTimerHandler();
		if (isSupportHomeWatcher()) {
			stopWatch();
		}
		if (!isSupportChameleonColor()) {
			ActivityHelper.detach(this);
		} else {
			ChameleonColorManager.getInstance().onDestroy(this);
		}
	}

	private void initHomeWatcher() {
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setListener(this);
		mHomeWatcher.startWatch();
	}

	private void stopWatch() {
		try {
			if (mHomeWatcher != null && isSupportHomeWatcher()) {
				mHomeWatcher.stopWatch();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onHomePressed() {
		finish();
	}

	@Override
	public void onHomeLongPressed() {
		finish();
	}

	@Override
	public void onPowerPressed() {
		finish();
	}

	protected boolean isSupportHomeWatcher() {
		return DataGhostEnv.isPrivateSpace();
	}

	/**
	 * One shared runnable, so removeCallbacks cancels every pending post of it, however many
	 * showQuitDialog calls queued one.
	 */
	Handler mTimerHandler = new Handler();
	Runnable runnable = new TimeoutTask(this);
	AmigoProgressDialog quitDlg = null;

	protected void handleTimeOut() {
		finish();
	}

	/**
	 * The dialog is built once and reused. Each call changes its text and posts another 120000 ms
	 * (two-minute) timeout. cancelQuitDialog only dismisses the dialog; the timer keeps running
	 * until removeTimerHandler.
	 */
	public void showQuitDialog(String quitPrompt){
		if(quitDlg == null){
			quitDlg = new AmigoProgressDialog(this, 7);
		}
		quitDlg.setMessage(quitPrompt);
		quitDlg.setCancelable(false);
		quitDlg.show();
		// 开启超时处理
		postDelayedTimer(120000);
	}
	protected void cancelQuitDialog(){
		if(quitDlg != null) {
			quitDlg.dismiss();
		}
	}
	
	
	protected void postDelayedTimer(long delayMillis) {
		mTimerHandler.postDelayed(runnable, delayMillis);
	}

	protected void removeTimerHandler() {
		mTimerHandler.removeCallbacks(runnable);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.info("baseactivity onNewIntent()");
		// setIntent makes getIntent in processExtraData return the new intent.
		setIntent(intent);
		processExtraData();

	}

	private void processExtraData() {
		boolean fromEncryptSpace = getIntent().getBooleanExtra(
				"encryptspace", false);
		// Setting the extra back to false stops a later call on the same intent from starting
		// verification again.
		if (fromEncryptSpace) {
			Logger.info("来自私密空间,启动暗码页面");
			DeviceUtil.setEncryptSpaceMode(true);
			intentToEncryptspace(SUPPORT_SPACE_VERIFICAT_REQUEST_CODE);
			getIntent().putExtra("encryptspace", false);
		}
	}

	public void intentToEncryptspace(int requestCode) {
		Intent intent = new Intent(
				"com.obtatec.encryptspace.encryption");
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed verification closes this activity; super still receives every
		// result.
		if (requestCode == SUPPORT_SPACE_VERIFICAT_REQUEST_CODE
				&& resultCode != RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected boolean isPrivateActivity() {
		return DataGhostEnv.isPrivateSpace();
	}

	/**
	 * 启动线程向对方手机发送升级包。
	 */
	public void startUpgrade(final AmiUserInfo amiUserInfo) {
		new UpgradeTask(this, amiUserInfo).start();
	}

	protected View getGioneeLayout() {
		return null;
	}

	/**
	 * When the ROM check fails the view becomes INVISIBLE, which keeps its layout space; a null
	 * view is ignored.
	 */
	protected void setGioneeLayoutVisible(View v) {
		if (v != null) {
			if (DataGhostApp.isGioneeRom()) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.INVISIBLE);

			}

		}
	}

	// 使显示字体大小不受系统参数影响
	@Override
	public Resources getResources() {
		// A new default Configuration is applied on every call, replacing any system font scale
		// before the Resources are returned.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

}
