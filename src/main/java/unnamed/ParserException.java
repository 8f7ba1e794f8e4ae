/*
 * IOException subtype that carries only a message, which may be null, and no cause.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Thrown when parsing fails.
 */
public final class ParserException extends IOException {

    public ParserException(@Nullable String message) {
        super(message);
    }
}
