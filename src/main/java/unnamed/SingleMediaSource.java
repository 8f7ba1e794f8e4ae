/*
 * Media source that serves one media item as a single-period timeline. It creates a
 * SourceMediaPeriod for each request, sharing its LoadHelper, ExtractorsProvider, Timer2 and
 * buffer size. The nested Factory holds defaults and adds a missing tag or cache key to the item
 * before construction. prepare stores the listener, prepares the LoadHelper and publishes a
 * placeholder timeline. Periods report duration, seekability and the dynamic flag back through
 * onSourceInfoRefreshed, which publishes a new timeline on the first report or when a value
 * changes.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public final class SingleMediaSource extends BaseMediaSource implements SourceMediaPeriod.Listener {

    /**
     * 工厂
     */
    public static final class Factory implements SourceFactory {
        public final PlaybackItem.Factory dataSourceFactory;
        public final MediaSourceFactory extractorsFactory;
        public int bufferSizeBytes;
        @Nullable
        public String customCacheKey;
        public ExtractorsProvider drmSessionManager;
        public Timer2 loadErrorPolicy;
        @Nullable
        public Object tag;
        @Nullable
        public LoadHelper streamLoadPolicy;

        public Factory(@NotNull PlaybackItem.Factory factory) {
            // Uses a DefaultExtractorsProvider when none is given.
            this(factory, new DefaultExtractorsProvider());
        }

        public Factory(@NotNull PlaybackItem.Factory factory, @NotNull ExtractorsProvider extractorsProvider) {
            this.dataSourceFactory = factory;
            this.drmSessionManager = extractorsProvider;
            this.extractorsFactory = new MediaSourceFactory();
            this.loadErrorPolicy = new DefaultTimer2();
            // Default buffer of 1048576 bytes, i.e. 1 MiB.
            this.bufferSizeBytes = 1048576;
        }

        @NotNull
        public SingleMediaSource createMediaSource(@NotNull MediaItem mediaItem) {
            Assertions.checkNotNull(mediaItem.playbackProperties);
            // The factory's tag is used only when the item has none and the factory has one, so an
            // item's own tag always wins; customCacheKey follows the same rule.
            boolean isNull = mediaItem.playbackProperties.tag == null && tag != null;
            boolean isNull2 = mediaItem.playbackProperties.customCacheKey == null && customCacheKey != null;
            MediaItem it = mediaItem;
            // Both, one or neither value may be added; with neither, the original item goes
            // through unchanged.
            if (isNull && isNull2) {
                MediaItem.Builder builder = mediaItem.buildUpon();
                builder.setTag(tag);
                builder.setCustomCacheKey(customCacheKey);
                it = builder.build();
            } else if (isNull) {
                MediaItem.Builder builder2 = mediaItem.buildUpon();
                builder2.setTag(tag);
                it = builder2.build();
            } else if (isNull2) {
                MediaItem.Builder builder3 = mediaItem.buildUpon();
                builder3.setCustomCacheKey(customCacheKey);
                it = builder3.build();
            }
            // A non-null streamLoadPolicy overrides the LoadHelper that MediaSourceFactory would
            // derive from the item.
            return new SingleMediaSource(it, dataSourceFactory, drmSessionManager, streamLoadPolicy != null ? streamLoadPolicy : extractorsFactory.get(it),
                    loadErrorPolicy, bufferSizeBytes);
        }
    }


    public final MediaItem mediaItem;

    public final MediaItem.PlaybackProperties playbackProperties;
    public final PlaybackItem.Factory dataSourceFactory;
    public final ExtractorsProvider drmSessionManager;
    public final LoadHelper loadHelper;
    public final Timer2 loadErrorPolicy;
    public final int bufferSizeBytes;
    /**
     * True until the first onSourceInfoRefreshed; while set, published windows are marked as
     * placeholders.
     */
    public boolean pendingRefresh;
    // unset duration
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean dynamic;
    /**
     * Set by prepare and attached to every data source created after it; null before prepare.
     */
    @Nullable
    public PlayerListener transferListener;

    public SingleMediaSource(MediaItem mediaItem, PlaybackItem.Factory factory, ExtractorsProvider extractorsProvider, LoadHelper loader, Timer2 loadErrorPolicy, int bufferSizeBytes) {
        Assertions.checkNotNull(mediaItem.playbackProperties);
        this.playbackProperties = mediaItem.playbackProperties;

        this.mediaItem = mediaItem;
        this.dataSourceFactory = factory;
        this.drmSessionManager = extractorsProvider;
        this.loadHelper = loader;
        this.loadErrorPolicy = loadErrorPolicy;
        this.bufferSizeBytes = bufferSizeBytes;
        this.pendingRefresh = true;
    }

    @Override
    @NotNull
    public MediaItem getMediaItem() {
        return this.mediaItem;
    }

    @Override
    public void releaseSourceInternal() {
        this.loadHelper.release();
    }


    public final void refreshSourceInfo() {
        Timeline timeline = new SinglePeriodTimeline(this.durationUs, this.seekable, false, this.dynamic, null, this.mediaItem);
        if (this.pendingRefresh) {
            // While pendingRefresh is set, every window from this timeline is flagged as a
            // placeholder, marking duration and seekability as provisional.
            timeline = new ForwardingTimeline(timeline) {
                @Override
                public Timeline.Window getWindow(int windowIndex, Timeline.Window window, long positionUs) {
                    super.getWindow(windowIndex, window, positionUs);
                    window.isPlaceholder = true;
                    return window;
                }
            };
        }
        prepareSourceInternal(timeline);
    }

    @Override
    public void prepare(@Nullable PlayerListener transferListener) {
        this.transferListener = transferListener;
        // The LoadHelper is prepared before the first timeline is published.
        this.loadHelper.prepare();
        refreshSourceInfo();
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    @NotNull
    public MediaPeriod createPeriod(@NotNull MediaSource.MediaPeriodId id, @NotNull ItemContainer allocator, long startPositionUs) {
        // Each period gets a new data source; the transfer listener is attached only if prepare
        // supplied one.
        PlaybackItem dataSource = this.dataSourceFactory.create();
        PlayerListener transferListener = this.transferListener;
        if (transferListener != null) {
            dataSource.addListener(transferListener);
        }
        return new SourceMediaPeriod(this.playbackProperties.uri, dataSource, this.drmSessionManager, this.loadHelper, createEventDispatcher(id), this.loadErrorPolicy, createDrmEventDispatcher(id), this, allocator, this.playbackProperties.customCacheKey, this.bufferSizeBytes);
    }

    /**
     * Only periods from createPeriod may be passed; any other MediaPeriod fails the cast.
     */
    @Override
    public void releasePeriod(@NotNull MediaPeriod mediaPeriod) {
        ((SourceMediaPeriod) mediaPeriod).release();
    }

    @Override
    public void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean dynamic) {
        // An unset duration keeps the one already known: a stored 60000000 µs stays when a period
        // reports unset.
        if (durationUs == -9223372036854775807L) {
            durationUs = this.durationUs;
        }
        // Repeated identical reports are ignored once a real one is published; the first call
        // always goes through because pendingRefresh is still true.
        if (!this.pendingRefresh && this.durationUs == durationUs && this.seekable == seekable && this.dynamic == dynamic) {
            return;
        }
        this.durationUs = durationUs;
        this.seekable = seekable;
        this.dynamic = dynamic;
        // Clearing the flag drops the placeholder marking from the next timeline.
        this.pendingRefresh = false;
        refreshSourceInfo();
    }
}
