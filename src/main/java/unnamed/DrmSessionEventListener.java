/*
 * Callback interface for DRM session events, each carrying a window index and an optional media
 * period id. A nested dispatcher fans each event out to registered listeners. Each listener is
 * paired with a Handler, and Handlers.postOrRun delivers the call through it. withParameters
 * returns a dispatcher that shares the same listener list but uses a different window and period,
 * so a listener added through one dispatcher is reached by all of them.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmSessionEventListener {

    void onDrmKeysLoaded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmSessionManagerError(
            int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, Exception error);

    void onDrmKeysRestored(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmKeysRemoved(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmSessionAcquired(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmSessionReleased(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId);

    /** Manages a list of DRM event listeners. */
    class DrmEventDispatcher {
        /**
         * A copy-on-write list lets the dispatch loops iterate a snapshot while listeners are
         * added concurrently. It also allows derived dispatchers to share one list.
         */
        public final CopyOnWriteArrayList<ListenerHolder> listeners;
        public final int windowIndex;
        /**
         * May be null; it is passed unchanged to every callback.
         */
        @Nullable public final MediaSource.MediaPeriodId mediaPeriodId;

        /**
         * Starts with an empty listener list, window 0 and no media period.
         */
        public DrmEventDispatcher() {
            this(new CopyOnWriteArrayList<>(), 0, /* mediaPeriodId= */ null);
        }

        public DrmEventDispatcher(
                CopyOnWriteArrayList<ListenerHolder> listeners,
                int windowIndex,
                @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        /**
         * Returns a new dispatcher and leaves this one unchanged, which is why the result must be
         * used.
         */
        @CheckResult
        public DrmEventDispatcher withParameters(
                int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            return new DrmEventDispatcher(listeners, windowIndex, mediaPeriodId);
        }

        /**
         * Both arguments must be non-null. Duplicates are not checked, so adding the same listener
         * twice delivers each event to it twice.
         */
        public void addEventListener(Handler handler, DrmSessionEventListener eventListener) {
            Assertions.checkNotNull(handler);
            Assertions.checkNotNull(eventListener);
            listeners.add(new ListenerHolder(handler, eventListener));
        }

        public void dispatchDrmKeysLoaded() {
            for (ListenerHolder holder : listeners) {
                DrmSessionEventListener listener = holder.listener;
                // Each listener receives the event through its own holder's handler, with this
                // dispatcher's window index and period.
                Handlers.postOrRun(
                        holder.handler, () -> listener.onDrmKeysLoaded(windowIndex, mediaPeriodId));
            }
        }

        public void dispatchDrmKeysRemoved() {
            for (ListenerHolder holder : listeners) {
                DrmSessionEventListener listener = holder.listener;
                Handlers.postOrRun(
                        holder.handler, () -> listener.onDrmKeysRemoved(windowIndex, mediaPeriodId));
            }
        }

        public void dispatchDrmKeysRestored() {
            for (ListenerHolder holder : listeners) {
                DrmSessionEventListener listener = holder.listener;
                Handlers.postOrRun(
                        holder.handler, () -> listener.onDrmKeysRestored(windowIndex, mediaPeriodId));
            }
        }

        public void dispatchDrmSessionReleased() {
            for (ListenerHolder holder : listeners) {
                DrmSessionEventListener listener = holder.listener;
                Handlers.postOrRun(
                        holder.handler, () -> listener.onDrmSessionReleased(windowIndex, mediaPeriodId));
            }
        }

        public void dispatchDrmSessionAcquired() {
            for (ListenerHolder holder : listeners) {
                DrmSessionEventListener listener = holder.listener;
                Handlers.postOrRun(
                        holder.handler, () -> listener.onDrmSessionAcquired(windowIndex, mediaPeriodId));
            }
        }

        public void dispatchDrmSessionManagerError(Exception error) {
            for (ListenerHolder holder : listeners) {
                DrmSessionEventListener listener = holder.listener;
                // The same error instance is passed to every listener.
                Handlers.postOrRun(
                        holder.handler, () -> listener.onDrmSessionManagerError(windowIndex, mediaPeriodId, error));
            }
        }

        /**
         * Pairs a listener with the Handler its callbacks are delivered through; the fields are
         * mutable, but the dispatcher only reads them.
         */
        public static final class ListenerHolder {

            public Handler handler;
            public DrmSessionEventListener listener;

            public ListenerHolder(Handler handler, DrmSessionEventListener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }
    }
}
