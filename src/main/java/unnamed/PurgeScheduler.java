/*
 * Runs one shared background scheduled executor that, every purgePeriodSeconds seconds, calls
 * purge on each registered ScheduledThreadPoolExecutor and drops those that are shut down.
 * Settings come from system properties read once in the static initializer, which then starts the
 * purge task. createRegisteredExecutor builds a single-thread scheduled pool and adds it to the
 * static concurrent map that the purge task walks.
 */
package unnamed;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.functions.Function;

public final class PurgeScheduler {

    public static final int purgePeriodSeconds;

    public static final boolean purgeEnabled;

    public static final AtomicReference<ScheduledExecutorService> purgeService;
    /**
     * Used as a concurrent set. The value stored is the executor itself.
     */
    public static final Map<ScheduledThreadPoolExecutor, Object> registeredExecutors;

    static {
        // Static blocks run in source order, so these fields exist before initPurge runs in the
        // next block.
        purgeService = new AtomicReference<ScheduledExecutorService>();
        registeredExecutors = new ConcurrentHashMap<ScheduledThreadPoolExecutor, Object>();
    }

    static {
        final boolean enabled = true;
        SystemPropertyReader reader = new SystemPropertyReader();
        // Reads the property, defaulting to true when it is absent or unreadable.
        purgeEnabled = readBooleanProperty(enabled, "rx2.purge-enabled", true, true, reader);
        // The period is read only when purging is enabled. It is 1 second when the property is
        // missing, unparsable or disabled.
        purgePeriodSeconds = readIntProperty(purgeEnabled, "rx2.purge-period-seconds", 1, 1, reader);
        initPurge();
    }

    public static final class PurgeTask implements Runnable {
        @Override
        public void run() {
            Map<ScheduledThreadPoolExecutor, Object> map = registeredExecutors;
            // Works on a snapshot of the keys, so executors registered or removed during the pass
            // do not affect this loop.
            List<ScheduledThreadPoolExecutor> list = new ArrayList<ScheduledThreadPoolExecutor>(map.keySet());
            for (ScheduledThreadPoolExecutor e : list) {
                if (e.isShutdown()) {
                    registeredExecutors.remove(e);
                } else {
                    // ScheduledThreadPoolExecutor.purge drops cancelled tasks from its work queue.
                    e.purge();
                }
            }
        }
    }

    public static final class SystemPropertyReader implements Function<String, String> {
        @Override
        public String apply(String s) throws Exception {
            return System.getProperty(s);
        }
    }

    public static void initPurge() {
        startPurgeTask(purgeEnabled);
    }

    public static void startPurgeTask(boolean enabled) {
        if (enabled) {

            for (;;) {
                ScheduledExecutorService service = purgeService.get();
                if (service != null) {
                    break;
                }

                ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new RxThreadFactory("RxSchedulerPurge"));

                // Only one thread installs its pool. A thread that loses the race shuts its own
                // pool down and loops, then finds the winner's service and stops.
                if (purgeService.compareAndSet(service, next)) {
                    PurgeTask task = new PurgeTask();
                    // The first run waits one full period, the same delay as between later runs.
                    next.scheduleAtFixedRate(task, purgePeriodSeconds, purgePeriodSeconds, TimeUnit.SECONDS);
                    return;
                }

                next.shutdownNow();
            }
        }
    }

    /**
     * Returns whenDisabled when the flag is false. If the reader throws or parsing fails,
     * whenNotFound is returned.
     */
    public static int readIntProperty(
            boolean enabled,
            String property,
            int whenNotFound,
            int whenDisabled,
            Function<String, String> reader) {
        if (enabled) {
            try {
                String line = reader.apply(property);
                if (line != null) {
                    return Integer.parseInt(line);
                } else {
                    return whenNotFound;
                }
            } catch (Throwable ex) {
                return whenNotFound;
            }
        }
        return whenDisabled;
    }

    public static boolean readBooleanProperty(
            boolean enabled,
            String property,
            boolean whenNotFound,
            boolean whenDisabled,
            Function<String, String> reader
    ) {
        if (enabled) {
            try {
                String line = reader.apply(property);
                if (line != null) {
                    // Only the exact lowercase "true" enables the flag. "TRUE" or "yes" both read
                    // as false.
                    return "true".equals(line);
                } else {
                    return whenNotFound;
                }
            } catch (Throwable ex) {
                return whenNotFound;
            }
        }
        return whenDisabled;
    }

    public static ScheduledExecutorService createRegisteredExecutor(ThreadFactory threadFactory) {
        // Executors.newScheduledThreadPool returns a ScheduledThreadPoolExecutor, so
        // registerExecutor always accepts it when purging is enabled.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, threadFactory);
        registerExecutor(purgeEnabled, service);
        return service;
    }

    public static void registerExecutor(
            boolean enabled, ScheduledExecutorService service) {
        if (enabled) {
            // Other ScheduledExecutorService types are silently skipped, since purge exists only
            // on ScheduledThreadPoolExecutor.
            if (service instanceof ScheduledThreadPoolExecutor) {
                ScheduledThreadPoolExecutor stpe = (ScheduledThreadPoolExecutor) service;
                registeredExecutors.put(stpe, service);
            }
        }
    }
}
