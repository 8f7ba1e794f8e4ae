/*
 * An IOException that carries the ExoPlayer DataSpec of a request, along with its URI, the
 * response headers and the bytes received, and wraps the underlying cause.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ResponseException extends IOException {

  public final DataSpec request;

  public final Uri     uri;

  public final Map<String, List<String>> responseHeaders;

  public final long responseBytes;

  public ResponseException(
          DataSpec request,
          Uri               uri,
          Map<String, List<String>> responseHeaders,
          long              responseBytes,
          Throwable         cause) {
    // IOException(Throwable) takes its message from cause.toString(), or null when the cause is
    // null.
    super(cause);
    this.request = request;
    this.uri = uri;
    this.responseHeaders = responseHeaders;
    this.responseBytes = responseBytes;
  }

}
