/*
 * Reads and writes bit fields, most significant bit first, over a wrapped byte array, tracking a
 * byte cursor (byteIndex) and a bit offset inside that byte (bitIndex, 0 to 7). The length field
 * caps how far the cursor may move, so the array can be larger than the data. Every move ends in
 * checkBounds, which asserts the cursor lies between bit 0 and bit length*8 inclusive. Methods
 * that copy or skip whole bytes require a byte-aligned cursor, so callers must call byteAlign or
 * read up to a byte boundary first.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Allows a wrapped array to be parsed at the bit level.
 */
public final class BitBuffer {

    public int byteIndex;
    public int bitIndex;
    public byte[] buffer;
    public int length;

    public BitBuffer() {
        buffer = Handlers.EMPTY;
    }

    public BitBuffer(byte[] data) {
        this(data, data.length);
    }


    public BitBuffer(byte[] data, int limit) {
        buffer = data;
        length = limit;
    }

    public void setBuffer(byte[] data) {
        setBuffer(data, data.length);
    }

    public void setBuffer(byte[] data, int limit) {
        buffer = data;
        byteIndex = 0;
        bitIndex = 0;
        length = limit;
    }

    public int remainingBits() {
        // Worked example: with length 4, byteIndex 1 and bitIndex 3, the result is 3*8-3 = 21
        // bits.
        return (length - byteIndex) * 8 - bitIndex;
    }

    public void seekToBit(int position) {
        // Splits an absolute bit position into byte and bit parts; for example, 13 gives byteIndex
        // 1 and bitIndex 5.
        byteIndex = position / 8;
        bitIndex = position - byteIndex * 8;
        checkBounds();
    }

    public int byteAlignedPosition() {
        Assertions.checkState(bitIndex == 0);
        return byteIndex;
    }

    public int getBitPosition() {
        return byteIndex * 8 + bitIndex;
    }

    public boolean readBoolean() {
        // The shift binds tighter than the mask, so the mask is 128 >> bitIndex, and bitIndex 0
        // tests the top bit of the byte.
        boolean bit = (buffer[byteIndex] & 128 >> bitIndex) != 0;
        advanceBit();
        return bit;
    }

    public void advanceBit() {
        if (++bitIndex == 8) {
            bitIndex = 0;
            ++byteIndex;
        }
        checkBounds();
    }

    public void resetFrom(ParsableByteArray m) {
        setBuffer(m.getData(), m.getLimit());
        // Converts the byte position of the other array into a bit position, so the cursor starts
        // aligned.
        seekToBit(m.getPosition() * 8);
    }

    public long readLongBits(int numBits) {
        if (numBits <= 32) {
            return Handlers.toUnsignedLong(this.readBits(numBits));
        }
        // Reads the upper numBits-32 bits first and then the low 32, keeping the
        // most-significant-first order across the two reads.
        return Handlers.combineToLong(this.readBits(numBits - 32), this.readBits(32));
    }

    public void skipBytes(int numBytes) {
        Assertions.checkState(bitIndex == 0);
        byteIndex += numBytes;
        checkBounds();
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        byteIndex += numBytes;
        // The remainder is added to the current bit offset and may pass 7; for example, bitIndex 6
        // plus 13 bits gives byteIndex +1 and bitIndex 11, then the carry below gives byteIndex +2
        // and bitIndex 3.
        bitIndex += numBits - numBytes * 8;
        if (bitIndex > 7) {
            ++byteIndex;
            bitIndex -= 8;
        }
        checkBounds();
    }

    public void readAlignedBytes(byte[] dest, int offset, int count) {
        Assertions.checkState(bitIndex == 0);
        System.arraycopy(buffer, byteIndex, dest, offset, count);
        byteIndex += count;
        checkBounds();
    }

