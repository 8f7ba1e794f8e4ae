package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The download service of {@link DownloadTask}: {@code with()} is the instance,
 * {@code downloadDispatcher()} its dispatcher, which knows the tasks under way
 * ({@code isFileConflictAfterRun(task)}: whether one for the same file is).
 */
public final class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();
    private final Dispatcher dispatcher = new Dispatcher();

    public static OkDownload with() {
        return INSTANCE;
    }

    public Dispatcher downloadDispatcher() {
        return dispatcher;
    }

    public static final class Dispatcher {
        private final Set<String> running = new HashSet<>();

        public synchronized boolean isFileConflictAfterRun(DownloadTask task) {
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
