/*
 * Downloads the package at the cached version info's apk address into cache/update.apk on a
 * background thread, posting DownloadProgressEvents on EventBus. The download field lets each
 * service instance run at most one download. fetch posts each new whole percent, and the thread
 * then posts the result and stops the service.
 */
package com.ralrelio.zzfamily.utils.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralrelio.zzfamily.model.appinfo.AppVersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import unnamed.DownloadProgressEvent;
import unnamed.FamilyAppCache;

/**
 * Downloads the latest version's package (the cached version info's apk address) into the app's
 * cache, posting its progress as {@link DownloadProgressEvent}s: 0 to 100 while it runs, 101 when
 * it is done, -1 when it fails.
 */
public final class UpdateService extends Service {
    private Thread download;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppVersionInfo info = FamilyAppCache.INSTANCE.getAppVersionInfo();
        String url = info != null ? info.getApk() : null;
        // A second start while a download runs returns without stopping the service, so the
        // running thread still stops it. A missing or empty address with no download stops the
        // service at once.
        if (url == null || url.isEmpty() || download != null) {
            if (download == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        // FileOutputStream truncates this file, so each download replaces the previous one.
        File target = new File(getCacheDir(), "update.apk");
        download = new Thread(() -> {
            EventBus.getDefault().post(new DownloadProgressEvent(fetch(url, target) ? 101 : -1));
            stopSelf();
        }, "update-download");
        download.start();
        return START_NOT_STICKY;
    }

    private static boolean fetch(String url, File target) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            long read = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    // With a known length of 2,000,000 bytes, after 1,000,000 bytes read this is
                    // 50. An unknown length (contentLength -1) stays at 0 throughout. read * 100
                    // is a long, so it does not overflow int.
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    // Posting only on a change gives at most 101 progress events, not one per 8 KB
                    // read.
                    if (percent != shown) {
                        shown = percent;
                        EventBus.getDefault().post(new DownloadProgressEvent(percent));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any network or file error, including one partway through the stream, returns false,
            // and the thread posts that as -1.
            return false;
        }
    }
}
