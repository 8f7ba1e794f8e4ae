/*
 * Handles the end of a skin zip download. It records the attempt count for the version, then
 * unpacks the zip into skinDir/version with ZipUtils.compressAsync. In the callback's onStart it
 * deletes the zip, calls oj2.k().a(version, 2147483646) and sets the version's count to 3, which
 * stops SkinPackManager.checkAndDownload from downloading that version again. Each onResult
 * retries the unpack, up to a limit.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.io.File;

public final class SkinDownloadListener extends DownloadListenerAdapter {

    public final String version;
    public final int downloadedTimes;
    public final File skinDir;
    public final File zipFile;

    public SkinDownloadListener(String version, int downloadedTimes, File skinDir, File zipFile) {
        this.version = version;
        this.downloadedTimes = downloadedTimes;
        this.skinDir = skinDir;
        this.zipFile = zipFile;
    }

    @Override
    @SuppressLint("CheckResult")
    public void taskProgressed(hh0 task, int code, long size) {
        // Counts this download as attempt downloadedTimes + 1 under the same key that
        // checkAndDownload reads, so after three attempts that check fails.
        KeyValueStore.put("download_times_" + this.version, (this.downloadedTimes + 1));
        Logger.log("==============>下载完成");
        File unzipDir = new File(this.skinDir, this.version);
        // Mutable counter that the anonymous callback reaches through field e; it starts at 0.
        final ux1 compressTimes = new ux1();
        compressTimes.e = 0;
        ZipUtils.compressAsync(this.zipFile, unzipDir.getAbsolutePath(), null,
            new ZipUtils.ZipCallback() {
                @Override
                public void onStart() {
                    zipFile.delete();
                    Logger.log("==============>解压完成");
                    oj2.k().a(version, 2147483646);
                    KeyValueStore.put("download_times_" + version, 3);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onResult(String reason) {
                    // The logged number is the count before this retry increments it. A retry
                    // starts while e is 0, 1 or 2, so the unpack runs at most four times in total.
                    Logger.log("==============>第" + compressTimes.e + "次解压失败 原因：" + reason);
                    // Retry the unzip until it has been tried three more times
                    if (compressTimes.e < 3) {
                        // Passes this same callback again, so every retry shares compressTimes.
                        ZipUtils.compressAsync(zipFile, unzipDir.getAbsolutePath(), null, this);
                        ++compressTimes.e;
                    }
                }

                @Override
                public void onError() {
                }
            });
    }
}
