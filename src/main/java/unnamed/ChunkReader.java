/*
 * Contract for a reader that is opened on a data source and uri, is driven one chunk at a time
 * through readChunk, reports its bytes loaded, and can be seeked, cancelled and released.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ChunkReader {
  int readChunk(PositionHolder seekPositionHolder) throws IOException;

  void release();

  long getBytesLoaded();

  void seekTo(long position, long timeUs);
  void cancelLoad();

  void open(
      ByteReader dataSource,
      Uri uri,
      Map<String, List<String>> responseHeaders,
      long position, long length, ExtractorOutput output)
      throws IOException;
}
