/*
 * Decides whether a server-announced skin version needs downloading and starts the download. The
 * local version is the largest numeric directory name under the skin directory sk2.b(context).
 * checkAndDownload compares it with SkinChange.getVersion and with the stored attempt count.
 * downloadAndUnzip fetches <version>.zip into that same directory with a SkinDownloadListener,
 * which unpacks it into a directory named after the version.
 */
package unnamed;

import android.content.Context;

import com.ralrelio.zzfamily.model.SkinChange;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SkinPackManager {

    /**
     * Shared instance; the class holds no fields of its own.
     */
    public static final SkinPackManager instance = new SkinPackManager();

    public final int getLocalVersion(Context context) {
        File skinDir = new File(sk2.b(context));
        // listFiles returns null when the path is not a readable directory, and that case falls
        // through to -1.
        File[] files = skinDir.listFiles();
        if (files != null) {
            ArrayList<File> directories = new ArrayList<>();
            for (File file : files) {
                if (file.isDirectory()) {
                    directories.add(file);
                }
            }
            ArrayList<String> names = new ArrayList<>(nt1.a(directories, 10));
            for (File directory : directories) {
                names.add(directory.getName());
            }
            // Directory names that are not numbers count as version -1
            Collection<Integer> versions = new ArrayList<>(nt1.a(names, 10));
            for (String name : names) {
                Integer parsed = j02.b(name);
                versions.add(parsed != null ? parsed.intValue() : -1);
            }
            // Example: directories 3, 7 and abc give versions 3, 7 and -1, so 7 is returned; plain
            // files are skipped. With no directories the list is empty, maxOrNull returns null,
            // and the result is -1.
            Integer maxVersion = (Integer) CollectionsKt.maxOrNull(versions);
            if (maxVersion != null) {
                return maxVersion;
            }
        }
        return -1;
    }

    public final void checkAndDownload(Context context, SkinChange skinChange) {
        if (skinChange == null) {
            return;
        }
        int version = skinChange.getVersion();
        // A missing count reads as 0.
        Integer downloadedTimes = KeyValueStore.get("download_times_" + version, Integer.valueOf(0));

        // Downloads when the local copy is older, and when Intrinsics.compare says the stored count still
        // compares below 3.
        if (getLocalVersion(context) < version && Intrinsics.compare(downloadedTimes.intValue(), 3) < 0) {
            // Example: local version 4, announced version 5 and stored count 1 start a download
            // with 1 passed in, which the listener then stores as 2.
            downloadAndUnzip(context, String.valueOf(skinChange.getVersion()), skinChange.getZipUrl(), downloadedTimes.intValue());
        }
    }

    public final void downloadAndUnzip(Context context, String version, String zipUrl, int downloadedTimes) {
        File skinDir = new File(sk2.b(context));
        // The zip sits beside the unpacked version directories; it is not a directory, so
        // getLocalVersion ignores it.
        File zipFile = new File(skinDir, version + ".zip");
        new hh0.a(zipUrl, zipFile).a().a(new SkinDownloadListener(version, downloadedTimes, skinDir, zipFile));
    }
}
