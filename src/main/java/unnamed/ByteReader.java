package unnamed;

import java.io.IOException;

/**
 * A source that bytes can be read from.
 */
public interface ByteReader {

	/**
	 * Reads up to {@code len} bytes into {@code b}, starting at {@code off}, and returns the
	 * number of bytes read.
	 */
	int read(byte[] b, int off, int len) throws IOException;
}
