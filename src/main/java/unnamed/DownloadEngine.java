package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds every pending download request, grouped by url so that requests for the same url share one
 * transfer.
 */
public final class DownloadEngine{
    public static final DownloadEngine INSTANCE = new DownloadEngine();
    public static final Object LOCK = new Object();
    /**
     * Maps each url to every config started for it and not yet finished; read and written only
     * while holding LOCK.
     */
    public static final HashMap<String, List<DownloadConfig>> CONFIG_MAP = new HashMap<>();

    public static final class Builder {
        public final DownloadConfig config = new DownloadConfig();

        public final Builder setUrl(String str) {
            Intrinsics.checkNotNullParameter(str, "url");
            this.config.c(str);
            return this;
        }

        public final Builder setDirectory(String str) {
            Intrinsics.checkNotNullParameter(str, "directory");
            this.config.a(str);
            return this;
        }

        public final Builder setFilename(String str) {
            Intrinsics.checkNotNullParameter(str, "filename");
            this.config.b(str);
            return this;
        }

        public final Builder setOnSuccess(Function1<? super File, Unit> function1) {
            Intrinsics.checkNotNullParameter(function1, "onSuccess");
            this.config.b(function1);
            return this;
        }

        public final Builder setOnFailed(Function1<? super Throwable, Unit> function1) {
            Intrinsics.checkNotNullParameter(function1, "onFailed");
            this.config.a(function1);
            return this;
        }

        public final Builder setResumable(boolean z) {
            this.config.a(z);
            return this;
        }

        /**
         * Each of url, directory and filename must be non-null and non-empty, or an
         * IllegalArgumentException is thrown.
         */
        public final void validate() {
            CharSequence url = this.config.f();
            if (url == null || url.length() == 0) {
                throw new IllegalArgumentException("url must be set!");
            }
            CharSequence directory = this.config.a();
            if (directory == null || directory.length() == 0) {
                throw new IllegalArgumentException("directory must be set!");
            }
            CharSequence filename = this.config.b();
            if (filename == null || filename.length() == 0) {
                throw new IllegalArgumentException("filename must be set!");
            }
        }

        public final void start() {
            validate();
            String absolutePath = StorageManager.instance.getDirectory(StorageManager.StorageType.TEMP).getAbsolutePath();
            // The temp name is the filename plus the current millis plus ".tmp", so "a.apk" at
            // millis 123 gives "a.apk123.tmp".
            String str = this.config.b() + System.currentTimeMillis() + ".tmp";
            // the download goes to a temp file that is moved to the target once completed
            final File tmpFile = new File(absolutePath, str);
            // The config is added to the url's list before the busy check, so a duplicate start
            // still gets the outcome of the transfer already running.
            synchronized (DownloadEngine.getLock(DownloadEngine.INSTANCE)) {
                HashMap configMap = DownloadEngine.getConfigMap(DownloadEngine.INSTANCE);
                String url = this.config.f();
                if (url != null) {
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
            String url = this.config.f();
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            DownloadTask.Builder taskBuilder = new DownloadTask.Builder(url, absolutePath, str);
            taskBuilder.a(true);
            DownloadTask build = taskBuilder.a();
            // Only the config registered above is kept for a task already running; no second
            // listener is attached.
            if (OkDownload.j().e().h(build)) {
                DownloadEngine.log(DownloadEngine.INSTANCE, "task is running, ignore, mConfig = " + this.config);
                return;
            }
            final DownloadEngine.Builder builder = this;
            final BaseDownloadListener listener = new BaseDownloadListener() {
                @Override
                public void a(DownloadTask task, EndCause endCause, Exception exc) {
                    Intrinsics.checkNotNullParameter(task, "task");
                    Intrinsics.checkNotNullParameter(endCause, "cause");
                    super.a(task, endCause, exc);
                    // Callbacks run while LOCK is held, so start calls on other threads wait until
                    // every callback returns.
                    synchronized (DownloadEngine.getLock(DownloadEngine.INSTANCE)) {
                        HashMap configMap = DownloadEngine.getConfigMap(DownloadEngine.INSTANCE);
                        DownloadConfig config = DownloadEngine.Builder.getConfig(builder);
                        String url = config.f();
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
                                    Unit unit = Unit.INSTANCE;
                                    return;

                                case COMPLETED:
                                    DownloadEngine.log(DownloadEngine.INSTANCE, "COMPLETED , ignore, mConfig = " + DownloadEngine.Builder.getConfig(builder) + ", configList = " + list);
                                    File file = new File(DownloadEngine.Builder.getConfig(builder).a(), DownloadEngine.Builder.getConfig(builder).b());
                                    if (tmpFile.exists()) {
                                        // Copies over any existing target file; the temp file is
                                        // deleted only after the copy.
                                        kotlin.io.FilesKt.copyTo(tmpFile, file, true, 8192);
                                        tmpFile.delete();
                                    }
                                    // onSuccess still fires with the target path when no temp file
                                    // existed.
                                    if (list != null) {
                                        for (DownloadConfig item : list) {
                                            Function1 onSuccess = item.d();
                                            if (onSuccess != null) {
                                                Unit unit2 = (Unit)onSuccess.invoke(file);
                                            }
                                        }
                                        Unit unit3 = Unit.INSTANCE;
                                        return;
                                    }
                                    return;
                            }
                            DownloadEngine.log(DownloadEngine.INSTANCE, "ELSE , ignore, mConfig = " + DownloadEngine.Builder.getConfig(builder) + ", configList = " + list);
                            // Other causes keep the temp file; only ERROR and CANCELED delete it.
                            if (endCause == EndCause.ERROR || endCause == EndCause.CANCELED) {
                                try {
                                    tmpFile.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (list != null) {
                                for (DownloadConfig item : list) {
                                    Function1 onFailed = item.c();
                                    if (onFailed != null) {
                                        // Without an exception the failure is reported as a
                                        // Throwable whose message is the end cause name.
                                        Unit unit4 = (Unit)onFailed.invoke(exc == null ? new Throwable(endCause.toString()) : exc);
                                    }
                                }
                                Unit unit5 = Unit.INSTANCE;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            };
            // Executes when e() is true and enqueues otherwise, as the log lines state.
            if (this.config.e()) {
                DownloadEngine.log(DownloadEngine.INSTANCE, "task execute, mConfig = " + this.config);
                build.b(listener);
            } else {
                DownloadEngine.log(DownloadEngine.INSTANCE, "task enqueue, mConfig = " + this.config);
                build.a(listener);
            }
        }

        public static final DownloadConfig getConfig(Builder builder){
            return builder.config;
        }
    }

    public static final HashMap getConfigMap(DownloadEngine downloadEngine){
        return CONFIG_MAP;
    }

    public static final void log(DownloadEngine downloadEngine, String str){
        downloadEngine.printLog(str);
    }

    public static final Object getLock(DownloadEngine downloadEngine){
        return LOCK;
    }

    public final void printLog(String str) {
        Logger.log("DownloadEngine", str);
    }

}