    public void byteAlign() {
        if (bitIndex == 0) {
            return;
        }
        bitIndex = 0;
        ++byteIndex;
        checkBounds();
    }

    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        // Moves bitIndex to the end of the field first. The loop then takes whole bytes while more
        // than 8 bits remain, placing each at the shift that is left after subtracting 8.
        bitIndex += numBits;
        int result = 0;
        do {
            if (bitIndex <= 8) break;
            result |= (buffer[byteIndex++] & 255) << (bitIndex -= 8);
        } while (true);
        // The mask -1 >>> (32-numBits) keeps the low numBits bits, and is all ones for 32.
        // Example: with bitIndex 4 and 6 bits, the field takes the low 4 bits of byte 0 shifted up
        // by 2, plus the top 2 bits of byte 1.
        result = -1 >>> 32 - numBits & (result | (buffer[byteIndex] & 255) >> 8 - bitIndex);
        // A field that ends exactly on a byte boundary moves the cursor to the next byte, so
        // bitIndex stays in the range 0 to 7.
        if (bitIndex == 8) {
            bitIndex = 0;
            ++byteIndex;
        }
        checkBounds();
        return result;
    }

    public void readBytes(byte[] dest, int offset, int numBits) {
        int end = (numBits >> 3) + offset;
        // Each whole output byte is made from the tail of the current source byte, shifted left by
        // bitIndex, joined with the head of the next byte.
        for (; offset < end; ++offset) {
            dest[offset] = (byte)(buffer[byteIndex++] << bitIndex);
            dest[offset] = (byte)((255 & buffer[byteIndex]) >> 8 - bitIndex | dest[offset]);
        }
        int remainingBits = numBits & 7;
        if (remainingBits == 0) {
            return;
        }
        // For a partial last byte, only its top remainingBits are replaced and its lower bits are
        // kept.
        dest[end] = (byte)(dest[end] & 255 >> remainingBits);
        int currentBit = bitIndex;
        if (currentBit + remainingBits > 8) {
            dest[end] = (byte)(dest[end] | (buffer[byteIndex++] & 255) << currentBit);
            bitIndex = currentBit - 8;
        }
        this.bitIndex += remainingBits;
        dest[end] = (byte)((byte)((255 & buffer[this.byteIndex]) >> 8 - this.bitIndex << 8 - remainingBits) | dest[end]);
        if (this.bitIndex == 8) {
            this.bitIndex = 0;
            ++this.byteIndex;
        }
        this.checkBounds();
    }

    public String readString(int byteCount, Charset charset) {
        byte[] bytes = new byte[byteCount];
        this.readAlignedBytes(bytes, 0, byteCount);
        return new String(bytes, charset);
    }

    public void writeBits(int value, int numBits) {
        if (numBits < 32) {
            // Trims the value to numBits so that higher bits cannot spill into neighbouring
            // fields; at 32 the shift would wrap, so no mask is applied.
            value &= (1 << numBits) - 1;
        }
        int firstByteBits = Math.min(8 - this.bitIndex, numBits);
        int firstByteShift = 8 - this.bitIndex - firstByteBits;
        int index = this.byteIndex;
        // Keeps the bitIndex bits before the field (0xFF00 >> bitIndex) and the bits after it in
        // the first byte. For example, bitIndex 3 with 4 bits gives the mask 0xE1, which clears
        // bits 4 to 1.
        this.buffer[index] = (byte)((65280 >> this.bitIndex | (1 << firstByteShift) - 1) & this.buffer[index]);
        int bitsLeft = numBits - firstByteBits;
        this.buffer[index] = (byte)(value >>> bitsLeft << firstByteShift | this.buffer[index]);
        index++;
        // Writes the middle bytes whole, leaving at most 8 bits for the last byte.
        while (bitsLeft > 8) {
            this.buffer[index] = (byte)(value >>> bitsLeft - 8);
            bitsLeft -= 8;
            index++;
        }
        int lastByteShift = 8 - bitsLeft;
        this.buffer[index] = (byte)(this.buffer[index] & (1 << lastByteShift) - 1);
        this.buffer[index] = (byte)((value & (1 << bitsLeft) - 1) << lastByteShift | this.buffer[index]);
        // The writes above index bytes directly, so the cursor is moved here by the full field
        // width.
        this.skipBits(numBits);
        this.checkBounds();
    }

    public final void checkBounds() {
        boolean inBounds;
        if (byteIndex >= 0) {
            // The cursor may sit exactly at the end (byteIndex == length, bitIndex 0), but no bit
            // past the end.
            if (byteIndex < length || byteIndex == length && bitIndex == 0) {
                inBounds = true;
            } else {
                inBounds = false;
            }
        } else {
            inBounds = false;
        }
        Assertions.checkState(inBounds);
    }
}
