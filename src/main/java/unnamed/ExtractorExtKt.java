/*
 * Static shortcuts that forward to TrackOutput's a overloads, appending a fixed trailing argument
 * of 0.
 */
package unnamed;

import java.io.IOException;

public final class ExtractorExtKt {
    public static int readFully(TrackOutput trackOutput, ByteReader byteReader, int i, boolean z) throws IOException {
        return trackOutput.a(byteReader, i, z, 0);
    }

    public static void sampleMetadata(TrackOutput trackOutput, BitSource bitSource, int i) {
        trackOutput.a(bitSource, i, 0);
    }
}
