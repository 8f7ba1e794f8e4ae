/*
 * Downloads a URL into a temporary file, copies it to a chosen directory and filename, and reports
 * the result to callbacks. A Builder collects the url, directory, filename, callbacks and
 * resumable flag. Its start method validates them, records the config in CONFIG_MAP under its url,
 * and hands a task to the OkDownload dispatcher with a listener. When the task ends, the listener
 * takes the configs registered for that url under LOCK and calls each one's success or failure
 * callback, so several starts for one url can all be answered by one finished transfer. Every use
 * of CONFIG_MAP in this class happens inside a block synchronized on LOCK.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadEngine{
    public static final DownloadEngine INSTANCE = new DownloadEngine();
    /**
     * Monitor for every read and write of CONFIG_MAP; both start and the task-end listener
     * synchronize on it, because the HashMap and the ArrayLists in it do no locking of their own.
     */
    public static final Object LOCK = new Object();
    /**
     * Maps a url to the configs of every start call still waiting on it; the first start for a url
     * creates the entry, and a task end for that url with any cause but SAME_TASK_BUSY removes it.
     */
    public static final HashMap<String, List<DownloadConfig>> CONFIG_MAP = new HashMap<>();

    public static final class Builder {
        /**
         * The setters fill this mutable object, and start puts this same object into CONFIG_MAP,
         * so a setter called after start also changes what the end listener reads.
         */
        public final DownloadConfig config = new DownloadConfig();

        public final Builder setUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.config.setUrl(url);
            return this;
        }

        public final Builder setDirectory(String directory) {
            Intrinsics.checkNotNullParameter(directory, "directory");
            this.config.setDirectory(directory);
            return this;
        }

        public final Builder setFilename(String filename) {
            Intrinsics.checkNotNullParameter(filename, "filename");
            this.config.setFilename(filename);
            return this;
        }

        public final Builder setOnSuccess(Function1<? super File, Unit> onSuccess) {
            Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
            this.config.setOnSuccess(onSuccess);
            return this;
        }

        public final Builder setOnFailed(Function1<? super Throwable, Unit> onFailed) {
            Intrinsics.checkNotNullParameter(onFailed, "onFailed");
            this.config.setOnFailed(onFailed);
            return this;
        }

        public final Builder setResumable(boolean resumable) {
            this.config.setResumable(resumable);
            return this;
        }

        /**
         * Checks url, directory and filename in that order and throws IllegalArgumentException for
         * the first one that is null or empty; the callbacks and the resumable flag are optional.
         */
        public final void validate() {
            CharSequence url = this.config.getUrl();
            if (url == null || url.length() == 0) {
                throw new IllegalArgumentException("url must be set!");
            }
            CharSequence directory = this.config.getDirectory();
            if (directory == null || directory.length() == 0) {
                throw new IllegalArgumentException("directory must be set!");
            }
            CharSequence filename = this.config.getFilename();
            if (filename == null || filename.length() == 0) {
                throw new IllegalArgumentException("filename must be set!");
            }
        }

        public final void start() {
            validate();
            String absolutePath = StorageManager.instance.getDirectory(StorageManager.StorageType.TEMP).getAbsolutePath();
            // The time in milliseconds is appended with no separator, so filename report.pdf at
            // 12345 ms gives report.pdf12345.tmp; two starts with the same filename in the same
            // millisecond share one temp name.
            String tmpName = this.config.getFilename() + System.currentTimeMillis() + ".tmp";
            // the download goes to a temp file that is moved to the target once completed
            final File tmpFile = new File(absolutePath, tmpName);
            synchronized (DownloadEngine.getLock(DownloadEngine.INSTANCE)) {
                HashMap configMap = DownloadEngine.getConfigMap(DownloadEngine.INSTANCE);
                String url = this.config.getUrl();
                if (url != null) {
                    // Starts with the same url append to one list even when their targets differ,
                    // so when that url completes, every waiting config receives the file of the
                    // config whose task ended.
                    List<DownloadConfig> list = (List<DownloadConfig>) configMap.get(url);
                    if (list == null) {
                        list = new ArrayList<>();
                        configMap.put(url, list);
                    }
                    DownloadEngine.log(DownloadEngine.INSTANCE, "add task, mConfig = " + this.config + ", configList = " + list + ", mConfigMap = " + DownloadEngine.getConfigMap(DownloadEngine.INSTANCE));
                    list.add(this.config);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            String url = this.config.getUrl();
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            DownloadTask.Builder taskBuilder = new DownloadTask.Builder(url, absolutePath, tmpName);
            taskBuilder.setPassIfAlreadyCompleted(true);
            DownloadTask downloadTask = taskBuilder.build();
            // On a reported file conflict no listener is attached, yet this config is already in
            // the list for its url, so it is only notified if another task for that url ends and
            // takes the list.
            if (OkDownload.with().downloadDispatcher().isFileConflictAfterRun(downloadTask)) {
                DownloadEngine.log(DownloadEngine.INSTANCE, "task is running, ignore, mConfig = " + this.config);
                return;
            }
            final DownloadEngine.Builder builder = this;
            final BaseDownloadListener listener = new BaseDownloadListener() {
                @Override
                public void taskEnd(DownloadTask task, EndCause endCause, Exception exc) {
                    Intrinsics.checkNotNullParameter(task, "task");
                    Intrinsics.checkNotNullParameter(endCause, "cause");
                    super.taskEnd(task, endCause, exc);
                    synchronized (DownloadEngine.getLock(DownloadEngine.INSTANCE)) {
                        HashMap configMap = DownloadEngine.getConfigMap(DownloadEngine.INSTANCE);
                        // The url is read back from the config of the builder whose task ended,
                        // which need not be the first config in the list.
                        DownloadConfig config = DownloadEngine.Builder.getConfig(builder);
                        String url = config.getUrl();
                        if (url != null) {
                            // Unless this task was a busy duplicate, the whole list is taken out at
                            // once, so each waiting config is notified at most once and a later
                            // start opens a new list.
                            List<DownloadConfig> list = (List<DownloadConfig>) (endCause == EndCause.SAME_TASK_BUSY ? configMap.get(url) : configMap.remove(url));
                            DownloadEngine.log(DownloadEngine.INSTANCE, "clear , ignore mConfig = " + DownloadEngine.Builder.getConfig(builder) + ", mConfigMap = " + DownloadEngine.getConfigMap(DownloadEngine.INSTANCE));
                            switch (endCause) {
                                // For this cause the list is left for the running transfer with no
                                // callback invoked and the temp file is left in place.
                                case SAME_TASK_BUSY:
                                    return;

                                case COMPLETED:
                                    DownloadEngine.log(DownloadEngine.INSTANCE, "COMPLETED , ignore, mConfig = " + DownloadEngine.Builder.getConfig(builder) + ", configList = " + list);
                                    // The target path comes from the ending builder's config, and
                                    // the callbacks receive this File even when there is no temp
                                    // file to copy.
                                    File file = new File(DownloadEngine.Builder.getConfig(builder).getDirectory(), DownloadEngine.Builder.getConfig(builder).getFilename());
                                    if (tmpFile.exists()) {
                                        // Copies with overwrite and an 8192-byte buffer, then
                                        // deletes the temp file; an exception from the copy leaves
                                        // taskEnd before any onSuccess runs, after the list was
                                        // already removed from the map.
                                        kotlin.io.FilesKt.copyTo(tmpFile, file, true, 8192);
                                        tmpFile.delete();
                                    }
                                    if (list != null) {
                                        // Callbacks run while LOCK is held, so a slow onSuccess
                                        // holds up every other start and task end; a callback that
                                        // starts the same url on this thread re-enters the lock
                                        // and opens a fresh list.
                                        for (DownloadConfig item : list) {
                                            Function1 onSuccess = item.getOnSuccess();
                                            if (onSuccess != null) {
                                                onSuccess.invoke(file);
                                            }
                                        }
                                        return;
                                    }
                                    return;
                            }
                            // Reached for every end cause other than SAME_TASK_BUSY and COMPLETED.
                            DownloadEngine.log(DownloadEngine.INSTANCE, "ELSE , ignore, mConfig = " + DownloadEngine.Builder.getConfig(builder) + ", configList = " + list);
                            // Only ERROR and CANCELED remove the temp file; other causes leave it
                            // on disk but still fail every waiting config.
                            if (endCause == EndCause.ERROR || endCause == EndCause.CANCELED) {
                                try {
                                    tmpFile.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (list != null) {
                                for (DownloadConfig item : list) {
                                    Function1 onFailed = item.getOnFailed();
                                    if (onFailed != null) {
                                        // Without an exception, the callback gets a Throwable
                                        // whose message is the end cause's toString, for example
                                        // CANCELED.
                                        onFailed.invoke(exc == null ? new Throwable(endCause.toString()) : exc);
                                    }
                                }
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            };
            // Executes when resumable and enqueues otherwise, as the log lines state.
            if (this.config.isResumable()) {
                DownloadEngine.log(DownloadEngine.INSTANCE, "task execute, mConfig = " + this.config);
                downloadTask.execute(listener);
            } else {
                DownloadEngine.log(DownloadEngine.INSTANCE, "task enqueue, mConfig = " + this.config);
                downloadTask.enqueue(listener);
            }
        }

        /**
         * Static accessor through which the anonymous listener reaches the builder's config.
         */
        public static final DownloadConfig getConfig(Builder builder){
            return builder.config;
        }
    }

    /**
     * Returns the shared map whatever instance is passed; callers must hold LOCK while they use
     * it.
     */
    public static final HashMap getConfigMap(DownloadEngine downloadEngine){
        return CONFIG_MAP;
    }

    /**
     * Unlike getConfigMap and getLock, this one uses its argument and calls printLog on it.
     */
    public static final void log(DownloadEngine downloadEngine, String message){
        downloadEngine.printLog(message);
    }

    /**
     * Returns the single shared LOCK regardless of the argument.
     */
    public static final Object getLock(DownloadEngine downloadEngine){
        return LOCK;
    }

    /**
     * Sends every message to Logger under the tag DownloadEngine.
     */
    public final void printLog(String message) {
        Logger.log("DownloadEngine", message);
    }

}
