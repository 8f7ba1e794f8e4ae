/*
 * A per-fragment sample table. Parallel arrays, indexed by sample, hold offsets, sizes, durations,
 * composition offsets, decode times and sync and encryption flags. A buffer for encryption data is
 * sized first and filled later. reset clears the counts and encryption state but keeps the arrays
 * for reuse.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class TrackFragment {
    public long atomPosition;
    public long dataPosition;
    public long auxiliaryPosition;
    public long lastPosition;
    public long[] sampleOffsets = new long[0];
    public int[] sampleSizes = new int[0];
    public int[] sampleDurations = new int[0];
    public int[] sampleCompositionOffsets = new int[0];
    public long[] decodeTimes = new long[0];
    public boolean[] syncSamples = new boolean[0];
    public boolean[] encryptionFlags = new boolean[0];
    public Track track;
    public @Nullable TrackEncryptionBox trackEncryptionBox;
    public boolean encryptionDataPending;
    public final BitSource encryptionData = new BitSource();
    public boolean started;
    public int sampleCount;
    public int sampleTableCapacity;
    public boolean hasEncryptionData;

    public TrackFragment() {
    }

    public void reset() {
        sampleCount = 0;
        lastPosition = 0L;
        started = false;
        hasEncryptionData = false;
        encryptionDataPending = false;
        trackEncryptionBox = null;
    }

    public void addEncryptionSample(int length) {
        // Sizes the buffer to length. It stays pending until readEncryptionData or
        // copyEncryptionData fills it.
        encryptionData.reset(length);
        hasEncryptionData = true;
        encryptionDataPending = true;
    }

    public boolean isEncrypted(int index) {
        // False whenever there is no encryption data, whatever the flags say. index must be below
        // the arrays' length.
        return hasEncryptionData && encryptionFlags[index];
    }

    /**
     * Arrays only grow, never shrink. New arrays start zeroed and old entries are not copied, so
     * write entries after this call. Offsets and sizes get exactly count entries; the other arrays
     * get 25% headroom, so capacity 100 allocates 125.
     */
    public void ensureCapacity(int count, int capacity) {
        sampleCount = count;
        sampleTableCapacity = capacity;
        if (sampleSizes.length < count) {
            sampleOffsets = new long[count];
            sampleSizes = new int[count];
        }

        if (sampleDurations.length < capacity) {
            int newCapacity = capacity * 125 / 100;
            sampleDurations = new int[newCapacity];
            sampleCompositionOffsets = new int[newCapacity];
            decodeTimes = new long[newCapacity];
            syncSamples = new boolean[newCapacity];
            encryptionFlags = new boolean[newCapacity];
        }

    }

    public void readEncryptionData(ExtractorInput input) throws IOException {
        // Reads exactly limit bytes, the length given to addEncryptionSample, then rewinds the
        // buffer for parsing.
        input.readFully(encryptionData.getData(), 0, encryptionData.limit());
        encryptionData.setPosition(0);
        encryptionDataPending = false;
    }

    public void copyEncryptionData(BitSource source) {
        source.readBytes(encryptionData.getData(), 0, encryptionData.limit());
        encryptionData.setPosition(0);
        encryptionDataPending = false;
    }

    public long getSampleTime(int index) {
        // Decode time plus composition offset, for example 1000 + 40 = 1040.
        return decodeTimes[index] + (long) sampleCompositionOffsets[index];
    }
}
