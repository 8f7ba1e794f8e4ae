/*
 * Wraps a ResponseBody so that reading its body reports download progress, taking type and length
 * from the wrapped body. The source is wrapped once, so every read updates the byte counters and
 * posts a report to each listener on the handler, at most once per intervalMs except at the end.
 * All reports share one ProgressInfo, filled in inside the posted runnables just before
 * onProgress. A read that throws IOException is reported to every listener through onError and
 * then rethrown.
 */
package unnamed;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.ForwardingSource;
import okio.Buffer;
import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.body.ProgressInfo;
import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;

/**
 * 包装 ResponseBody，读取时回调进度
 */
public class ProgressResponseBody extends ResponseBody {
    public final ResponseBody requestBody;
    public final ProgressListener[] listeners;
    public Handler handler;
    public int intervalMs;
    public BufferedSource bufferedSource;
    public final ProgressInfo progressInfo;

    public ProgressResponseBody(Handler handler, ResponseBody requestBody, List<ProgressListener> listeners, int intervalMs) {
        this.requestBody = requestBody;
        // Copied into an array at construction, so later changes to the list have no effect.
        this.listeners = listeners.toArray(new ProgressListener[listeners.size()]);
        this.handler = handler;
        this.intervalMs = intervalMs;
        progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        return requestBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and cached, so every read goes through the same counters.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(requestBody.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // lastUpdateTime starts at 0, so the first read normally reports, because
            // elapsedRealtime is then far beyond intervalMs.
            public long totalBytesRead = 0L;
            public long lastUpdateTime = 0L;
            public long bytesSinceUpdate = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    e.printStackTrace();
                    //将当前的IO异常通知出去
                    for (int i = 0; i < listeners.length; i++) {
                        ProgressListener progressListener = listeners[i];
                        progressListener.onError(progressInfo.getId(), e);
                    }
                    throw e;
                }
                // Until the content length is nonzero, it is set from the wrapped body's content
                // length.
                if (progressInfo.getContentLength() == 0) {
                    progressInfo.setContentLength(contentLength());
                }
                // End of stream returns -1, which adds nothing to either counter.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0L;
                bytesSinceUpdate += bytesRead != -1 ? bytesRead : 0L;
                if (listeners != null) {
                    long curTime = SystemClock.elapsedRealtime();
                    // Reports are throttled to one per intervalMs. They are still always sent at
                    // end of stream or once totalBytesRead equals the content length.
                    if (curTime - lastUpdateTime >= intervalMs || bytesRead == -1 || totalBytesRead == progressInfo.getContentLength()) {
                        // Copied into final locals for the runnable: speed is the bytes read since
                        // the last report, and useTime is the milliseconds since it.
                        final long bytesWritten = totalBytesRead;
                        final long speed = bytesSinceUpdate;
                        final long useTime = curTime - lastUpdateTime;
                        for (int i = 0; i < listeners.length; i++) {
                            final ProgressListener progressListener = listeners[i];
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // At end of stream the per-report byte count becomes -1.
                                    // Finish is set only when the stream has ended and the total
                                    // equals the content length, so a length of -1 for an unknown
                                    // size never finishes.
                                    progressInfo.setEachBytes(bytesRead != -1 ? speed : -1);
                                    progressInfo.setCurrentbytes(bytesWritten);
                                    progressInfo.setIntervalTime(useTime);
                                    progressInfo.setFinish(bytesRead == -1 && bytesWritten == progressInfo.getContentLength());
                                    progressListener.onProgress(progressInfo);
                                }
                            });
                        }
                        // Resetting both here makes the next interval and byte count start from
                        // this report.
                        lastUpdateTime = curTime;
                        bytesSinceUpdate = 0;
                        return bytesRead;
                    }
                }
                return bytesRead;
            }
        };
    }
}
