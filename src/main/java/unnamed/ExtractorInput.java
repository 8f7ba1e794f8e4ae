/*
 * Declares reading, skipping and peeking over a byte source. It tracks a position, a buffered
 * position and a separate peek position with its own reset. Methods ending in OrEnd take an
 * allowEndOfInput flag and return a boolean. The other methods return a count or nothing, and the
 * reading ones may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInput extends ByteReader {

    long getPosition();

    long getBufferedPosition();

    void resetPeekPosition();

    long getPeekPosition();

    boolean peekFullyOrEnd(byte[] targetBuffer, int offset, int length, boolean allowEndOfInput)
            throws IOException;

    boolean readFullyOrEnd(byte[] targetBuffer, int offset, int length, boolean allowEndOfInput)
            throws IOException;

    void peekFully(byte[] targetBuffer, int offset, int length)
            throws IOException;

    int peek(byte[] targetBuffer, int offset, int length) throws IOException;

    void advancePeekPosition(int length)
            throws IOException;

    boolean skipFullyOrEnd(int length, boolean allowEndOfInput)
            throws IOException;

    int skip(int length)
        throws IOException;

    void skipFully(int length)
        throws IOException;

    /**
     * Narrows ByteReader's read to the same signature so it sits beside the other read variants.
     */
    @Override
    int read(byte[] targetBuffer, int offset, int length) throws IOException;

    void readFully(byte[] targetBuffer, int offset, int length) throws IOException;
}
