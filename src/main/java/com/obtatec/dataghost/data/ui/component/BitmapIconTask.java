/*
 * Holds a loaded icon bitmap behind a soft reference so the cache in IconLoader can keep it while
 * letting the garbage collector reclaim it under memory pressure.
 */
package com.obtatec.dataghost.data.ui.component;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class BitmapIconTask extends IconTask {
	SoftReference<Bitmap> bitmapRef;

	BitmapIconTask() {
		super();
	}

	/**
	 * Callers check isNull first, so bitmapRef is set here; if the bitmap was reclaimed this
	 * returns false and IconLoader schedules a reload.
	 */
	@Override
	public boolean loadInto(ImageView view) {
		if (bitmapRef.get() != null) {
			view.setImageBitmap(bitmapRef.get());
			return true;
		}
		return false;
	}

	@Override
	public boolean isNull() {
		return bitmapRef == null;
	}

	@Override
	public void setResult(Object result) {
		bitmapRef = result != null ? new SoftReference<Bitmap>((Bitmap) result)
				: null;
	}

}
