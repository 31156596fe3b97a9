/*
 * Holds a loaded icon drawable behind a soft reference, playing the same role for drawables that
 * BitmapIconTask plays for bitmaps in IconLoader's cache.
 */
package com.obtatec.dataghost.data.ui.component;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class DrawableIconTask extends IconTask {
	SoftReference<Drawable> drawableRef;

	DrawableIconTask() {
		super();
	}

	/**
	 * Reached only after isNull is false; a drawable reclaimed by the collector makes this return
	 * false, which leads IconLoader to reset the task and load it again.
	 */
	@Override
	public boolean loadInto(ImageView view) {
		if (drawableRef.get() != null) {
			view.setImageDrawable(drawableRef.get());
			return true;
		}
		return false;
	}

	@Override
	public boolean isNull() {
		return drawableRef == null;
	}

	@Override
	public void setResult(Object result) {
		drawableRef = result != null ? new SoftReference<Drawable>(
				(Drawable) result) : null;
	}
}
