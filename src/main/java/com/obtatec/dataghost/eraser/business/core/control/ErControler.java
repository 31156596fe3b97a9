/*
 * Drives the query, delete and erase passes over a fixed list of nine modules, running each pass
 * on its own SessionThread and announcing its start, per-module progress and end through
 * ExDispatcher. The controller is a lazily created singleton whose started flags let each pass run
 * at most once per instance, while the cancel flags choose between the CANCELED and COMPLETE end
 * messages. Once registeLinsteners has been called, a completed delete makes onMessage start the
 * erase, during which eraseredSize carries progress across modules.
 */
package com.obtatec.dataghost.eraser.business.core.control;

import android.content.pm.PackageManager;

import com.obtatec.dataghost.eraser.business.baseSupport.util.ErCommandOperations;
import com.obtatec.dataghost.eraser.business.baseSupport.util.ErCommonUtil;
import com.obtatec.dataghost.eraser.business.core.Interface.ErIprocessLisenter;
import com.obtatec.dataghost.eraser.business.core.eraserModule.ErBaseModule;
import com.obtatec.dataghost.eraser.business.core.eraserModule.appData.ErAppData;
import com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase.ErCall;
import com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase.ErContact;
import com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase.ErFiles;
import com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase.ErImages;
import com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase.ErMusics;
import com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase.ErSms;
import com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase.ErVideos;
import com.obtatec.dataghost.eraser.business.core.eraserModule.storage.ErStorage;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.business.core.vo.ErModulProcess;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.msg.RegisterManager;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class ErControler implements MessageListener {

	/**
	 * Filled once in the constructor, and every pass visits the modules in this insertion order,
	 * so ErCall always goes first and ErImages last.
	 */
	private ArrayList<ErBaseModule> mErBaseModules = new ArrayList<ErBaseModule>();
	private static ErControler instance = null;

	private boolean mDeleteCanceled = false;
	/**
	 * Running sum of the final sizes reported by modules that have finished erasing, added to
	 * in-progress updates so that reported sizes are cumulative. Nothing here resets it; only a
	 * new instance starts from zero.
	 */
	private long eraseredSize = 0;

	public static ErControler getInstance() {
		if (instance == null) {
			instance = new ErControler();
		}
		return instance;
	}

	private ErControler() {
		mErBaseModules.add(new ErCall());
		mErBaseModules.add(new ErContact());
		mErBaseModules.add(new ErSms());
		mErBaseModules.add(new ErStorage());
		mErBaseModules.add(new ErAppData());
		mErBaseModules.add(new ErFiles());
		mErBaseModules.add(new ErVideos());
		mErBaseModules.add(new ErMusics());
		mErBaseModules.add(new ErImages());
	}

	public void init() {
		setInstance(null);
	}

	private boolean mEraserCanceled = false;
	private boolean mQueryStarted = false;
	private boolean mDeleteStarted = false;
	private boolean mEraserStarted = false;

	/**
	 * Runs only the first time on an instance, because mDeleteStarted is never cleared here.
	 * Progress and completion from each module both go out as ER_DELETE_UPDATE, and errors are
	 * only logged, so the loop still visits the remaining modules.
	 */
	public void delete() {
		if (!mDeleteStarted) {
			mDeleteStarted = true;
			mDeleteCanceled = false;
			new SessionThread(new Runnable() {

				@Override
				public void run() {
					LogUtil.i("EraserDeleteTask_start");
					ExDispatcher.dispatchMessage(ErMessage.ER_DELETE_START);
					for (ErBaseModule baseModule : mErBaseModules) {
						baseModule.delete(new ErIprocessLisenter() {
							@Override
							public void onUpdate(Object obj) {
								ExDispatcher.dispatchMessage(ErMessage.ER_DELETE_UPDATE, obj);
							}

							@Override
							public void onError(Object obj) {
								LogUtil.e("查询出错，暂时不处理");

							}

							@Override
							public void onComplete(Object obj) {
								ExDispatcher.dispatchMessage(ErMessage.ER_DELETE_UPDATE, obj);

							}

						});

					}
					// Checked only after the loop, so a canceled run still visits every module and
					// then sends ER_DELETE_CANCELED instead of ER_DELETE_COMPLETE, which keeps
					// onMessage from starting the erase.
					if (mDeleteCanceled) {
						ExDispatcher.dispatchMessage(ErMessage.ER_DELETE_CANCELED);
					} else {
						ExDispatcher.dispatchMessage(ErMessage.ER_DELETE_COMPLETE);
					}
				}
			}).start();
		}
	}

	public void cancelDelete() {
		// Set before the modules are told to cancel, so the worker thread sees it when it chooses
		// its end message. The modules receive a null listener.
		mDeleteCanceled = true;
		for (ErBaseModule baseModule : mErBaseModules) {
			baseModule.cancelDelete(null);
		}
	}

	// 清除残留临时文件
	private void deleteTmpBeforeWrite() {
		// Looks only at the direct entries of /data/data and queues an rm -f for each path
		// containing "AmiErTmp", then runs the whole batch as one root call. A directory whose
		// listFiles returns null is skipped, and no root call is made when nothing matched.
		ArrayList<String> mTmpBeforeWritePaths = new ArrayList<String>();
		mTmpBeforeWritePaths.add("/data/data");
		ArrayList<String> commands = new ArrayList<String>();
		for (String path : mTmpBeforeWritePaths) {
			File datadata = new File(path);
			if (datadata.listFiles() == null) {
				continue;
			}
			for (File file : datadata.listFiles()) {
				if (file.getPath().contains("AmiErTmp")) {
					LogUtil.e("delete file:" + file.getPath());
					commands.add("rm -f " + file.getPath()); // 增加commands，批量執行
				}
			}
		}
		if (!commands.isEmpty()) {
			ErCommandOperations.execRootCmdSilents(commands.toArray(new String[0]));
		}
	}

	public void eraser() {
		if (!mEraserStarted) {
			mEraserStarted = true;
			mEraserCanceled = false;
			new SessionThread(new Runnable() {
				@Override
				public void run() {
					ExDispatcher.dispatchMessage(ErMessage.ER_ERASER_START);
					try {
						// Ownership of /data/data is given to this app's uid first so the listing
						// in deleteTmpBeforeWrite can read it and the modules can write there; it
						// is handed back to system after the loop. If the uid lookup fails, both
						// steps here are skipped and the erase still runs.
						ErCommandOperations.execRootCmdSilents("chown " + CommonUtil.getUID(ErCommonUtil.getPackageName()) + ":"
								+ CommonUtil.getUID(ErCommonUtil.getPackageName()) + " /data/data");
						deleteTmpBeforeWrite();
					} catch (PackageManager.NameNotFoundException e) {
						LogUtil.e(e);
					}
					// Read once before the loop, so every update from any module carries the same
					// total.
					final long totalSize = ErCommonUtil.getTotalSizeLong();
					for (ErBaseModule baseModule : mErBaseModules) {
						baseModule.eraser(new ErIprocessLisenter() {
							@Override
							public void onUpdate(Object obj) {
								// Shifts the module's own progress by what earlier modules
								// finished. For example, if eraseredSize is 500 and the current
								// module reports 200, the message carries 700.
								ErModulProcess modulProcess = (ErModulProcess) obj;
								modulProcess.setEraserSize(modulProcess.getEraserSize() + eraseredSize);
								modulProcess.setEraserTotalSize(totalSize);
								LogUtil.i("writed=" + modulProcess.getEraserSize() + eraseredSize + "totalSize=" + totalSize);
								ExDispatcher.dispatchMessage(ErMessage.ER_ERASER_UPDATE, modulProcess);
							}

							@Override
							public void onError(Object obj) {
								LogUtil.e("清除出错，暂时不处理");
							}

							@Override
							public void onComplete(Object obj) {
								ErModulProcess modulProcess = (ErModulProcess) obj;
								// Adds the module's final size to the base for the next module and
								// reports the cumulative total.
								eraseredSize += modulProcess.getEraserSize();
								modulProcess.setEraserSize(eraseredSize);
								modulProcess.setEraserTotalSize(totalSize);
								ExDispatcher.dispatchMessage(ErMessage.ER_ERASER_UPDATE, modulProcess);

							}

						});
					}
					// Runs after the loop whether or not the pass was canceled, and also when the
					// earlier chown was skipped because the uid lookup failed.
					ErCommandOperations.execRootCmdSilents("chown system:system /data/data");
					if (mEraserCanceled) {
						ExDispatcher.dispatchMessage(ErMessage.ER_ERASER_CANCELED);
					} else {
						ExDispatcher.dispatchMessage(ErMessage.ER_ERASER_COMPLETE);
					}
				}
			}).start();
		}
	}

	public void cancelEraser() {
		mEraserCanceled = true;
		for (ErBaseModule baseModule : mErBaseModules) {
			baseModule.cancelEraser(null);
		}
	}

	/**
	 * Runs once per instance through mQueryStarted and has no cancel path, so it always ends with
	 * ER_QUERY_COMPLETE.
	 */
	public void query() {
		if (!mQueryStarted) {
			mQueryStarted = true;
			new SessionThread(new Runnable() {

				@Override
				public void run() {
					ExDispatcher.dispatchMessage(ErMessage.ER_QUERY_START);
					try {
						// Delays the first module query by one second after ER_QUERY_START is
						// sent. An interrupt is only logged, and the scan then goes on at once.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						LogUtil.e(e);
					}
					for (ErBaseModule baseModule : mErBaseModules) {
						baseModule.query(new ErIprocessLisenter() {
							@Override
							public void onUpdate(Object obj) {
								ExDispatcher.dispatchMessage(ErMessage.ER_QUERY_UPDATE, obj);
							}

							@Override
							public void onError(Object obj) {
								LogUtil.e("查询出错，暂时不处理");
							}

							@Override
							public void onComplete(Object obj) {
								ExDispatcher.dispatchMessage(ErMessage.ER_QUERY_UPDATE, obj);

							}

						});

					}
					ExDispatcher.dispatchMessage(ErMessage.ER_QUERY_COMPLETE);
				}
			}).start();
		}
	}

	@Override
	public void onMessage(Message2 msg, Object obj) {
		if (msg instanceof ErMessage) {
			switch ((ErMessage) msg) {
			case ER_DELETE_COMPLETE:
				// Goes through getInstance rather than this, so after a singleton reset the erase
				// runs on the current controller.
				getInstance().eraser();
				break;
			default:
				break;
			}
		}
	}

	public void registeLinsteners() {
		RegisterManager instance = RegisterManager.getInstance();
		// Only ER_DELETE_COMPLETE is subscribed, and without this call a finished delete does not
		// lead to an erase.
		instance.registerListeners(ErMessage.ER_DELETE_COMPLETE, this);
	}

	public static void setInstance(ErControler instance) {
		// Replaces the shared instance outright. Passing null, as init does, makes the next
		// getInstance build a new controller with fresh modules and cleared flags.
		ErControler.instance = instance;
	}
}
