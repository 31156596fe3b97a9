/*
 * Holds one icon load result and its state, IDLE then LOADING then LOADED, which IconLoaderThread
 * advances. forType picks the bitmap variant for images and videos and the drawable variant for
 * apps, and returns null for any other type.
 */
package com.obtatec.dataghost.data.ui.component;

import android.widget.ImageView;

import com.obtatec.dataghost.data.DataType;

abstract class IconTask {
    public static IconTask forType(DataType type) {
        switch (type) {
            case IMAGE:
            case VIDEO:
              return new BitmapIconTask();
            case APP:
            case OWNAPP:
                return new DrawableIconTask();
            default:
              break;
          }
        
        return null;
    }
    
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    
    int state;
    
    public abstract boolean loadInto(ImageView view);
    public abstract void setResult(Object result);
    public abstract boolean isNull();
}
