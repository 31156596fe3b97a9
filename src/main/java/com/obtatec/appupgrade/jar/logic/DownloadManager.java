package com.obtatec.appupgrade.jar.logic;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.exception.AppUpgradeException;
import com.obtatec.appupgrade.jar.logic.vo.NewVersion;
import com.obtatec.appupgrade.jar.net.AsyncWorkService;
import com.obtatec.appupgrade.jar.net.HttpUtils;
import com.obtatec.appupgrade.jar.storage.NewVersionPrefs;
import com.obtatec.appupgrade.jar.storage.UpgradePrefs;
import com.obtatec.appupgrade.jar.utils.Log;
import com.obtatec.appupgrade.jar.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads the version found by the last check into the app's external files folder
 * ("upgrade/<package>_<versionCode>.apk"). A download that stops part way keeps its file and goes
 * on from its end (HTTP Range) when it is restarted. Errors: 101 no storage, 102 no space, 103 no
 * version or file on the server, 104 an install runs, 100 network failure, 109 the file fails its
 * MD5. Interrupt reasons: 10001 network lost, 10002 storage lost.
 */
public class DownloadManager implements IDownloadManager {
    private static final String TAG = "DownloadManager";
    private static final int STALL_MS = 2000;
    private static final int MAX_STALLS = 5;
    private final Context mContext;
    private final String mPackageName;
    private final UpgradePrefs mUpgradePrefs;
    private DownloadCallBack mCallBack;
    private volatile DownloadJob mJob;
    private volatile int mInterruptReason;

    protected DownloadManager(Context context, String appName) {
        mContext = context;
        mPackageName = appName;
        mUpgradePrefs = new UpgradePrefs(context, appName);
    }

    protected static final String getKey() {
        return DownloadManager.class.getSimpleName();
    }

    private AppUpgradeImpl appUpgrade() {
        return AppUpgradeImpl.getInstance(mContext, mPackageName);
    }

    void execute(Request request) {
        mCallBack = request.getCallBack();
        State state = appUpgrade().getState();
        NewVersion newVersion = new NewVersionPrefs(mContext, mPackageName).getNewVersion();
        Log.d(TAG, "execute state = " + state + " version = " + newVersion.getVersion());
        File file = getLocalFile(newVersion);
        if (state == State.DOWNLOADING) {
            mCallBack.onEvent(EventType.DOWNLOADING);
        } else if (state == State.INSTALLING) {
            mCallBack.onError(104);
        } else if (state == State.DOWNLOAD_COMPLETE && file != null && file.exists()) {
            mCallBack.onEvent(EventType.DOWNLOAD_COMPLETE);
        } else if (state == State.INITIAL || state == State.CHECKING
                || TextUtils.isEmpty(newVersion.getDownloadUrl())) {
            mCallBack.onError(103);
        } else {
            start(newVersion);
        }
    }

    /**
     * Goes on with an interrupted download after network or storage came back.
     */
    void restart() {
        Log.d(TAG, "restart after interrupt reason " + mInterruptReason);
        if (mCallBack != null) {
            start(new NewVersionPrefs(mContext, mPackageName).getNewVersion());
        }
    }

    /**
     * Stops the running download; the receiver that calls this then moves the state to
     * DOWNLOAD_INTERRUPT, and the callback gets the DOWNLOAD_INTERRUPT event.
     */
    void setInterruptReason(int reason) {
        mInterruptReason = reason;
        DownloadJob job = mJob;
        if (job != null) {
            job.stop();
        }
    }

    /**
     * The network changed but is still there: the running download drops its connection and goes
     * on over a new one.
     */
    void netChange() {
        DownloadJob job = mJob;
        if (job != null) {
            job.reconnect();
        }
    }

    /**
     * Stops a running download (DOWNLOAD_CANCEL event, state READY_TO_DOWNLOAD, file kept).
     * Nothing happens when none runs.
     */
    @Override
    public void cancel() {
        DownloadJob job = mJob;
        if (job != null) {
            job.cancel();
        }
    }

    private File getLocalFile(NewVersion newVersion) {
        File dir = mContext.getExternalFilesDir("upgrade");
        return dir == null ? null : new File(dir, mPackageName + "_" + newVersion.getVersion() + ".apk");
    }

    private void start(NewVersion newVersion) {
        File file = getLocalFile(newVersion);
        if (file == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mCallBack.onError(101);
            return;
        }
        file.getParentFile().mkdirs();
        long needed = newVersion.getDownloadSize() - file.length();
        if (needed > 0 && file.getParentFile().getUsableSpace() < needed) {
            mCallBack.onError(102);
            return;
        }
        mUpgradePrefs.setString("key_download_local_filename", file.getAbsolutePath());
        mInterruptReason = 0;
        DownloadJob job = new DownloadJob(newVersion, file, mCallBack);
        mJob = job;
        appUpgrade().setState(State.DOWNLOADING);
        try {
            AsyncWorkService.getInstance().submit(job);
        } catch (AppUpgradeException e) {
            Log.d(TAG, e.getMessage());
            mJob = null;
            appUpgrade().setState(State.READY_TO_DOWNLOAD);
            mCallBack.onError(1002);
        }
    }

