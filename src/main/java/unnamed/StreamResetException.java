package unnamed;

import okhttp3.internal.http2.ErrorCode;

import java.io.IOException;

/**
 * IOException carrying the HTTP/2 ErrorCode with which a stream was reset; its message includes
 * that code.
 */
public final class StreamResetException extends IOException {
  public final ErrorCode errorCode;

  public StreamResetException(ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    this.errorCode = errorCode;
  }
}
