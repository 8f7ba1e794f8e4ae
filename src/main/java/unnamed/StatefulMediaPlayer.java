package unnamed;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that also knows whether its file is still downloading and whether it was stopped
 * (a download that completes after a stop must not start it).
 */
public class StatefulMediaPlayer extends MediaPlayer {
    private boolean downloading;
    private boolean stopped;

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
