/*
 * Process-wide coordinator of the statistics SDK. The constructor builds session and page state
 * and an optional activity watcher, starts the worker HandlerThread behind WorkHandler, and posts
 * the core StartupTask there. Tracking calls become events wrapped in SaveEventTask or
 * EventUploadTask and posted to that worker. When AgentUtils.isLifecycleSupported() is false they
 * first hop to the main thread through small task classes. Upload checks combine network type,
 * agent switches and the vendor improvement state. Static fields hold the app id, channel and
 * version set during startup.
 */
package com.zaltavia.statistics.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.callback.FlowCallback;
import com.zaltavia.statistics.events.BaseEvent;
import com.zaltavia.statistics.events.PauseEvent;
import com.zaltavia.statistics.events.ResumeEvent;
import com.zaltavia.statistics.events.ScreenEvent;
import com.zaltavia.statistics.events.SessionEvent;
import com.zaltavia.statistics.records.ReportRequest;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.error.CrashHandler;
import com.zaltavia.statistics.exception.MissingAppIdException;
import com.zaltavia.statistics.error.StatsException;
import com.zaltavia.statistics.task.CheckSessionTask;
import com.zaltavia.statistics.task.ErrorReportTask;
import com.zaltavia.statistics.task.EventUploadTask;
import com.zaltavia.statistics.task.SaveEventTask;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.AppInfoReader;
import com.zaltavia.statistics.util.DeviceProperties;
import com.zaltavia.statistics.util.InternalUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtils2;
import com.zaltavia.statistics.util.ThreadPoolUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 管理器
 */
public final class StatisticsManager {

	/**
	 * 消息主线程执行handler
	 */
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written only inside synchronized init and read without locking by the getters; volatile
	 * makes the built object visible to those reads.
	 */
	private static volatile StatisticsManager instance;
	/**
	 * Static and false by default. setUploadEnabled flips it, and it gates both the improvement
	 * monitor and the last network check.
	 */
	private static AtomicBoolean uploadEnabled = new AtomicBoolean(false);
	private static String channelId = "";
	private static String appVersionName = "";
	Context appContext;
	private HandlerThread workerThread = new HandlerThread("ZaltaViaMainHandlerThread");
	private PageObserver pageObserver;
	/**
	 * Starts at 30000 ms, the same as SdkPreferences' default. loadSessionInterval swaps in a new
	 * object holding the stored value.
	 */
	private AtomicLong sessionInterval = new AtomicLong(30000);
	private WorkHandler workHandler;
	private SessionInfo sessionInfo;
	private ActivityStore activityWatcher;
	private volatile boolean sessionTracking = true;

	private ThreadPoolExecutor uploadExecutor = ThreadPoolUtils.newSingleThreadExecutor(60);
	private volatile boolean pageFromActivity = false;
	/**
	 * Assigned only when InternalUtils.isEnabled(), so readers check that flag first and otherwise
	 * leave it untouched.
	 */
	protected Set<String> activityWhitelist;
	private FlowCallback sessionListener = new SessionListener(this);

	/**
	 * Null unless initImprovementMonitor ran on a vendor device with upload enabled. Null reads as
	 * improvement disabled.
	 */
	private volatile ImprovementMonitor improvementMonitor;


	static String appId = "";

	/**
	 * startWorkerThread must come before scheduleStartupCheck, because posting needs workHandler.
	 * The InternalUtils check here only logs.
	 */
	private StatisticsManager(Context context) {
		this.appContext = context.getApplicationContext();
		boolean isLogEnable = InternalUtils.isEnabled();
		if (!isLogEnable) {
			LogUtils.debug("ZaltaViaManager", "disable watch activity ");
		}
		initComponents();
		startWorkerThread();
		scheduleStartupCheck();

	}

	final void cancelSessionTimeout() {
		workHandler.removeMessages(599);
	}


	/**
	 * 将启动任务提交到工作线程执行
	 */
	private void scheduleStartupCheck() {
		// Unqualified, so this is the core package's StartupTask, and it runs on the worker
		// thread.
		workHandler.post(new StartupTask(this, appContext));
	}

	/**
	 * init components
	 */
	public void initComponents() {
		// Calling this again replaces sessionInfo and pageObserver. The watcher exists only with
		// InternalUtils enabled and a non-empty whitelist. Below API 14, where
		// ActivityLifecycleCallbacks is unavailable, LegacyActivityWatcher is used.
		sessionInfo = new SessionInfo(appContext);
		pageObserver = new PageObserver(appContext);
		if (InternalUtils.isEnabled()) {
			activityWhitelist = AppInfoReader.readActivityWhitelist(appContext);
			if (activityWhitelist.size() != 0) {
				activityWatcher = (Build.VERSION.SDK_INT < 14) ? (new LegacyActivityWatcher(
						appContext)) : (new ActivityLifecycleWatcher(appContext));
			} else {
				LogUtils.info("ZaltaViaAgent", "no activity declare in mainfest");
			}
		}
	}

