/*
 * Streams bytes from a URI described by a DataSpec. Callers open a source, read from it, then
 * close it, and can query the URI and response headers along the way.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface DataSource extends ByteReader {

    interface Factory {
        DataSource createDataSource();
    }

    void addTransferListener(PlayerListener playerListener);

    void close() throws IOException;

    @Nullable
    Uri getUri();

    Map<String, List<String>> getResponseHeaders();

    long open(DataSpec dataSpec) throws IOException;
}
