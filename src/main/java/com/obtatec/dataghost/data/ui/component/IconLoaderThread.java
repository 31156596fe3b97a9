/*
 * Loads thumbnails and app icons on a background thread for an IconLoader host. requestLoad posts
 * a message to this thread's handler; handleMessage then walks the host's pending requests, loads
 * each one whose cached IconTask is idle, stores the result on that task and puts it back in the
 * shared static iconCache. After each pass, whether or not anything loaded, it messages the host's
 * handler so the host can apply the loaded icons.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.data.utils.ImageUtils;
import com.obtatec.dataghost.util.Logger;

class IconLoaderThread extends HandlerThread implements Callback {
    
    /**
     * Image thumbnails are requested at 200 by 200 pixels.
     */
    private static final int THUMBNAIL_SIZE = 200;
    final IconLoader host;
    
    private static final int MAX_BATCH = 5;
    private Handler handler;
    
    public IconLoaderThread(IconLoader host) {
        super("FileIconLoader");
        this.host = host;
    }
    
    public void requestLoad() {
        // The handler is made lazily on this thread's looper; the thread must be started before
        // the first call, since getLooper returns null for a thread that is not alive.
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        handler.sendEmptyMessage(0);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        for (IconRequest req : host.pendingRequests.values()) {
            IconTask iconTask = IconLoader.iconCache.get(req.path);
            // Requests without a cached task, or whose task is already loading or loaded, are
            // skipped; marking the task loading first keeps a later pass from starting it again.
            if (iconTask != null && iconTask.state == IconTask.STATE_IDLE) {
                iconTask.state = IconTask.STATE_LOADING;
                Object iconBmp = null;
                boolean isVideo = false;
                switch (req.dataType) {
                    case VIDEO:
                        // VIDEO falls through into the IMAGE case with isVideo set, so both share
                        // the media ID lookup.
                        isVideo = true;
                    case IMAGE:
                        // An ID of 0 means not yet known; if the lookup still yields 0, the error
                        // is logged and loading goes on.
                        if (req.mId == 0) {
                            req.mId = host.queryMediaId(req.path, isVideo);
                            if (req.mId == 0) {
                                Logger.error("FileIconLoader","Fail to get dababase id for:" + req.path);
                            }
                        }

                        try {
                            if (!isVideo) {
                                iconBmp = getImageThumbnail(req.path);
                            } else {
                                iconBmp = getVideoThumbnail(req.mId);
                            }
                        } catch (Exception e) {
                            Logger.error("datahost_FileIconLoader","getVideoThumbnail/getImageThumbnail fail");
                        }
                        // With no bitmap the task goes back to idle, so a later request retries
                        // it.
                        if (iconBmp == null) {
                            iconTask.state = IconTask.STATE_IDLE;
                            break;
                        }
                        
                        iconTask.setResult(iconBmp);
                        iconTask.state = IconTask.STATE_LOADED;                        
                        
                        break;
                    case APP:
                    case OWNAPP:
                        try {                   
                            Drawable drawable =  FileUtils.getApkIcon(host.mContext, req.path);
                            if (drawable == null) {
                                iconTask.state = IconTask.STATE_IDLE;
                                break;
                            }
                            iconBmp = drawable;
                            iconTask.setResult(iconBmp);
                            iconTask.state = IconTask.STATE_LOADED;
                            break; 
                        } catch (Exception e) {
                            Logger.error("datahost_FileIconLoader", "get apk icon exception.", e);
                            iconTask.setResult(iconBmp);
                            iconTask.state = IconTask.STATE_LOADED;
                            break;
                        }
                        
                    default:
                        break;
                }
                // Put back under the same path, keeping the cache entry in step with the updated
                // task.
                IconLoader.iconCache.put(req.path, iconTask);
            }
        }
        
        // notify load done.
        host.handler.sendEmptyMessage(2);
        
        return true;
    }

    private Bitmap getVideoThumbnail(long id) {
        final ContentResolver resolver = host.mContext.getContentResolver();
        // Video thumbnails come from MediaStore by media ID, in the micro size.
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MICRO_KIND,
                null);
    }

    private Bitmap getImageThumbnail(String path) {
        return ImageUtils.createThumbnail(path, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
    }
    
}
