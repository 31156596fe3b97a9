/*
 * Puts thumbnails into ImageViews for data rows, using IconLoader for most types and Glide for
 * still images in one path. load is the path the directory adapter uses: it cancels IconLoader
 * work for the view, asks IconLoader for IMAGE or VIDEO, and shows the folder icon when the loader
 * returns false or the type is any other. loadThumbnail also handles APP and OWNAPP and chooses
 * per-type default drawables. The instance hands itself to IconLoader as its IconApplier.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.items.MediaDataInfo;

/**
 * Wraps IconLoader and Glide to set row icons. The load-finished callback is ignored.
 */
public class ThumbnailLoader implements IconApplier {

    private IconLoader mIconLoader;
    private Context mContext;

    public ThumbnailLoader(Context context) {
        super();
        mContext = context;
        // This instance is passed in as the callback target, so IconLoader reports to applyIcon.
        mIconLoader = new IconLoader(context, this);
    }

    @Override
    public void applyIcon(ImageView view) {
        // 无需实现
    }

    /**
     * 设置图片
     * 
     * @param fileInfo
     *            数据对象
     * @param fileImage
     *            图片控件
     * @param type
     *            数据类型
     */
    public void loadThumbnail(DataItem fileInfo, ImageView fileImage, DataType type) {
        boolean set = true;
        // IconLoader work already tied to this view is cancelled before a new request starts.
        mIconLoader.cancelLoad(fileImage);
        switch (type) {
        case APP:
        case OWNAPP: {
            // Apps are requested with ID 0, so only the path varies between them.
            long id = 0;
            if (!mIconLoader.loadIcon(fileImage, fileInfo.getPath(), id, type)) {
                fileImage.setImageResource(R.drawable.file_thumbnail_pic);
            }
            set = true;
            break;
        }
        case IMAGE:
            MediaDataInfo imageInfo = (MediaDataInfo) fileInfo;
            // Glide center-crops the image and shows the picture drawable both while loading and
            // on error; the cancelLoad above does not reach Glide requests.
            setIcon(imageInfo.getPath(), R.drawable.file_thumbnail_pic, fileImage);
            set = true;
            break;
        case VIDEO: {
            MediaDataInfo videoInfo = (MediaDataInfo) fileInfo;
            if (!mIconLoader.loadIcon(fileImage, videoInfo.getPath(),
                    videoInfo.getId(), type)) {
                // The video drawable is shown only when loadIcon returns false.
                fileImage.setImageResource(R.drawable.file_thumbnail_video);
            }
            set = true;
            break;
        }
        default:
            set = true;
            break;
        }
        if (!set) {
            fileImage.setImageResource(R.drawable.file_icon_folder);
        }
    }

    private void setIcon(String path, int defautDrawable, ImageView imageView) {
        // Glide is bound to mContext, so the request follows that context's lifecycle.
        Glide.with(mContext).load(path).centerCrop().placeholder(defautDrawable)
                .error(defautDrawable)
                .into(imageView);
    }


    /**
     * 设置图片
     * 
     * @param fileInfo
     *            数据对象
     * @param fileImage
     *            图片控件
     * @param type
     *            数据类型
     */
    public void load(DataItem fileInfo, ImageView fileImage, DataType type) {
        // Starting at false means any type other than IMAGE or VIDEO, or a false result from
        // loadIcon, leaves the folder icon on the view.
        boolean set = false;
        mIconLoader.cancelLoad(fileImage);
        switch (type) {
        case IMAGE:
            MediaDataInfo imageInfo = (MediaDataInfo) fileInfo;
            // Both media cases cast to MediaDataInfo, so the item passed in must be of that class.
            set = mIconLoader.loadIcon(fileImage, imageInfo.getPath(), imageInfo.getId(), type);
            break;
        case VIDEO:
            MediaDataInfo videoInfo = (MediaDataInfo) fileInfo;
            set = mIconLoader.loadIcon(fileImage, videoInfo.getPath(),
                    videoInfo.getId(), type);
            break;
        }
        if (!set) {
            fileImage.setImageResource(R.drawable.file_icon_folder);
        }
    }
}
