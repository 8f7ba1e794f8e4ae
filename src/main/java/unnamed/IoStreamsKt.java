/*
 * Stream helpers: copyTo moves an InputStream into an OutputStream through a fixed buffer and
 * returns the byte count, and readBytes uses it to collect a whole stream into a byte array. The
 * $default method fills in an omitted buffer size before it delegates.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class IoStreamsKt {
    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask, Object marker) throws IOException {
        // Mask value 2 marks bufferSize as omitted, which is how readBytes gets the 8192-byte
        // default.
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(inputStream, outputStream, bufferSize);
    }

    public static final long copyTo(@NotNull InputStream inputStream, @NotNull OutputStream outputStream, int bufferSize) throws IOException {
        Intrinsics.checkParameterIsNotNull(inputStream, "$this$copyTo");
        Intrinsics.checkParameterIsNotNull(outputStream, "out");
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        // Runs until read returns -1. With 20000 bytes and an 8192-byte buffer the reads are 8192,
        // 8192 and 3616, then -1, for a total of 20000.
        for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
            total += (long) read;
        }
        return total;
    }

    public static final byte[] readBytes(@NotNull InputStream inputStream) {
        try {
            Intrinsics.checkParameterIsNotNull(inputStream, "$this$readBytes");
            // Starts with the larger of 8192 and available(); available() is only an estimate, and
            // the buffer grows as needed.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
            copyTo$default(inputStream, byteArrayOutputStream, 0, 2, null);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.checkExpressionValueIsNotNull(byteArray, "buffer.toByteArray()");
            return byteArray;
        } catch (IOException e) {
            // readBytes declares no throws clause, so the original IOException is rethrown
            // unchecked through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so no check happens at runtime; the declared
        // return type lets a caller write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
