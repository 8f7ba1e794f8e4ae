/*
 * A final NoSuchElementException subtype that only carries a message.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class NoSuchItemException extends NoSuchElementException {

    public NoSuchItemException(String message) {
        super(message);
    }
}
