/*
 * Turns two system broadcasts into key callbacks. Closing system dialogs is reported as a home
 * press or a home long press, depending on its reason extra, and the screen turning off is
 * reported as a power press. startWatch registers the inner receiver against the filter built in
 * the constructor, and stopWatch unregisters it. mIsListening records which of the two ran last.
 * Callbacks go to whichever listener is set when a broadcast arrives; with none set, broadcasts
 * are logged and dropped.
 */
package com.obtatec.dataghost.ui.component.nat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obtatec.dataghost.util.LogUtil;

/**
 * 监听Home键、最近任务键和锁屏键
 */
public class HomeWatcher {
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;
    /**
     * Changed only by startWatch and stopWatch. Callers can read it through isIsListening before
     * calling stopWatch.
     */
    private boolean mIsListening = false;

    public HomeWatcher(Context context) {
        mContext = context;
        mRecevier = new InnerRecevier();
        // 创建intentFilter对象
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 注册屏幕关闭广播
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    /**
     * 按键回调
     */
    public interface OnHomePressedListener {
        public void onHomePressed();

        public void onHomeLongPressed();
        
        public void onPowerPressed();
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    // 开始监听，注册广播
    public void startWatch() {
        LogUtil.i("startWatch");
        if (mRecevier != null) {
            // Without a Handler argument, broadcasts are delivered on the main thread, so the
            // listener callbacks run there.
            mContext.registerReceiver(mRecevier, mFilter);
            mIsListening = true;
            LogUtil.i("registerReceiver success");
        }
    }

    // 停止监听，注销广播
    public void stopWatch() {
        if (mRecevier != null) {
            // Unregistering a receiver that is not currently registered throws
            // IllegalArgumentException, so this call must follow a matching startWatch.
            mContext.unregisterReceiver(mRecevier);
            mIsListening = false;
        }
    }

    public boolean isIsListening() {
        return mIsListening;
    }

    /**
     * 广播接收者
     */
    class InnerRecevier extends BroadcastReceiver {

        static final String SYSTEM_DIALOG_REASON_KEY = "reason"; // 关闭原因的extra键
        static final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"; // 长按home时候传入的字串
        static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"; // 单击home时候传入的字串

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("action:" + action);

            // The listener is read at delivery time, so one set after startWatch still receives
            // later broadcasts.
            if (mListener == null) {
                LogUtil.d("mListener is null");
                return;
            }

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // 系统对话框关闭，根据原因区分按键
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                LogUtil.i("reason:" + reason);
                // A null reason, or any reason other than homekey or recentapps, produces no
                // callback.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // 系统监听到的是home单击事件
                        mListener.onHomePressed();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // 长按home键
                        mListener.onHomeLongPressed();
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                mListener.onPowerPressed();
            }
        }
    }
}
