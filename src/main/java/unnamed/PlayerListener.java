/*
 * Four callbacks that each receive an x20 source, an a30 and a boolean playWhenReady; one of them
 * also gets an int playbackState.
 */
package unnamed;

public interface PlayerListener {

  void onStateChanged(x20 source, a30 dataSpec, boolean playWhenReady);

  void onStateChangedWithReason(x20 source, a30 dataSpec, boolean playWhenReady,
      int playbackState);

  void onPrepared(x20 source, a30 dataSpec, boolean playWhenReady);

  void onRelease(x20 source, a30 dataSpec, boolean playWhenReady);
}
