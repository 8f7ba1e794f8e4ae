/*
 * The synchronous methods extract the zip archive src into the folder dest with zip4j and return
 * false when that fails. compressAsync hands the work to a ZipTask kept in a static field.
 */
package unnamed;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {

    public static void compressAsync(File file, String comment, String password, ZipCallback callback) {
        // Each call replaces currentTask, so the field refers only to the latest task.
        currentTask = new ZipTask(file, comment, password, callback);
        currentTask.execute("");
    }

    public static ZipTask currentTask;

    public static boolean compress(File src, String dest) {
        return compressWithPassword(src, dest, "");
    }

    public static boolean compressWithPassword(File src, String dest, String password) {
        try {
            ZipFile zip = new ZipFile(src);
            if (zip.isEncrypted()) {
                // An encrypted archive needs a non-empty password; compress passes "", so it
                // returns false for such an archive.
                if (password == null || password.equals("")) {
                    return false;
                } else {
                    zip.setPassword(password);
                }
            }
            zip.extractAll(dest);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface ZipCallback {
        void onStart();

        void onProgress(int progress);

        void onResult(String path);

        void onError();
    }
}
