package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What one DownloadEngine request wants: the url ({@code c}/{@code f}), the target directory
 * ({@code a}) and file name ({@code b}), the success ({@code b}/{@code d}) and failure
 * ({@code a}/{@code c}) callbacks, and whether it may resume ({@code a}/{@code e}): such a task
 * runs at once on the caller's thread, the others are queued.
 */
public final class DownloadConfig {
    private String url;
    private String directory;
    private String filename;
    private Function1<? super File, Unit> onSuccess;
    private Function1<? super Throwable, Unit> onFailed;
    private boolean resumable;

    public void c(String url) {
        this.url = url;
    }

    public String f() {
        return url;
    }

    public void a(String directory) {
        this.directory = directory;
    }

    public String a() {
        return directory;
    }

    public void b(String filename) {
        this.filename = filename;
    }

    public String b() {
        return filename;
    }

    public void b(Function1<? super File, Unit> onSuccess) {
        this.onSuccess = onSuccess;
    }

    public Function1<? super File, Unit> d() {
        return onSuccess;
    }

    public void a(Function1<? super Throwable, Unit> onFailed) {
        this.onFailed = onFailed;
    }

    public Function1<? super Throwable, Unit> c() {
        return onFailed;
    }

    public void a(boolean resumable) {
        this.resumable = resumable;
    }

    public boolean e() {
        return resumable;
    }

    @Override
    public String toString() {
        return "DownloadConfig(url=" + url + ", directory=" + directory + ", filename=" + filename + ")";
    }
}
