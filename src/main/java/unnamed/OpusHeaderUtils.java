/*
 * Builds a three-entry list from an Opus-style header: the header itself plus two nanosecond
 * durations, each as 8 bytes in native byte order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class OpusHeaderUtils {
    public static byte[] toBytes(long j) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(j).array();
    }

    public static long toNanos(long j) {
        // Divides by 48000 per second, so 3840 gives 80,000,000 ns.
        return (j * 1000000000) / 48000;
    }

    public static List<byte[]> splitOpusHeader(byte[] header) {
        long preSkipNanos = toNanos(readPreSkip(header));
        long seekPreRollNanos = toNanos(3840);
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(header);
        arrayList.add(toBytes(preSkipNanos));
        arrayList.add(toBytes(seekPreRollNanos));
        return arrayList;
    }

    public static int readChannelCount(byte[] header) {
        return header[9] & 255;
    }

    public static int readPreSkip(byte[] header) {
        // Reads bytes 10 and 11 as an unsigned little-endian 16-bit value. For example, 0x38, 0x01
        // gives 312, which toNanos turns into 6,500,000.
        return (header[10] & 255) | ((header[11] & 255) << 8);
    }
}
