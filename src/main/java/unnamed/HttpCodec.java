package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Sink;
import java.io.IOException;

/** Encodes HTTP requests and decodes HTTP responses. */
public interface HttpCodec {
  /** Returns a sink where the request body can be written. */
  Sink openRequest(Request request, long contentLength);

  /**
   * Sends the request data buffered so far without ending the request.
   */
  void flushRequest() throws IOException;

  /**
   * Ends the request. The response is read afterwards with readResponseHeaders.
   */
  void finishRequest() throws IOException;

  void writeRequestHeaders(Request request) throws IOException;

  /** Parses the response headers. */
  Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

  /** Returns a stream that reads the response body. */
  ResponseBody openResponseBody(Response response) throws IOException;

  /** Cancel this stream. */
  void cancel();
}
