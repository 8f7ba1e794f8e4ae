/*
 * Splits chunks of fixed-size samples into buffers of at most 8192 bytes. For each buffer it
 * records the file offset, byte size, start time and key flag, and it also reports the largest
 * buffer size and the total duration. Example: a frameSize of 4 allows 2048 samples per buffer, so
 * a 5000-sample chunk becomes three buffers of 8192, 8192 and 3616 bytes at offsets +0, +8192 and
 * +16384.
 */
package unnamed;

public final class ChunkTableBuilder {

    /**
     * Parallel arrays indexed by buffer; maximumSize lets a caller size one buffer that fits every
     * entry.
     */
    public static final class ChunkTable {
        public final long[] offsets;
        public final int[] sizes;
        public final int maximumSize;
        public final long[] timesUs;
        public final int[] keyFlags;
        public final long durationUs;

        public ChunkTable(long[] offsets, int[] sizes, int maximumSize, long[] timesUs,
                          int[] keyFlags, long durationUs) {
            this.offsets = offsets;
            this.sizes = sizes;
            this.maximumSize = maximumSize;
            this.timesUs = timesUs;
            this.keyFlags = keyFlags;
            this.durationUs = durationUs;
        }
    }

    public static ChunkTable buildChunkTable(int frameSize, long[] chunkOffsets,
                                             int[] chunkSampleCounts, long frameDurationUs) {
        // Each buffer holds at most 8192 bytes.
        int maxSamplesPerBuffer = 8192 / frameSize;
        // The number of buffers to allocate is the SUM of
        // ceil_divide(numSamplesOfChunk, maxSamplesPerBuffer) over all chunks.
        int bufferCount = 0;
        // This count must equal the number of buffers the loop below fills, because the arrays are
        // written by bufferIndex and never grow.
        for (int sampleCount : chunkSampleCounts) {
            bufferCount += MediaUtil.ceilDivide(sampleCount, maxSamplesPerBuffer);
        }
        // chunk offsets for each buffer
        long[] offsets = new long[bufferCount];
        // sizes for each buffer
        int[] sizes = new int[bufferCount];
        // `timesUs` and `keyFlags` for each buffer (all buffers are SYNC buffers)
        long[] timesUs = new long[bufferCount];
        int[] keyFlags = new int[bufferCount];
        int maximumSize = 0;
        int sampleIndex = 0, bufferIndex = 0;
        for (int i = 0; i < chunkSampleCounts.length; ++i) {
            int remainingSamples = chunkSampleCounts[i];
            long chunkOffset = chunkOffsets[i];
            while (remainingSamples > 0) {
                int numSamples = Math.min(maxSamplesPerBuffer, remainingSamples);
                offsets[bufferIndex] = chunkOffset;
                sizes[bufferIndex] = frameSize * numSamples;
                maximumSize = Math.max(maximumSize, sizes[bufferIndex]);
                // Time runs on across chunks: sampleIndex counts the samples already placed in all
                // earlier buffers.
                timesUs[bufferIndex] = sampleIndex * frameDurationUs;
                keyFlags[bufferIndex] = 1;
                // The next buffer of the same chunk starts right after this buffer's bytes.
                chunkOffset += sizes[bufferIndex];
                sampleIndex += numSamples;
                remainingSamples -= numSamples;
                ++bufferIndex;
            }
        }
        long durationUs = sampleIndex * frameDurationUs;
        return new ChunkTable(offsets, sizes, maximumSize, timesUs, keyFlags, durationUs);
    }
}
