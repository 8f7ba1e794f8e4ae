/*
 * Peeks into input until size bytes fill buffer starting at offset or the input ends, and returns
 * the byte count, which is below size only at the end.
 */
package unnamed;

import java.io.IOException;

public final class StreamUtils {
    public static int readFully(ExtractorInput input, byte[] buffer, int offset, int size)
            throws IOException {
        int totalRead = 0;
        while (totalRead < size) {
            int read = input.peek(buffer, offset + totalRead, size - totalRead);
            // -1 marks the end of the input
            if (read == -1) {
                break;
            }
            totalRead += read;
        }
        return totalRead;
    }
}
