/*
 * Checks for an EBML header using only peek calls. sniff searches up to 1024 bytes for the
 * four-byte header ID, reads the header size, then walks the child elements and requires them to
 * end exactly at the header end. readVarInt decodes one variable-length integer into scratch and
 * adds its encoded length to position. Both methods share position as the count of bytes peeked so
 * far, so sniff must reset it before relying on it.
 */
package unnamed;

import java.io.IOException;

public final class EbmlReader {
    public final BitSource scratch = new BitSource(8);
    public int position;

    /**
     * Read a EBML variable integer format
     * <p>
     * EBML Variable Integer encoded Width is indicated by the leading octet:
     * <p>
     * case MSB      Width   Minimum Value  Maximum Value
     * 1xxxxxxx        1       0             127
     * 01xxxxxx        2       128          16383
     * 001xxxxx        3       16384        2097151
     * 0001xxxx        4       2097152      268435455
     * 00001xxx        5       2^28         2^35-1
     * 000001xx        6       2^35         2^42-1
     * 0000001x        7       2^42         2^49-1
     * 00000001        8       2^49         2^56-2
     */
    public final long readVarInt(ExtractorInput input) throws IOException {
        long value;

        input.peekFully(scratch.getData(), 0, 1);

        int octet = scratch.getData()[0] & 0xFF;
        // A zero first byte has no marker bit in its eight bits, so Long.MIN_VALUE is returned as
        // a failure value that callers test for.
        if (octet == 0) {
            // we can not support numbers that big
            return Long.MIN_VALUE;
        }

        int width;
        int mask = 0x80;
        // Counts leading zero bits to get the number of bytes after the first. For example, octet
        // 0x41 (01000001) has 0x80 clear and 0x40 set, so the loop stops with width 1 and mask
        // 0x40.
        for (width = 0; ; width++, mask >>= 1) {
            if (0 != (octet & mask)) {
                break;
            }
        }

        // Clearing the marker bit leaves only the value bits: 0x41 & ~0x40 = 0x01. A following
        // byte 0x23 then gives (1 << 8) + 0x23 = 291.
        value = octet & (~mask);
        // The extra bytes go into scratch from index 1. Width is at most 7 here, so they fit the
        // 8-byte buffer.
        input.peekFully(scratch.getData(), 1, width);
        for (int i = 0; i < width; i++) {
            value <<= 8;
            value += (scratch.getData()[i + 1] & 0xFF);
        }

        // Counts the whole encoding, marker byte included.
        position += width + 1;
        return value;
    }

    public boolean sniff(ExtractorInput input) throws IOException {
        /*
         * Never search more than 1024 bytes of the stream for the header.
         */
        final long sniffLimit = 1024;
        final long inputLength = input.getLength();
        // Uses the input length when it is known and no more than 1024, otherwise 1024. A length
        // of -1 means unknown.
        final int bytesPreservedMax = (int) (inputLength != -1L && inputLength <= sniffLimit ? inputLength : sniffLimit);

        input.peekFully(scratch.getData(), 0, 4);
        long value = scratch.readUnsignedInt();
        // Each pass counts and peeks one more byte, which the update step shifts into value. The
        // search fails once the count reaches the limit without a match.
        for (position = 4; value != 0x1A45DFA3L; value = ((value << 8) & 0xFFFFFFFFFFFFFF00L) | (scratch.getData()[0] & 0xFF)) {
            if (++position == bytesPreservedMax) {
                return false;
            }
            input.peekFully(scratch.getData(), 0, 1);
        }

        final long headerLength = readVarInt(input);
        final long headerEnd = position + headerLength;
        // Fails if the size could not be decoded, or if the header would reach or pass the end of
        // an input of known length.
        if (headerLength == Long.MIN_VALUE || (inputLength != -1L && headerEnd >= inputLength)) {
            return false;
        }

        // Each child is an ID varint, then a size varint, then that many bytes, which are skipped
        // by peeking ahead.
        while (position < headerEnd) {
            // key
            final long keyId = readVarInt(input);
            if (keyId == Long.MIN_VALUE) {
                return false;
            }

            // length
            final long keyLength = readVarInt(input);
            // Sizes outside int range cannot be passed to advancePeekPosition, so they are
            // rejected.
            if (keyLength < 0 || keyLength > Integer.MAX_VALUE) {
                return false;
            }

            // skip
            if (keyLength != 0) {
                final int skip = (int) keyLength;
                input.advancePeekPosition(skip);

                position += skip;
            }
        }

        // Children that overshoot headerEnd mean a malformed header.
        return position == headerEnd;
    }
}
