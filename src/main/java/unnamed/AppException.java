/*
 * Checked exception built from a message, a cause or both; the overloads with an extra int pass
 * only the message and cause on to Exception.
 */
package unnamed;

public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}

	public AppException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppException(String message, int type) {
		super(message);
	}

	public AppException(String detailMessage, Throwable throwable, int type) {
		super(detailMessage, throwable);
	}

	public AppException(Throwable cause) {
		super(cause);
	}


}