    private final class DownloadJob implements Runnable {
        private final NewVersion mNewVersion;
        private final File mFile;
        private final DownloadCallBack mJobCallBack;
        // The instance that started the job, which may have been dropped by the time it ends.
        private final AppUpgradeImpl mAppUpgrade = appUpgrade();
        // Stop, cancel and reconnect are flags the transfer sees at its next read, at the latest
        // when a read waits STALL_MS for data.
        private volatile boolean isCanceled;
        private volatile boolean isStopped;
        private volatile boolean isReconnect;

        DownloadJob(NewVersion newVersion, File file, DownloadCallBack callBack) {
            mNewVersion = newVersion;
            mFile = file;
            mJobCallBack = callBack;
        }

        void cancel() {
            isCanceled = true;
        }

        void stop() {
            isStopped = true;
        }

        void reconnect() {
            isReconnect = true;
        }

        @Override
        public void run() {
            int errorCode = 0;
            boolean complete = false;
            int stalls = 0;
            while (!complete && !isCanceled && !isStopped) {
                long before = mFile.length();
                try {
                    complete = transfer();
                } catch (FileNotFoundException e) {
                    errorCode = 103;
                    break;
                } catch (IOException e) {
                    Log.d(TAG, "download stopped: " + e);
                    if (isCanceled || isStopped) {
                        break;
                    }
                    if (isReconnect) {
                        isReconnect = false;
                        continue;
                    }
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        mInterruptReason = 10001;
                        isStopped = true;
                        break;
                    }
                    // A stalled read goes on over a new connection from the file's end, until it
                    // stalls MAX_STALLS times in a row without progress.
                    if (e instanceof SocketTimeoutException) {
                        stalls = mFile.length() > before ? 1 : stalls + 1;
                        if (stalls < MAX_STALLS) {
                            continue;
                        }
                    }
                    errorCode = 100;
                    break;
                }
            }
            finish(complete, errorCode);
        }

        /**
         * Fetches the rest of the file; true once it is whole.
         */
        private boolean transfer() throws IOException {
            long done = mFile.length();
            long total = mNewVersion.getDownloadSize();
            if (total > 0 && done == total) {
                return true;
            }
            if (total > 0 && done > total) {
                mFile.delete();
                done = 0;
            }
            HttpURLConnection connection = HttpUtils.openConnection(mNewVersion.getDownloadUrl());
            connection.setReadTimeout(STALL_MS);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new FileNotFoundException(mNewVersion.getDownloadUrl());
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("download answered " + code);
            }
            // A server that ignores the range sends the whole file again.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            if (total <= 0 && connection.getContentLength() > 0) {
                total = done + connection.getContentLength();
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(mFile, append);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    if (isCanceled || isStopped) {
                        return false;
                    }
                    if (isReconnect) {
                        throw new IOException("network changed");
                    }
                    out.write(buffer, 0, length);
                    done += length;
                    mJobCallBack.onDownloading((int) total, (int) done);
                }
            } finally {
                out.close();
                connection.disconnect();
            }
            if (total > 0 && done < total) {
                throw new IOException("download ended at " + done + " of " + total);
            }
            return !isCanceled && !isStopped;
        }

        private void finish(boolean complete, int errorCode) {
            if (mJob != this) {
                return;
            }
            mJob = null;
            AppUpgradeImpl appUpgrade = mAppUpgrade;
            if (complete) {
                String md5 = mNewVersion.getMd5();
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(mFile))) {
                    mFile.delete();
                    appUpgrade.setState(State.READY_TO_DOWNLOAD);
                    mJobCallBack.onError(109);
                    return;
                }
                appUpgrade.setState(State.DOWNLOAD_COMPLETE);
                mJobCallBack.onEvent(EventType.DOWNLOAD_COMPLETE);
            } else if (isCanceled) {
                appUpgrade.setState(State.READY_TO_DOWNLOAD);
                mJobCallBack.onEvent(EventType.DOWNLOAD_CANCEL);
            } else if (isStopped) {
                Log.d(TAG, "interrupted, reason " + mInterruptReason);
                appUpgrade.setState(State.DOWNLOAD_INTERRUPT);
                mJobCallBack.onEvent(EventType.DOWNLOAD_INTERRUPT);
            } else {
                appUpgrade.setState(State.READY_TO_DOWNLOAD);
                mJobCallBack.onError(errorCode);
            }
        }
    }

    private static String md5Of(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, length);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException e) {
            return "";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Request implements IRequest {
        private DownloadCallBack mCallBack;

        public Request setCallBack(DownloadCallBack callBack) {
            mCallBack = callBack;
            return this;
        }

        public DownloadCallBack getCallBack() {
            return mCallBack;
        }
    }

    public interface DownloadCallBack extends ICallback {
        /**
         * Bytes of the file so far, out of totalSize.
         */
        void onDownloading(int totalSize, int progress);

        void onEvent(EventType eventType);
    }

    public enum EventType {
        DOWNLOADING,
        DOWNLOAD_COMPLETE,
        DOWNLOAD_INTERRUPT,
        DOWNLOAD_PAUSED,
        DOWNLOAD_CANCEL
    }
}
