/*
 * Builds one upload payload from the device info packet and stored events and reports the outcome
 * to an UploadCallback. execute calls preparePublicInfo, prepareEventData and isSuitableData in
 * that order: the first decides whether the info packet is included, the second subtracts that
 * packet from the event budget, and the third checks the combined size against the network
 * minimum. On success the payload is compressed, passed through Rc4Cipher.transform and given to
 * onData with the uncompressed length; otherwise, or on any exception, onStart is called.
 */
package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.core.SdkPreferences;
import com.zaltavia.statistics.callback.UploadCallback;
import com.zaltavia.statistics.config.Config;
import com.zaltavia.statistics.config.ConfigManager;
import com.zaltavia.statistics.device.DeviceInfo;
import com.zaltavia.statistics.device.PacketBuilder;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.HashUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtils2;
import com.zaltavia.statistics.util.Rc4Cipher;
import com.zaltavia.statistics.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UploadDataTask extends BaseTask {
    private Context context;
    private UploadCallback callback;
    private Config config;

    private byte[] payload;
    /**
     * Starts as the stored hash; isPublicInfoChanged replaces it with the new hash so
     * notifySuccess can pass that on.
     */
    private String lastPublicInfoHash = "";

    private boolean includePublicInfo = true;
    private byte[] publicInfo;
    private byte[] eventData;
    private int payloadLength = 0;

    public UploadDataTask(Context context, UploadCallback callback) {
        this.context = context;
        this.config = ConfigManager.getInstance(context).getConfig();
        // The hash of the public info the server last accepted.
        this.lastPublicInfoHash = SdkPreferences.getInstance(context).getPublicInfoMd5();
        this.callback = callback;
    }

    /**
     * execute ignores the returned length; later methods rely on the includePublicInfo flag set
     * here.
     */
    private int preparePublicInfo() {
        publicInfo = PacketBuilder.buildInfoPacket(context);

        if (!isPublicInfoChanged(publicInfo)) {
            includePublicInfo = false;

            return 0;
        } else {
            includePublicInfo = true;
            LogUtils.debug("UploadDataMaker", LogUtils.getCallerTag("preparePublicInfo") + " public info changed " + new DeviceInfo(context));

            return publicInfo.length;
        }
    }

    private boolean isPublicInfoChanged(byte[] data) {
        String currentHash = HashUtils.hashBytes(data);

        // A new hash means the packet is included; an unchanged one is still included when a
        // forced upload is due.
        if (!currentHash.equals(lastPublicInfoHash)) {
            lastPublicInfoHash = currentHash;

            return true;
        } else {
            if (!AgentUtils.shouldForceUpload(context)) return false;

            return true;
        }
    }

    private int getTotalLength() {
        int length = publicInfoLength();
        length += eventData.length;

        return length;
    }

    private int publicInfoLength() {
        if (!includePublicInfo) {
            return 0;
        }

        return publicInfo.length;
    }

    private int minSizeCanUpload() {
        int min = 0;

        // Mobile takes precedence over wifi; with neither, the minimum is 0, so any non-empty data
        // passes the size check.
        if (!NetworkUtils2.isMobileNetwork(context)) {
            if (NetworkUtils2.isWifiNetwork(context)) {
                min = config.getWifiMinUploadSize();
            }
        } else {
            min = config.getMobileMinUploadSize();
        }

        return min;
    }

    private int maxSizeCanUpload() {
        int max = 0;

        if (!NetworkUtils2.isMobileNetwork(context)) {
            if (NetworkUtils2.isWifiNetwork(context)) {
                max = config.getWifiMaxUploadSize();
            }
        } else {
            // On mobile the budget is the daily limit minus today's usage, e.g. a limit of 300000
            // with 250000 used leaves 50000.
            int todayUploaded = SdkPreferences.getInstance(context).getUploadedBytesToday();
            max = config.getMobileDailyUploadLimit() - todayUploaded;
        }

        return max;
    }

    private void prepareEventData() {
        // The budget is raised by 20% before the included info packet is subtracted: 50000 becomes
        // 60000, and a 2000-byte packet leaves 58000 for events; the int cast drops fractions.
        int max = (int) (maxSizeCanUpload() * 1.2f);
        int maxSizeCanUpload = max - publicInfoLength();
        LogUtils.debug("UploadDataMaker", LogUtils.getCallerTag("prepareEventData") + " maxSizeCanUpload = " + maxSizeCanUpload);
        eventData = EventStore.getInstance(context).getBytes(includePublicInfo, maxSizeCanUpload);
    }

    private boolean isSuitableData() {
        // Without event data nothing is uploaded, even when the public info changed.
        if (eventData == null || eventData.length == 0) {
            return false;
        }

        boolean forceUpload = AgentUtils.shouldForceUpload(context);

        int totalLength = getTotalLength();
        int min = minSizeCanUpload();

        // Below the minimum only a forced upload proceeds, e.g. 800 bytes against a minimum of
        // 1024 is held back unless forced.
        if (totalLength < min && !forceUpload) {
            LogUtils.debug("UploadDataMaker", LogUtils.getCallerTag("isSuitableData") + " totalLength = " + totalLength + " minSizeCanUpload = " + min);

            return false;
        } else {
            return true;
        }
    }

    private void produceDataToUpload() throws IOException {
        int totalLength = getTotalLength();
        // payloadLength keeps the size before compression and transform, which is what onData
        // receives; payload.length afterwards differs.
        this.payloadLength = totalLength;

        ByteArrayOutputStream os = new ByteArrayOutputStream(totalLength);
        LogUtils.debug("UploadDataMaker", LogUtils.getCallerTag("produceDataToUpload") + "totalLength = " + totalLength);
        if (includePublicInfo) {
            os.write(publicInfo);
        }
        os.write(eventData);
        payload = os.toByteArray();
        // Compression is applied first, and the transform works on the compressed bytes.
        payload = StreamUtils.compress(payload);
        payload = Rc4Cipher.transform(payload);
        LogUtils.debug("UploadDataMaker", LogUtils.getCallerTag("produceDataToUpload") + "to upload length  = " + payload.length);
    }

    private void notifySuccess() {
        if (callback != null) {
            // A null hash marks a payload without the info packet; otherwise the hash computed in
            // isPublicInfoChanged is passed.
            if (!includePublicInfo) {
                callback.onData(payload, payloadLength, null);
            } else {
                callback.onData(payload, payloadLength, lastPublicInfoHash);
            }
        }
    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void execute() {

        try {
            preparePublicInfo();
            prepareEventData();

            if (isSuitableData()) {
                produceDataToUpload();
                notifySuccess();
            } else {
                notifyFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    @Override
    protected void onCleanup() {
        context = null;
        config = null;
        payload = null;
        callback = null;
    }
}
