package com.obtatec.dataghost.eraser.business.core.eraserModule.dataBase;

import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.eraser.business.baseSupport.util.ErCommonUtil;
import com.obtatec.dataghost.eraser.business.core.Interface.ErIprocessLisenter;
import com.obtatec.dataghost.eraser.business.core.eraserModule.ErBaseModule;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;
import com.obtatec.dataghost.eraser.business.core.vo.ErModulProcess;
import com.obtatec.dataghost.util.LogUtil;

/**
 * Shared delete and count logic for content-provider tables; subclasses supply the URI, the filter
 * and the type tag.
 */
public abstract class ErBaseDataBase extends ErBaseModule {

	protected boolean cancel = false;

	@Override
	public void delete(ErIprocessLisenter processLenter) {
		if (!cancel) {
			try {
				// A null where clause removes every row the provider exposes at this URI.
				ErCommonUtil.getConext().getContentResolver().delete(getURI(), null, null);
			} catch (Exception e) {
				LogUtil.e(e);
			}
			// Checked again because cancel may have been set while the delete was running; a
			// cancelled run reports nothing.
			if (!cancel) {
				processLenter.onComplete(new ErModulProcess(getType()));
			}
		}
	}

	@Override
	public void query(ErIprocessLisenter processLenter) {
		int count = 0;
		Cursor cursor = null;
		try {
			String selection = getQuerySelection();
			cursor = ErCommonUtil.getConext().getContentResolver()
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
		processLenter.onComplete(new ErModulProcess(getType(), count));
	}

	protected abstract String getQuerySelection();

	protected abstract Uri getURI();

	protected abstract ErModuleTpye getType();

	@Override
	public void cancelDelete(ErIprocessLisenter processLenter) {
		this.cancel = true;
	}

	/**
	 * Database modules have no storage overwrite step.
	 */
	@Override
	public void eraser(ErIprocessLisenter processLenter) {

	}

	@Override
	public void cancelEraser(ErIprocessLisenter processLenter) {

	}

}
