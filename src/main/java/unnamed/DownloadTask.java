package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download of a url into a file (a parent directory and a name), run at once on the caller's
 * thread ({@code b(listener)}) or queued on the download threads ({@code a(listener)}); the
 * listener hears how it ended. A second task for a file already being written ends SAME_TASK_BUSY.
 */
public final class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final String url;
    private final File file;
    private final boolean passIfAlreadyCompleted;

    private DownloadTask(String url, File file, boolean passIfAlreadyCompleted) {
        this.url = url;
        this.file = file;
        this.passIfAlreadyCompleted = passIfAlreadyCompleted;
    }

    String key() {
        return file.getAbsolutePath();
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /** Runs the task on this thread. */
    public void b(BaseDownloadListener listener) {
        run(listener);
    }

    /** Queues the task on the download threads. */
    public void a(final BaseDownloadListener listener) {
        EXECUTOR.execute(() -> run(listener));
    }

    private void run(BaseDownloadListener listener) {
        if (passIfAlreadyCompleted && file.isFile()) {
            listener.a(this, EndCause.COMPLETED, null);
            return;
        }
        OkDownload.Dispatcher dispatcher = OkDownload.with().downloadDispatcher();
        if (!dispatcher.start(this)) {
            listener.a(this, EndCause.SAME_TASK_BUSY, null);
            return;
        }
        Exception failure = null;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("no directory " + parent);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
        } catch (Exception e) {
            failure = e;
        } finally {
            dispatcher.finish(this);
        }
        listener.a(this, failure == null ? EndCause.COMPLETED : EndCause.ERROR, failure);
    }

    public static final class Builder {
        private final String url;
        private final File file;
        private boolean passIfAlreadyCompleted;

        public Builder(String url, String parentPath, String filename) {
            this.url = url;
            this.file = new File(parentPath, filename);
        }

        /** Whether a file already there counts as the finished download. */
        public Builder a(boolean passIfAlreadyCompleted) {
            this.passIfAlreadyCompleted = passIfAlreadyCompleted;
            return this;
        }

        public DownloadTask a() {
            return new DownloadTask(url, file, passIfAlreadyCompleted);
        }
    }
}
