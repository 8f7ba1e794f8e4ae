/*
 * Builds a DRM session manager for one media item. Items without usable DRM configuration get the
 * dummy manager. Otherwise an HTTP license callback is built from the item's license URI and
 * headers and passed to a DefaultDrmSessionManager configured from the item's DRM settings. The
 * two nullable fields only decide which HTTP data source factory is used.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

public final class MediaSourceFactory {

    @Nullable
    public String userAgent;
    @Nullable
    public HttpDataSource.Factory dataSourceFactory;

    public DrmSessionManager create(MediaItem mediaItem) {
        // The item must carry playback properties; the assertion fails otherwise.
        Assertions.checkNotNull(mediaItem.playbackProperties);
        @Nullable
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.playbackProperties.drmConfiguration;
        // Any one of these is enough to fall back to the dummy manager: no DRM configuration, no
        // license URI, or an SDK level below 18.
        if (drmConfiguration == null
                || drmConfiguration.licenseUri == null
                || Util.SDK_INT < 18) {
            return DrmSessionManager.getDummyDrmSessionManager();
        }
        HttpDataSource.Factory drmHttpDataSourceFactory = this.dataSourceFactory;
        // Without a set factory, a new default one is made on each call with the custom user
        // agent, or else the library default. It is not stored back into the field.
        if (drmHttpDataSourceFactory == null) {
            String userAgent =
                    this.userAgent != null ? this.userAgent : ExoPlayerLibraryInfo.DEFAULT_USER_AGENT;
            drmHttpDataSourceFactory =
                    new DefaultHttpDataSourceFactory(userAgent);
        }

        HttpMediaDrmCallback httpMediaDrmCallback =
                new HttpMediaDrmCallback(
                        Util.castNonNull(drmConfiguration.licenseUri).toString(),
                        drmConfiguration.forceDefaultLicenseUri,
                        drmHttpDataSourceFactory);
        // Every configured request header is added to the key requests made through this callback.
        for (Map.Entry<String, String> entry : drmConfiguration.requestHeaders.entrySet()) {
            httpMediaDrmCallback.setKeyRequestProperty(entry.getKey(), entry.getValue());
        }
        DefaultDrmSessionManager.Builder factory =
                new DefaultDrmSessionManager.Builder();

        factory.setUuidAndExoMediaDrmProvider(drmConfiguration.uuid, FrameworkMediaDrm.DEFAULT_PROVIDER);
        factory.setMultiSession(drmConfiguration.multiSession);
        factory.setPlayClearSamplesWithoutKeys(drmConfiguration.playClearContentWithoutKey);
        // Guava's Ints.toArray turns the configured list of clear-content types into the int array
        // the builder takes.
        factory.setUseDrmSessionsForClearContent(Ints.toArray(drmConfiguration.sessionForClearTypes));

        DefaultDrmSessionManager drmSessionManager = factory.build(httpMediaDrmCallback);
        // The configuration's key set id is passed along with mode 0 before the manager is
        // returned.
        byte[] keySetId = drmConfiguration.getKeySetId();
        drmSessionManager.setMode(0, keySetId);
        return drmSessionManager;

    }
}
