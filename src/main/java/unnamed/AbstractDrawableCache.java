package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files fetched from urls and kept in one directory, each under the md5 of its url (plus an
 * optional name). Downloads run on the calling thread into a temporary file that is renamed
 * once complete, so a cached file is always whole.
 */
public abstract class AbstractDrawableCache {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public abstract File getDirectory();

    public File getFile(String url) {
        return getFile(url, null);
    }

    public File getFile(String url, String name) {
        return new File(getDirectory(), Md5Digest.md5(url) + (name == null ? "" : name));
    }

    public boolean isFileCached(String url, String name) {
        return getFile(url, name).isFile();
    }

    public void downloadFile(String url, Function1<? super File, Unit> onSuccess, Function1<? super Throwable, Unit> onError) {
        File file = getFile(url);
        File tmp = new File(file.getPath() + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("HTTP " + response.code() + " for " + url);
            }
            File dir = getDirectory();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new java.io.IOException("no directory " + dir);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                throw new java.io.IOException("cannot keep " + file);
            }
        } catch (Exception e) {
            tmp.delete();
            onError.invoke(e);
            return;
        }
        onSuccess.invoke(file);
    }
}