	final void loadSessionInterval() {
		SdkPreferences preference = SdkPreferences.getInstance(appContext);
		sessionInterval = new AtomicLong(preference.getSessionIntervalTime());
	}

	private void startWorkerThread() {
		workerThread.start();
		// getLooper() needs a started thread, so start() must run first; getLooper() then waits
		// until the looper is ready.
		workHandler = new WorkHandler(this, workerThread.getLooper());
	}

	final void registerSessionListener() {
		EventStore store = EventStore.getInstance(appContext);
		store.putConfig(2, sessionListener);
	}

	/**
	 * The first call wins and later contexts are ignored. Synchronized so that racing getInstance
	 * calls build only one manager.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new StatisticsManager(context);
		}
	}

	/**
	 * 设定是否上报数据
	 */
	public static void setUploadEnabled(boolean enabled) {
		// The flag is set even before init, but enabling dereferences instance, so init must
		// already have run. Disabling leaves any existing monitor in place.
		uploadEnabled.set(enabled);
		if (enabled) {
			instance.initImprovementMonitor();
		}
	}

	public static StatisticsManager getInstance(Context context) {
		if (instance == null) {
			init(context);
		}
		return instance;
	}

	public static StatisticsManager getInstanceOrThrow() throws StatsException {

		if (instance == null) {
			throw new StatsException("manager not init");
		}
		return instance;
	}

	/**
	 * Without lifecycle support the work is deferred to the main thread; otherwise it runs at once
	 * on the caller's thread.
	 */
	public void trackActivityStart(Activity target, String name) {
		if (!AgentUtils.isLifecycleSupported()) {
			postActivityStartTask(target, name);
		} else {
			startPageTracking(target, name);
		}
	}

	private void postActivityStartTask(Activity target, String name) {
		mainHandler.post(new ActivityStartTask(this, target, name));
	}

	/**
	 * 跟踪页面,上传事件为{@link com.zaltavia.statistics.events.ScreenEvent}
	 *
	 * @param pageNote 页面备注
	 * @param activity activity上下文信息,可为空
	 */
	public void startPageTracking(Activity activity, String pageNote) {
		// pageName is set first so that a later sendSessionEnd can emit the PauseEvent for this
		// page. With a whitelist, the title is the watcher's current activity name and the
		// activity argument is ignored. Without one, the title is the activity's local class name,
		// or stays unset when activity is null.
		pageObserver.setPageName(pageNote);
		ScreenEvent event = new ScreenEvent(pageNote);
		if (!hasActivityWhitelist()) {
			if (activity != null)
				event.setTitle(activity.getLocalClassName());
		} else {
			event.setTitle(activityWatcher.getActivityName());
		}

		sendEvent(event);
	}

	public void trackActivityStop(Activity target, String name) {
		if (!AgentUtils.isLifecycleSupported()) {
			postActivityPageTask(target, name);
		} else {
			startActivityPage(target, name);
		}
	}

	private void postActivityPageTask(Activity target, String name) {
		mainHandler.post(new ActivityPageTask(this, target, name));
	}

	/**
	 * 跟踪页面，上传事件为{@link com.zaltavia.statistics.events.PauseEvent}
	 *
	 * @param pageNote 页面备注
	 * @param activity activity上下文信息,可为空
	 */
	public void startActivityPage(Activity activity, String pageNote) {
		// Clearing pageName closes the page, so notifyPage sends nothing until startPageTracking
		// runs again.
		pageObserver.setPageName(null);
		PauseEvent pauseEvent = new PauseEvent(pageNote);
		if (!hasActivityWhitelist()) {
			if (activity != null)
				pauseEvent.setTitle(activity.getLocalClassName());
		} else {
			pauseEvent.setTitle(activityWatcher.getActivityName());
		}
		sendEvent(pauseEvent);
	}

	public void trackPage(String pageNote) {
		// Names in the whitelist return early when InternalUtils is enabled. Otherwise a
		// SessionEvent goes through sendPauseEvent, either directly or via SessionEndTask on the
		// main thread.
		boolean flag = InternalUtils.isEnabled();
		if (flag && activityWhitelist.contains(pageNote)) {
			return;
		}
		if (!AgentUtils.isLifecycleSupported()) {
			postDefaultPageEnd();
		} else {
			sendPauseEvent(new SessionEvent(System.currentTimeMillis(), System
					.nanoTime(), false));
		}
	}

