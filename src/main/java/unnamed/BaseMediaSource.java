package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Base {@link MediaSource} implementation that keeps track of its callers, the enabled callers and
 * its event dispatchers.
 */
public abstract class BaseMediaSource implements MediaSource {

  /**
   * listeners holds every preparing caller in registration order. enabledListeners holds only
   * those currently enabled.
   */
  public final ArrayList<MediaSource.MediaSourceCaller> listeners = new ArrayList<>(1);
  public final HashSet<MediaSource.MediaSourceCaller> enabledListeners = new HashSet<>(1);
  public final MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher =
      new MediaSourceEventListener.EventDispatcher();
  public final DrmSessionEventListener.DrmEventDispatcher drmEventDispatcher =
      new DrmSessionEventListener.DrmEventDispatcher();

  @Nullable public Looper looper;
  @Nullable public Timeline timeline;

  /**
   * Starts source preparation. Called when the first caller prepares the source.
   */
  public abstract void prepareSourceInternal(@Nullable PlayerListener player);

  /**
   * Called when the last caller has released the source.
   */
  public abstract void releaseSourceInternal();

  /**
   * Called when the first caller enables the source.
   */
  public void enableInternal() {
    // Do nothing.
  }

  /**
   * Called when the last enabled caller disables the source.
   */
  public void disableInternal() {
    // Do nothing.
  }

  /**
   * Updates the source {@link Timeline} and notifies all listeners.
   *
   * @param timeline The new {@link Timeline}.
   */
  public final void setTimeline(Timeline timeline) {
    this.timeline = timeline;
    // Notifies every prepared caller, enabled or not.
    for (MediaSource.MediaSourceCaller listener : listeners) {
      listener.onSourceInfoRefreshed(this, timeline);
    }
  }

  // MediaSource implementation.

  @Override
  public final void prepareSource(
      MediaSource.MediaSourceCaller listener, @Nullable PlayerListener mediaTransferListener) {
    // All callers must prepare on the looper of the first caller, which is stored here.
    Looper looper = Looper.myLooper();
    Looper currentLooper = this.looper;
    Assertions.checkArgument(currentLooper == null || currentLooper == looper);
    Timeline timeline = this.timeline;
    listeners.add(listener);
    // The first caller is marked enabled directly, so enableInternal is not called for it.
    if (currentLooper == null) {
      this.looper = looper;
      enabledListeners.add(listener);
      prepareSourceInternal(mediaTransferListener);
    } else if (timeline != null) {
      enable(listener);
      listener.onSourceInfoRefreshed(this, timeline);
    }
  }

  @Override
  public final void enable(MediaSource.MediaSourceCaller listener) {
    Assertions.requireNonNull(looper);
    // enableInternal runs only when the set goes from empty to non-empty. Enabling the same caller
    // twice changes nothing.
    boolean wasDisabled = enabledListeners.isEmpty();
    enabledListeners.add(listener);
    if (wasDisabled) {
      enableInternal();
    }
  }

  public final boolean isEnabled() {
    return !enabledListeners.isEmpty();
  }

  @Override
  public final void disable(MediaSource.MediaSourceCaller listener) {
    // disableInternal runs only when the set goes from non-empty to empty. Removing a caller that
    // was not enabled changes nothing.
    boolean disable = !enabledListeners.isEmpty();
    enabledListeners.remove(listener);
    if (disable && enabledListeners.isEmpty()) {
      disableInternal();
    }
  }

  @Override
  public final void releaseSource(MediaSource.MediaSourceCaller listener) {
    listeners.remove(listener);
    // When the last caller leaves, looper and timeline are cleared so the source can be prepared
    // again, possibly on another looper. disableInternal is not called on this path.
    if (listeners.isEmpty()) {
      looper = null;
      timeline = null;
      enabledListeners.clear();
      releaseSourceInternal();
    } else {
      disable(listener);
    }
  }

  @Override
  public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
    Assertions.requireNonNull(handler);
    Assertions.requireNonNull(eventListener);
    mediaSourceEventDispatcher.addEventListener(handler, eventListener);
  }

  @Override
  public final void removeEventListener(MediaSourceEventListener eventListener) {
    mediaSourceEventDispatcher.removeEventListener(eventListener);
  }

  @Override
  public final void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener) {
    Assertions.requireNonNull(handler);
    Assertions.requireNonNull(eventListener);
    drmEventDispatcher.addEventListener(handler, eventListener);
  }

  @Override
  public boolean isSingleWindow() {
    return MediaSourceDefaults.isSingleWindow(this);
  }

  @Override
  @Nullable
  public Timeline getInitialTimeline() {
    return MediaSourceDefaults.getInitialTimeline(this);
  }

  // MediaSource implementation to be called by subclasses.

  /**
   * Creates a {@link MediaSourceEventListener.EventDispatcher} with the given window index,
   * media period id and media time offset.
   *
   * @param windowIndex The timeline window index.
   * @param mediaPeriodId The media period ID.
   * @param mediaTimeOffsetMs The offset to be added to all media times, in milliseconds.
   * @return The event dispatcher with pre-configured media-source-level parameters.
   */
  public final MediaSourceEventListener.EventDispatcher createEventDispatcher(
      int windowIndex, @Nullable MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
    return mediaSourceEventDispatcher.withParameters(windowIndex, mediaPeriodId, mediaTimeOffsetMs);
  }

  /**
   * Creates a {@link MediaSourceEventListener.EventDispatcher} for window index 0 and no media
   * time offset.
   *
   * @param mediaPeriodId The {@link MediaSource.MediaPeriodId} within the enclosing window.
   * @return The event dispatcher with pre-configured media-source-level parameters.
   */
  public final MediaSourceEventListener.EventDispatcher createEventDispatcher(
      @Nullable MediaPeriodId mediaPeriodId) {
    return mediaSourceEventDispatcher.withParameters(
        /* windowIndex= */ 0, mediaPeriodId, /* mediaTimeOffsetMs= */ 0);
  }

  /**
   * Creates a drm event dispatcher with the given window index and media period id.
   *
   * @param windowIndex The timeline window index to be reported with the events.
   * @param mediaPeriodId The {@link MediaSource.MediaPeriodId} to report the events with.
   * @return The event dispatcher with pre-configured drm parameters.
   */
  public final DrmSessionEventListener.DrmEventDispatcher createDrmEventDispatcher(
      int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {
    return drmEventDispatcher.withParameters(windowIndex, mediaPeriodId);
  }

  /**
   * Creates a drm event dispatcher for window index 0.
   *
   * @param mediaPeriodId The {@link MediaSource.MediaPeriodId} to report the events with.
   * @return The event dispatcher with pre-configured drm parameters.
   */
  public final DrmSessionEventListener.DrmEventDispatcher createDrmEventDispatcher(
      @Nullable MediaPeriodId mediaPeriodId) {
    return drmEventDispatcher.withParameters(/* windowIndex= */ 0, mediaPeriodId);
  }

}
