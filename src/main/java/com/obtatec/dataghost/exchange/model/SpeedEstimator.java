/*
 * Estimates transfer speed from byte samples taken over growing time windows and turns it into a
 * remaining-time text. TransferModel calls start, then update after each progress change, with the
 * overall total and transferred bytes. formatRemaining works only from the last computed speed.
 */
package com.obtatec.dataghost.exchange.model;

import android.os.SystemClock;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;

public class SpeedEstimator extends TransferEstimator {

    final TransferModel model2;
    private long startTime = 0;
    private long lastTransferred = 0;
    /**
     * Window length in ms. It grows by 2000 at each sample while it is at most 20000, so it stops
     * at 21000.
     */
    private long sampleInterval = 1000L;
    private long maxSampleInterval = 20000L;
    private long speed = 0;
    /**
     * Lower bound of 3 MiB per second applied when formatting; the clamped value stays in speed
     * afterwards.
     */
    private long minSpeed = 3 * 1024 * 1024;

    public SpeedEstimator(TransferModel transferModel) {
        super(transferModel);
        this.model2 = transferModel;
    }

    @Override
    public String formatRemaining(long totalSize, long transferredSize) {
        if (speed == 0) {
            return "";
        }

        if (speed < minSpeed) {
            speed = minSpeed;
        }

        // Seconds left. Example: 200 MiB left at 3 MiB/s is 66 s, that is 1 minute 6 seconds,
        // shown as 1 minute. At 90 s the 30 leftover seconds exceed 28, so minutes rounds up to 2.
        long remaining = (totalSize - transferredSize) / speed;

        long minutes = remaining / 60;
        long seconds = remaining % 60;

        if (minutes > 0 && seconds > 28) {
            minutes += 1;
        }

        return minutes > 0 ? minutes + DataGhostApp.getContext().getString(R.string.mm) : seconds <= 0 ? 1 + DataGhostApp.getContext().getString(R.string.ms) : seconds + DataGhostApp.getContext().getString(R.string.ms);
    }

    @Override
    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void update(long totalSize, long transferredSize) {
        long currentTime = SystemClock.elapsedRealtime();
        long timeMs = currentTime - startTime;

        // A zero lastTransferred forces a sample, so the first update always sets a speed.
        if ((timeMs > 0 && timeMs >= sampleInterval) || lastTransferred == 0) {
            // The bytes are divided by the time that actually elapsed since the window started.
            growSampleInterval();

            startTime = SystemClock.elapsedRealtime();

            speed = (transferredSize - lastTransferred) * 1000 / Math.max(timeMs, 1L);

            lastTransferred = transferredSize;
        }
    }

    private void growSampleInterval() {
        if (sampleInterval <= maxSampleInterval) {
            sampleInterval += 2000;
        }
    }

}
