package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.cleaner.CleanTask;
import com.obtatec.dataghost.eraser.business.core.stats.ModuleInfo;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;
import com.obtatec.dataghost.eraser.business.media.root.AppPreferences;
import com.obtatec.dataghost.util.LogUtil;

/**
 * Shared delete and count logic for content-provider tables; subclasses supply the URI, the filter
 * and the type tag.
 */
public abstract class ProviderTask extends CleanTask {

	protected boolean cancel = false;

	@Override
	public void delete(TaskCallback processLenter) {
		if (!cancel) {
			try {
				// A null where clause removes every row the provider exposes at this URI.
				AppPreferences.getApplication().getContentResolver().delete(getURI(), null, null);
			} catch (Exception e) {
				LogUtil.e(e);
			}
			// Checked again because cancel may have been set while the delete was running; a
			// cancelled run reports nothing.
			if (!cancel) {
				processLenter.onResult(new ModuleInfo(getType()));
			}
		}
	}

	@Override
	public void scan(TaskCallback processLenter) {
		int count = 0;
		Cursor cursor = null;
		try {
			String selection = getQuerySelection();
			cursor = AppPreferences.getApplication().getContentResolver()
					.query(getURI(), null, selection, null, null);
			// Each pass stores the full cursor row count, so the result is the total rows, or 0
			// when the cursor is empty or null.
			while (cursor != null && cursor.moveToNext()) {
				count = cursor.getCount();
			}

		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		// Called even after a failure, with whatever count was reached, possibly 0.
		processLenter.onResult(new ModuleInfo(getType(), count));
	}

	protected abstract String getQuerySelection();

	protected abstract Uri getURI();

	protected abstract ErModuleTpye getType();

	@Override
	public void cancelDelete(TaskCallback processLenter) {
		this.cancel = true;
	}

	/**
	 * Database modules have no storage overwrite step.
	 */
	@Override
	public void erase(TaskCallback processLenter) {

	}

	@Override
	public void cancelErase(TaskCallback processLenter) {

	}

}
