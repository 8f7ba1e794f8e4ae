/*
 * An Error subclass that carries a message together with its cause.
 */
package unnamed;

public final class ChainedError extends Error {
    public ChainedError(String message, Throwable cause) {
        super(message, cause);
    }
}
