/*
 * Checked exception type with the usual no-argument, message and cause constructors.
 */
package unnamed;

public final class ClothException extends Exception {
    public ClothException() {
    }

    public ClothException(String message) {
        super(message);
    }

    public ClothException(Throwable cause) {
        super(cause);
    }
}
