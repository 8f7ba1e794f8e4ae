/*
 * Streams an HTTP response body into a file through one shared OkHttpClient. Both download methods
 * and Builder.start end in fetch, which creates the parent directory and can ask only for the
 * bytes after a partial file's current length. It then appends or overwrites, depending on whether
 * the server answered 206. The asynchronous form reports through DownloadCallback on its worker
 * thread; the blocking forms throw the IOException or hand it to Builder's onFailed.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file over HTTP: {@link #download} on a thread of its own with a
 * {@link DownloadCallback}, or a {@link Builder} started on the caller's thread. A resumable
 * download continues a partial file of the same name.
 */
public final class FileDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onError(String message);

        void onSuccess(String location);
    }

    private FileDownloader() {
    }

    /**
     * This form never resumes, so an existing file at path is overwritten. All callbacks run on
     * the worker thread, not the caller's. A null exception message reaches onError as the text
     * "null".
     */
    public static void download(final String url, final String path, final DownloadCallback callback) {
        new Thread(() -> {
            callback.onStart();
            try {
                File file = new File(path);
                fetch(url, file, false, callback);
                callback.onSuccess(file.getAbsolutePath());
            } catch (IOException e) {
                callback.onError(String.valueOf(e.getMessage()));
            }
        }, "FileDownloader").start();
    }

    /** Downloads on the calling thread into the file at path; throws when it fails. */
    public static void download(String url, String path) throws IOException {
        fetch(url, new File(path), false, null);
    }

    static void fetch(String url, File file, boolean resumable, DownloadCallback progress) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // With resumable set and a 300-byte file already present, offset is 300 and the request
        // carries "Range: bytes=300-". Otherwise the whole file is requested.
        long offset = resumable && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            // The status is checked before the file is opened, so a failed reply leaves an
            // existing partial file untouched.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // A server that ignores the range sends the whole file again.
            boolean append = offset > 0 && response.code() == 206;
            // Progress counts the bytes already kept. Offset 300 plus a 700-byte partial body
            // gives a total of 1000, so progress starts from 30%. A full download of unknown
            // length (-1) makes total negative, and then no progress is reported.
            long total = body.contentLength() + (append ? offset : 0);
            long done = append ? offset : 0;
            // When append is false the file is truncated, so a 200 reply to a Range request
            // replaces the partial data instead of being added after it.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (progress != null && total > 0) {
                        // The multiplication is done in long, so files above about 21 MB do not
                        // overflow an int before the division.
                        progress.onProgress((int) (done * 100 / total));
                    }
                }
            }
        }
    }

    public static final class Builder {
        private String url;
        private String directory;
        private String filename;
        private boolean resumable;
        private Function1<? super File, Unit> onSuccess;
        private Function1<? super Throwable, Unit> onFailed;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public Builder setOnSuccess(Function1<? super File, Unit> onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Builder setOnFailed(Function1<? super Throwable, Unit> onFailed) {
            this.onFailed = onFailed;
            return this;
        }

        /**
         * Downloads on the calling thread, then tells the success or failure callback.
         */
        public void start() {
            // If directory is left unset, the filename is resolved on its own, relative to the
            // working directory.
            File file = new File(directory, filename);
            try {
                fetch(url, file, resumable, null);
            } catch (IOException e) {
                if (onFailed != null) {
                    onFailed.invoke(e);
                }
                return;
            }
            // onSuccess runs outside the try, so an exception it throws reaches the caller instead
            // of onFailed.
            if (onSuccess != null) {
                onSuccess.invoke(file);
            }
        }
    }
}
