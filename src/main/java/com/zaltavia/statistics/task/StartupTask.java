/*
 * Startup sequence run as a task: restore state, then clean old files, each only when AgentUtils
 * says the current mark needs it, then send the app list when a forced upload is due, and finally
 * run UploadDataTask with this task's upload handler. onCleanup drops the context, the hash and
 * both handlers.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.core.SdkPreferences;
import com.zaltavia.statistics.callback.UploadCallback;
import com.zaltavia.statistics.callback.UploadListener;
import com.zaltavia.statistics.util.AgentUtils;

public class StartupTask extends BaseTask {
    Context context;
    SdkPreferences store;
    String publicInfoMd5;

    boolean reportPending = false;
    int payloadLength = 0;

    /**
     * Both handlers are built with this task as their argument, so they can read its fields.
     */
    private UploadCallback uploadCallback = new UploadResponseHandler2(this);
    UploadListener eventListener = new UploadResultHandler(this);

    public StartupTask(Context ctx) {
        this.context = ctx;
        this.store = SdkPreferences.getInstance(ctx);
    }

    private void sendAppList() {
        new AppListTask(context).run();
    }

    private boolean isForcedUploadDue() {
        if (!AgentUtils.shouldForceUpload(context)) return false;

        return true;
    }

    private void cleanOldFiles() {
        if (AgentUtils.needsCleanOldFiles(AgentUtils.getCurrentMark())) {
            AgentUtils.cleanOldFiles(context);
        }
    }

    private void restoreState() {
        if (AgentUtils.needsRestoreState(AgentUtils.getCurrentMark())) {
            AgentUtils.restoreState(context);
        }
    }

    @Override
    protected void execute() {
        restoreState();
        cleanOldFiles();

        // The data upload below runs whether or not a forced upload sent the app list first.
        if (isForcedUploadDue()) {
            sendAppList();
        }

        new UploadDataTask(context, uploadCallback).run();
    }

    @Override
    protected void onCleanup() {
        context = null;
        publicInfoMd5 = null;
        eventListener = null;
        uploadCallback = null;
    }

}
