package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Listener of metadata events.
 */
public interface MetadataListener {

  /**
   * The Metadata argument may hold several entries.
   */
  void onMetadata(Metadata metadata);
}