	public void trackPageEnd(String name) {
		// Same whitelist filter as trackPage. The ResumeEvent goes through sendStartEvent, either
		// directly or via SessionStartTask on the main thread.
		boolean flag = InternalUtils.isEnabled();
		if (flag && activityWhitelist.contains(name)) {
			return;
		}
		if (!AgentUtils.isLifecycleSupported()) {
			postPageEndTask();
		} else {
			sendStartEvent(new ResumeEvent(System.currentTimeMillis(), System
					.nanoTime(), false));
		}
	}

	public void setUploadSwitch(boolean enabled) {
		workHandler.post(new UploadSwitchTask(this, enabled));
	}

	public void trackActivityStart(String title) {
		trackActivityStart(null, title);
	}

	/**
	 * 根据名称停止页面跟踪，上传事件为{@link com.zaltavia.statistics.events.PauseEvent}
	 *
	 * @param pageNote 页面备注
	 */
	public void endActivityPage(String pageNote) {
		trackActivityStop(null, pageNote);
	}

	public void trackPause() {
		if (!AgentUtils.isLifecycleSupported()) {
			postPageStartTask();
		} else {
			sendSessionEnd();
		}
	}

	private void postPageStartTask() {
		mainHandler.post(new PauseTask(this));
	}

	public void postDefaultPageEnd() {
		mainHandler.post(new SessionEndTask(this));
	}

	public void initPersistence(Context context) {
		AgentUtils.setupStorage(context);
	}

	public void initEnvironment(Context context) {
		AgentUtils.initEnvironment(context);
	}

	/**
	 * Checks run in order: no network, Wi-Fi with its switch off, mobile with its switch off, then
	 * the vendor improvement state. The last check applies only on vendor devices with upload
	 * enabled, where a null monitor counts as disabled and gives false. With upload disabled that
	 * check is skipped, so true can result.
	 */
	public boolean isNetworkUploadAllowed() {

		if ((NetworkUtils2.isNetworkUnavailable(appContext))) {
			LogUtils.debug("ZaltaViaAgent", "network isn't valid!");
			return false;
		}
		// 上传开关
		if (NetworkUtils2.isWifiNetwork(appContext)) {
			if (!ZaltaViaAgent.isUploadEnabledWhenWifi()) {
				String string = LogUtils.getCallerTag("");
				LogUtils.debug("ZaltaViaManager", string + "is wifi network, and switch is off");
				return false;
			}
		}
		if (NetworkUtils2.isMobileNetwork(appContext)) {
			if (!ZaltaViaAgent.isUploadEnabledWhenDataConnection()) {
				String tag = LogUtils.getCallerTag("");
				LogUtils.debug("ZaltaViaManager", tag + "is mobile network, and switch is off");
				return false;
			}
		}

		if (DeviceProperties.isVendorDevice && isUploadEnabled()
				&& !isImprovementEnabled()) {
			LogUtils.info("ZaltaViaManager", "user improvement disabled, can not upload");
			return false;
		}

		return true;
	}

	public void executeUpload() {
		// Fully qualified because the core package has its own StartupTask. This upload task runs
		// on uploadExecutor, not on the worker thread.
		com.zaltavia.statistics.task.StartupTask uploadTask = new com.zaltavia.statistics.task.StartupTask(appContext);
		uploadExecutor.execute(uploadTask);
	}

	public void scheduleSessionTimeout() {
		// The delay is 30 * 60 * 1000 / 10 = 180000 ms, three minutes, sent as message 599 for
		// WorkHandler. cancelSessionTimeout removes it.
		workHandler.sendEmptyMessageDelayed(599,
				30 * 60 * 1000 / 10);
	}

	public long getSessionInterval() {
		return sessionInterval.get();
	}

	/**
	 * 检查网络状态，尝试上传所有数据
	 */
	public void uploadIfAllowed() {
		if (isNetworkUploadAllowed()) {
			executeUpload();
		}
	}

	public boolean isUploadEnabled() {
		return uploadEnabled.get();
	}

	public void recordException(Throwable throwable) {
		// The time is taken at the call, not when ErrorReportTask later runs on the worker thread.
		long time = System.currentTimeMillis();
		ErrorReportTask task = new ErrorReportTask(appContext, throwable, time);
		workHandler.post(task);
	}

	public void onEvent(String event, String label, Map<String, Object> params) {
		// Both the nano and wall-clock times are captured on the caller's thread before the task
		// is queued, so worker delay does not shift them.
		long nanoTime = System.nanoTime();
		final ReportRequest request = new ReportRequest();
		request.setEventName(event);
		request.setEventLabel(label);
		request.setParams(params);
		request.setTimestamp(System.currentTimeMillis());
		EventUploadTask saveTask = new EventUploadTask(appContext, request, nanoTime);
		workHandler.post(saveTask);
	}

	protected void sendEvent(BaseEvent event) {
		SaveEventTask saveTask = new SaveEventTask(appContext, event);
		workHandler.post(saveTask);
	}

