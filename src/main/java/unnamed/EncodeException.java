/*
 * Unchecked exception for encoding failures, constructed from a message, a message and cause, or a
 * cause alone.
 */
package unnamed;

public class EncodeException extends RuntimeException {
  public EncodeException(String detailMessage) {
    super(detailMessage);
  }

  public EncodeException(String message, Throwable cause) {
    super(message, cause);
  }

  public EncodeException(Throwable cause) {
    super(cause);
  }
}
