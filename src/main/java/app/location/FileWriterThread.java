/*
 * Writes text content to storage on a worker thread and counts down a shared latch so a waiting
 * caller can continue. Only one writer at a time proceeds: the thread claims the static
 * FileStore.writing flag under a lock on FileStore.class, and any thread that finds it already
 * claimed skips the write. The owner first tries the service's writeBytes with the key and falls
 * back to writing the content directly to the file path, then releases the flag.
 */
package app.location;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

final class FileWriterThread extends Thread {
    private CountDownLatch doneSignal;
    private String content;
    private String key;
    private String path;
    private LocationConfig locationService;

    FileWriterThread(final LocationConfig locationService, final String key, final String path, final String content, final CountDownLatch doneSignal) {
        super();
        this.locationService = locationService;
        this.key = key;
        this.path = path;
        this.content = content;
        this.doneSignal = doneSignal;
    }

    @Override
    public final void run() {
        final boolean acquired;
        // The test and the set happen inside one lock so that two threads cannot both see the flag
        // as clear.
        synchronized (FileStore.class) {
            acquired = !FileStore.writing;
            if (acquired) {
                FileStore.writing = true;
            }
        }
        if (acquired) {
            FileStore.prepareFile(this.locationService, key, new File(path).getParentFile());

            try {
                locationService.writeBytes(this.key, content.getBytes());
            } catch (Exception e) {
                try {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(path));

                    try {
                        writer.write(content);
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                } catch (final IOException ex) {
                    ex.printStackTrace();
                }
            }

            synchronized (FileStore.class) {
                FileStore.writing = false;
            }
        }

        // Runs whether or not the flag was claimed, so a caller waiting on the latch is not
        // blocked by a skipped write.
        this.doneSignal.countDown();
    }
}
