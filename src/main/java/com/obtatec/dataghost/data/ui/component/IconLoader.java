/*
 * Loads file icons into ImageViews through a static path-keyed cache of IconTask objects, a
 * background IconLoaderThread and a Handler tied to the Looper of the constructing thread.
 * loadIcon first tries the cache, and on a miss records an IconRequest per view and posts
 * MSG_LOAD, which starts the loader thread if needed and asks it to load. MSG_CLEAN runs
 * processPending, which retries the cache for each pending view, drops requests whose view now
 * shows another path, and reports applied icons to the IconApplier. pause, resume and stop gate
 * all of this; stop also ends the thread and empties both maps.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AndroidRuntimeException;
import android.widget.ImageView;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IconLoader implements Handler.Callback {
	/**
	 * Static, so every IconLoader instance shares it, and clear on any instance empties it for all
	 * of them.
	 */
	static final ConcurrentHashMap<String, IconTask> iconCache = new ConcurrentHashMap<String, IconTask>();
	private final static int maxLoadCount = 20;
	/**
	 * Counts cache misses per path during processPending; it is a plain HashMap and is only
	 * touched from handler messages.
	 */
	private static final Map<String, Integer> loadCounts = new HashMap<String, Integer>();
	private final static String TAG = "datahost_FileIconLoader";
	private final static String TAG_NAME = "FileIconLoader";
	private static final int MSG_LOAD = 1;
	private static final int MSG_CLEAN = 2;
	private IconApplier callback;
	/**
	 * Collapses repeated scheduleLoad calls into one pending MSG_LOAD until that message is
	 * handled.
	 */
	private boolean messageScheduled;
	private boolean paused;
	/**
	 * Keyed by view, so a new request for a recycled view replaces its older request.
	 */
	final ConcurrentHashMap<ImageView, IconRequest> pendingRequests;
	private IconLoaderThread loaderThread;
	final Handler handler;
	final Context mContext;

	public IconLoader(Context context, IconApplier callback) {
		pendingRequests = new ConcurrentHashMap<ImageView, IconRequest>();
		mContext = context;
		handler = new Handler(this);
		this.callback = callback;
	}

	/*
	 * 加载缓冲图标 使用多线程加载
	 */
	public boolean loadIcon(ImageView view, String path, long id,
			DataType dataType) {
		Logger.debug(TAG, "loadIcon, path: " + path + ", fileCategory: "
				+ dataType.name());
		// A hit applies the icon at once, and any stale pending request for the view is dropped so
		// it is not overwritten later.
		boolean loaded = loadFromCache(view, path, dataType);
		if (!loaded) {
			IconRequest fileId = new IconRequest(
					path, id, dataType);
			pendingRequests.put(view, fileId);
			if (!paused)
				scheduleLoad();
		} else {
			pendingRequests.remove(view);
		}
		return loaded;
	}

	public void cancelLoad(ImageView view) {
		pendingRequests.remove(view);
	}

	private boolean loadFromCache(ImageView view, String path,
			DataType dataType) {
		IconTask task = iconCache.get(path);
		if (task != null) {
			// state 2: loading has finished; otherwise the state is reset to 0 below
			if (task.state == 2) {
				// A finished task with no result counts as loaded: nothing is set on the view, and
				// no reload is requested.
				if (task.isNull() || task.loadInto(view))
					return true;
			}
		} else {
			// Types for which forType gives no task are never cached or loaded, so they simply
			// report false.
			task = IconTask.forType(dataType);
			if (task == null)
				return false;

			iconCache.put(path, task);
		}
		// Reached on a new entry, an unfinished load or a reclaimed soft reference; state 0 marks
		// the task for the loader thread to (re)load.
		task.state = 0;
		return false;
	}

	/**
	 * Looks up the MediaStore _ID of the row whose _data column equals path, in the images or
	 * video table; it returns 0 when nothing matches or the query throws.
	 */
	public long queryMediaId(String path, boolean isVideo) {
		Uri baseUri;
		if (!isVideo) {
			baseUri = MediaStore.Images.Media
					.getContentUri(MediaStore.VOLUME_EXTERNAL);
		} else {
			baseUri = MediaStore.Video.Media
					.getContentUri(MediaStore.VOLUME_EXTERNAL);
		}
		String[] selectionArgs = new String[] { path };
		Cursor cursor = null;
		long mediaIds = 0L;
		String[] params = new String[] { android.provider.MediaStore.Files.FileColumns._ID,
				android.provider.MediaStore.Files.FileColumns.DATA };
		try {
			cursor = mContext.getContentResolver().query(baseUri, params,
					"_data=?", selectionArgs, null);
			if (null != cursor)
				if (cursor.moveToNext()) {
					mediaIds = cursor.getLong(0);
				}
		} catch (AndroidRuntimeException e) {
			Logger.error(TAG, "AndroidRuntimeException " + e.getMessage());
		} catch (Exception e) {
			Logger.error(TAG, "Exception " + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return mediaIds;
	}

	public void stop() {
		Logger.info(TAG, "stop.");
		pause();
		// The thread is dropped so the next MSG_LOAD creates a fresh one.
		if (loaderThread != null) {
			loaderThread.quit();
			loaderThread = null;
		}
		clear();
	}

	public void clear() {
		Logger.info(TAG, "clear.");
		pendingRequests.clear();
		iconCache.clear();
	}

	public void pause() {
		Logger.info(TAG, "pause.");
		paused = true;
	}

	public void resume() {
		Logger.info(TAG, "resume.");
		paused = false;
		// Loads that were requested while paused only get scheduled here.
		if (!pendingRequests.isEmpty())
			scheduleLoad();
	}

	private void scheduleLoad() {
		if (!messageScheduled) {
			messageScheduled = true;
			handler.sendEmptyMessage(MSG_LOAD);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return false;

		case MSG_LOAD:
			// Cleared first so that requests made from now on can post a new MSG_LOAD.
			messageScheduled = false;
			if (!paused) {
				if (loaderThread == null) {
					loaderThread = new IconLoaderThread(this);
					loaderThread.start();
				}
				loaderThread.requestLoad();
			}
			return true;

		case MSG_CLEAN:
			if (!paused)
				processPending();
			return true;
		}
	}

	private void processPending() {
		Iterator<ImageView> iterator = pendingRequests.keySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			ImageView view = iterator.next();
			IconRequest fileId = pendingRequests.get(view);
			Logger.debug(TAG,
					"before equals: fileId.mPath = " + fileId.path
							+ "  view.getTag() = " + view.getTag());
			// The view's tag holds the path it should show now; a different tag means the view was
			// reused, so the old request is discarded.
			if (!fileId.path.equals(view.getTag())) {
				iterator.remove();
				continue;
			}

			Logger.debug(TAG,
					"after equals: fileId.mPath = " + fileId.path
							+ "  view.getTag() = " + view.getTag());

			boolean loaded = loadFromCache(view, fileId.path, fileId.dataType);
			Logger.debug(TAG, "loaded: " + loaded);
			if (!loaded) {
				handleLoadFailure(iterator, fileId);
				continue;
			} else {
				iterator.remove();
			}
			callback.applyIcon(view);
		} while (true);

		// Anything still pending goes back to the loader thread for another round.
		if (!pendingRequests.isEmpty())
			scheduleLoad();
	}

	/**
	 * Lets a path fail up to a limit before giving up: the first miss stores 1, the next ones
	 * store 2, 3 and so on, and when a miss finds a stored count of 21 (the 22nd miss) the request
	 * is dropped and applyIcon receives null.
	 */
	private void handleLoadFailure(Iterator<ImageView> iterator,
			IconRequest fileId) {

		if (!loadCounts.containsKey(fileId.path)) {
			loadCounts.put(fileId.path, 1);
		} else {
			int count = loadCounts.get(fileId.path);
			Logger.debug(TAG, "loaded count: " + count);
			if (count > maxLoadCount) {
				loadCounts.remove(fileId.path);
				iterator.remove();
				callback.applyIcon(null);
			} else {
				loadCounts.put(fileId.path, count + 1);
			}
		}
	}

}
