package unnamed;

import android.os.AsyncTask;

import java.io.File;

/**
 * Extracts one archive off the main thread for {@link ZipUtils#compressAsync}: file into the
 * folder given as comment, with password when the archive is encrypted. The callback hears
 * onStart before the work, then onResult with the folder, or onError when extraction fails.
 */
public class ZipTask extends AsyncTask<String, Integer, Boolean> {
    public final File file;
    public final String comment;
    public final String password;
    public final ZipUtils.ZipCallback callback;

    public ZipTask(File file, String comment, String password, ZipUtils.ZipCallback callback) {
        this.file = file;
        this.comment = comment;
        this.password = password;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return ZipUtils.compressWithPassword(file, comment, password);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            callback.onResult(comment);
        } else {
            callback.onError();
        }
    }
}
