/*
 * Creates qo components from a Handler and from video, audio, text and metadata listeners.
 */
package unnamed;

import android.os.Handler;

public interface ComponentFactory {
    qo[] createComponents(Handler handler, q50 videoListener, tp audioListener, j00 textOutput, by metadataOutput);
}
