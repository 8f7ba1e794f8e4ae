package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The download service of {@link DownloadTask}: {@code j()} is the instance, {@code e()} its
 * dispatcher, which knows the tasks under way ({@code h(task)}: whether one for the same file is).
 */
public final class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();
    private final Dispatcher dispatcher = new Dispatcher();

    public static OkDownload j() {
        return INSTANCE;
    }

    public Dispatcher e() {
        return dispatcher;
    }

    public static final class Dispatcher {
        private final Set<String> running = new HashSet<>();

        public synchronized boolean h(DownloadTask task) {
            return running.contains(task.key());
        }

        synchronized boolean start(DownloadTask task) {
            return running.add(task.key());
        }

        synchronized void finish(DownloadTask task) {
            running.remove(task.key());
        }
    }
}
