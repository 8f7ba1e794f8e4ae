package unnamed;

/** Static utility methods for manipulating MPEG-2 TS streams. */
public final class TsUtil {

  private static final int TS_SYNC_BYTE = 0x47; // ASCII 'G'

  /**
   * Finds the position of the first TS synchronization byte in the data array within the specified
   * bounds.
   *
   * @param data The data array.
   * @param startOffset The starting offset of search, inclusive.
   * @param endOffset The ending offset of search, exclusive.
   * @return The position of the first TS synchronization byte, or {@code endOffset} if no
   *     synchronization byte was found.
   */
  public static int findSyncByte(byte[] data, int startOffset, int endOffset) {
    int syncBytePosition = startOffset;
    // Returns startOffset unchanged when startOffset >= endOffset.
    while (syncBytePosition < endOffset && data[syncBytePosition] != TS_SYNC_BYTE) {
      syncBytePosition++;
    }
    return syncBytePosition;
  }

  /**
   * Reads a PCR (Program Clock Reference) timestamp from the packet at the given position.
   *
   * @param data The array to read the timestamp from.
   * @param position The position (byte offset) in {@code data} at which the packet starts.
   * @param pcrPid PID of the PCR channel
   * @return The timestamp.
   */
  public static long readPcrTimestamp(BitSource data, int position, int pcrPid) {
    data.setPosition(position);
    // At least the 4-byte header plus the adaptation field length byte must remain.
    if (data.bytesLeft() < 5) {
      return -9223372036854775807L;
    }

    int pcrValue = data.readInt();
    // Packets with the transport error indicator set yield no PCR.
    if ((0x800000 & pcrValue) != 0) {
      return -9223372036854775807L;
    }

    // The 13-bit PID sits in bits 8..20 of the header word.
    int pcrPidBytes = (pcrValue & 0x1FFF00) >> 8;
    if (pcrPidBytes != pcrPid) {
      return -9223372036854775807L;
    }

    boolean hasAdaptationField = (pcrValue & 0x20) != 0; // 0x20 = '10 0000'

    if (!hasAdaptationField) {
      return -9223372036854775807L;
    }

    // The adaptation field must hold the flags byte plus 6 PCR bytes, and 7 bytes must actually
    // remain.
    if ((data.readUnsignedByte() < 7) || (data.bytesLeft() < 7)) {
      return -9223372036854775807L;
    }

    // 0x10 is the PCR flag in the adaptation field flags.
    if ((data.readUnsignedByte() & 0x10) != 0x10) { // if PCR is not here
      return -9223372036854775807L;
    }

    byte[] pcrBytes = new byte[6];
    data.readBytes(pcrBytes, 0, pcrBytes.length);
    return parseTimestamp(pcrBytes);
  }
  /**
   * Only the first 33 bits are used. Bytes 00 00 00 01 80 give (1 << 1) | (0x80 >> 7) = 3.
   */
  public static long parseTimestamp(byte[] data) {
    // 33-bit value taken from the first five bytes.
    return ((data[0] & 0xFFL) << 25)
        | ((data[1] & 0xFFL) << 17)
        | ((data[2] & 0xFFL) << 9)
        | ((data[3] & 0xFFL) << 1)
        | ((data[4] & 0xFFL) >> 7);
  }
}