	protected void sendStartEvent(BaseEvent event) {
		pageFromActivity = false;
		// CheckSessionTask runs on the main thread about 1000 ms later, after the save below has
		// been queued.
		mainHandler.postDelayed(new CheckSessionTask(this), 1000);
		SaveEventTask saveTask = new SaveEventTask(appContext, event);
		workHandler.post(saveTask);
	}

	protected void sendPauseEvent(BaseEvent event) {
		pageFromActivity = true;
		SaveEventTask saveTask = new SaveEventTask(appContext, event);
		workHandler.post(saveTask);
	}

	/**
	 * With a whitelist, the pending page end uses the watcher's activity name, the watcher is
	 * reset, and no ResumeEvent is sent. Otherwise notifyPage posts its PauseEvent to the worker
	 * before the ResumeEvent's save is posted, so the two saves run in that order.
	 */
	public void sendSessionEnd() {
		if (hasActivityWhitelist()) {
			pageObserver.notifyPage(activityWatcher.getActivityName());
			activityWatcher.reset();
		} else {
			pageObserver.notifyPage(null);
			sendStartEvent(new ResumeEvent(System.currentTimeMillis(), System
					.nanoTime(), false));
		}
	}

	private void postPageEndTask() {
		mainHandler.post(new SessionStartTask(this));
	}

	private boolean isImprovementEnabled() {
		if (improvementMonitor != null) {
			return improvementMonitor.isEnabled();
		}
		return false;
	}

	public void initImprovementMonitor() {
		// Each call that meets both conditions builds a new monitor, replacing the previous one.
		if (DeviceProperties.isVendorDevice
				&& isUploadEnabled()) {
			improvementMonitor = new ImprovementMonitor(appContext);
		}
	}

	public static void setChannelId(String chnlId) {
		// Empty or null ids are ignored and the current value is kept. initChannel asks
		// AppInfoReader only while the id is still empty.
		if (!TextUtils.isEmpty(chnlId))
			channelId = chnlId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void setAppId(String appId) {
		if (!TextUtils.isEmpty(appId))
			StatisticsManager.appId = appId;
	}

	public static String getAppId() {
		return appId;
	}

	static void initDeviceInfo(Context context) {
		AgentUtils.collectDeviceInfo(context);
	}

	/**
	 * An id from setAppId wins. Otherwise AppInfoReader supplies it, and if it is still empty
	 * MissingAppIdException is thrown.
	 */
	static void initAppId(Context context) throws MissingAppIdException {

		if (TextUtils.isEmpty(appId)) {
			appId = AppInfoReader.readAppId(context);
		}
		if (TextUtils.isEmpty(appId)) {
			throw new MissingAppIdException("appid is null");
		}
	}

	static void initChannel(Context context) {
		if (TextUtils.isEmpty(channelId))
			channelId = AppInfoReader.readChannelId(context);
		// Normalization runs on every call, including on an id given through setChannelId.
		channelId = AgentUtils.normalize(channelId);
		LogUtils.info("ZaltaViaManager", "ChannelID = " + channelId);
	}

	static void initAppVersion(Context context) {

		appVersionName = AppInfoReader.readAppVersionName(context);
		appVersionName = AgentUtils.normalize(appVersionName);
	}

	public static String getAppVersionName() {
		return appVersionName;
	}

	public static String getSdkVersion() {
		return "2.1.0.f";
	}

	static void installCrashHandler(Context context) {
		// Applies to every thread without its own handler, replacing any default set earlier.
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(context));
	}

	public void setExceptionReporting(boolean enabled) {
		CrashHandler.setEnabled(enabled);
	}

	public void disableFirstRun() {
		sessionTracking = false;
		SdkPreferences.getInstance(appContext).markNotFirstInit();
	}

	final void refreshSessionTracking() {
		sessionTracking = SdkPreferences.getInstance(appContext).isFirstInit();
	}

	public boolean isSessionTracking() {
		return sessionTracking;
	}

	public String getSessionId() {
		if (sessionInfo == null) {
			return null;
		}
		return sessionInfo.getId();
	}

	public boolean hasActivityWhitelist() {
		// The short-circuit keeps activityWhitelist from being read when it was never assigned.
		return InternalUtils.isEnabled() && activityWhitelist.size() != 0;
	}

	public String getPageName() {
		return pageObserver.getPageName();
	}

	public void setSessionInterval(long intervalMills) {
		sessionInterval.set(intervalMills);
		SdkPreferences preference = SdkPreferences.getInstance(appContext);
		preference.setSessionIntervalTime(intervalMills);
	}

	public SessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public ActivityStore getActivityWatcher() {
		return activityWatcher;
	}

	public boolean isFromActivity() {
		return pageFromActivity;
	}

	public PageObserver getPageObserver() {
		return pageObserver;
	}

}
