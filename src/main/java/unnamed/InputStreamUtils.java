/*
 * Reads an input stream to its end into a byte array and leaves the stream open for the caller to
 * close.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class InputStreamUtils {

    /**
     * 读取数据
     */
    public static byte[] readBytes(InputStream inStream) throws IOException {
        return readBytes(inStream, 32 * 1024);
    }

    /**
     * bufSize only sizes the output buffer. Reads always use an 8192-byte chunk, and a zero or
     * negative size falls back to 32 KiB.
     */
    public static byte[] readBytes(InputStream inStream, int bufSize) throws IOException {
        if (bufSize <= 0) {
            bufSize = 32 * 1024;
        }
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream(bufSize);
        byte[] buffer = new byte[8192];
        int count;
        // Stops at the first read that returns zero or -1.
        while ((count = inStream.read(buffer)) > 0) {
            outSteam.write(buffer, 0, count);
        }
        return outSteam.toByteArray();
    }
}
