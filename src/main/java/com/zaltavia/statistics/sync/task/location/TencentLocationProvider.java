package com.zaltavia.statistics.sync.task.location;

import android.content.Context;

import com.tencent.a.a.b;
import com.tencent.a.a.g;
import com.tencent.a.a.h;
import com.zaltavia.statistics.sync.task.ResultCallback;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Location provider backed by the Tencent location library.
 */
public class TencentLocationProvider extends BaseLocationProvider {

    static final String TAG = TencentLocationProvider.class.getSimpleName();

    TencentLocationListener listener;

    b locator;

    ResultCallback callback;

    private Context context;

    public TencentLocationProvider(Context context) {
        this.listener = new TencentLocationListener(this);
        this.context = context;
    }

    @Override
    public void stop() {
        // The locator exists only after the first start(), so stop() before that just clears the
        // callback.
        if (locator != null) {
            locator.czl(this.listener);
        }
        // Clearing the callback here means a later result has no callback to report to.
        this.callback = null;
    }

    @Override
    public void start(ResultCallback callback) {
        h localRequestParams = h.a();
        localRequestParams.a(false);
        localRequestParams.a(1000000L);
        localRequestParams.a(1);
        // The locator is created once and reused by later start() calls.
        if (locator == null) {
            locator = b.a(context);
            locator.a("YOUR_TENCENT_LBS_KEY");
        }
        // The callback is set before the request so the listener can reach it when a result
        // arrives.
        this.callback = callback;
        // When this check fails no request is made and the callback is never invoked.
        if (!g.a()) {
            LogUtils.debug(TAG, "startLocation  load lib error");
        } else {
            int localInt = locator.czj(localRequestParams, this.listener);
            LogUtils.debug(TAG, "startLocation = " + localInt);
        }
    }
}
