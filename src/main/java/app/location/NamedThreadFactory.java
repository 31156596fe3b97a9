/*
 * Thread factory that names threads "prefix-N-thread-M", where N counts factories across the
 * process and M counts threads within one factory. Every thread it makes is non-daemon with normal
 * priority.
 */
package app.location;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    NamedThreadFactory(String prefix) {
        final SecurityManager s = System.getSecurityManager();
        this.group = ((s == null) ? Thread.currentThread().getThreadGroup()
                : s.getThreadGroup());
        this.namePrefix = prefix + "-" + poolNumber.getAndIncrement()
                + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
        // A stack size of 0 lets the platform choose its default.
        final Thread t = new Thread(this.group, r, this.namePrefix
                + this.threadNumber.getAndIncrement(), 0);

        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        return t;
    }
}
