/*
 * Implements every DownloadListener callback as a no-op, so subclasses override only the events
 * they need. Each method only enforces non-null on its reference parameters through
 * Intrinsics.checkNotNullParameter, which throws when one is null.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void a(DownloadTask downloadTask, BreakpointInfo info, ResumeFailedCause failedCause) {
        // The BreakpointInfo and ResumeFailedCause arguments are checked too, so a null in any of
        // the three throws, even in a subclass that calls super.
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
        Intrinsics.checkNotNullParameter(info, "p1");
        Intrinsics.checkNotNullParameter(failedCause, "p2");
    }

    @Override
    public void a(DownloadTask downloadTask, BreakpointInfo info) {
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
        Intrinsics.checkNotNullParameter(info, "p1");
    }

    @Override
    public void a(DownloadTask downloadTask, int i, int i2, Map<String, List<String>> map) {
        // The two int arguments are primitives and need no check; only the task and the header map
        // are required.
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
        Intrinsics.checkNotNullParameter(map, "p3");
    }

    @Override
    public void a(DownloadTask downloadTask, EndCause cause, Exception exc) {
        // The Exception argument is not checked and may be null.
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
        Intrinsics.checkNotNullParameter(cause, "p1");
    }

    @Override
    public void b(DownloadTask downloadTask, int i, long j) {
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
    }

    @Override
    public void a(DownloadTask downloadTask, Map<String, List<String>> map) {
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
        Intrinsics.checkNotNullParameter(map, "p1");
    }

    @Override
    public void a(DownloadTask downloadTask, int i, Map<String, List<String>> map) {
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
        Intrinsics.checkNotNullParameter(map, "p2");
    }

    @Override
    public void b(DownloadTask downloadTask, int i, Map<String, List<String>> map) {
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
        Intrinsics.checkNotNullParameter(map, "p2");
    }

    @Override
    public void c(DownloadTask downloadTask, int i, long j) {
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
    }

    @Override
    public void a(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "p0");
    }
}
