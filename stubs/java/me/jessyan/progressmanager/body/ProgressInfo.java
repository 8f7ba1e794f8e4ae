package me.jessyan.progressmanager.body;

/**
 * Stand-in for ProgressManager's {@code ProgressInfo}: the state of one transfer, as a progress body
 * reports it to its listeners.
 */
public class ProgressInfo {
    private final long id;
    private long contentLength;
    private long currentBytes;
    private long eachBytes;
    private long intervalTime;
    private boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /** The body's length in bytes; 0 or less while unknown. */
    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /** Bytes transferred so far. */
    public long getCurrentbytes() {
        return currentBytes;
    }

    public void setCurrentbytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    /** Bytes transferred since the previous report; -1 at the end. */
    public long getEachBytes() {
        return eachBytes;
    }

    public void setEachBytes(long eachBytes) {
        this.eachBytes = eachBytes;
    }

    /** Milliseconds since the previous report. */
    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
