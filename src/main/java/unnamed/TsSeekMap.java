/*
 * Binary-search seek map for MPEG-TS input that locates a time by reading PCR timestamps carried
 * in the packets of one PID. The base seeker chooses byte positions and calls findTimestamp. That
 * method peeks a window of bytes there, walks whole 188-byte packets and converts each PCR through
 * the timestamp adjuster. It then reports whether the target lies before, inside or after that
 * window.
 */
package unnamed;

import java.io.IOException;

/**
 * Seeks in TS streams by searching for PCR timestamps.
 */
public final class TsSeekMap extends BinarySearchSeeker {

    private static final int TS_PACKET_SIZE = 188;
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Creates a new instance.
     *
     * @param timestampAdjuster The timestamp adjuster for the stream.
     * @param durationUs        The duration of the stream in microseconds.
     * @param inputLength       The length of the stream in bytes.
     * @param pcrPid            The PCR PID.
     * @param timestampSearchBytes The number of bytes to search when reading timestamps.
     */
    public TsSeekMap(
            TimestampAdjuster timestampAdjuster,
            long durationUs,
            long inputLength,
            int pcrPid,
            int timestampSearchBytes) {
        super(
                new BinarySearchSeeker.DefaultSeekTimestampConverter(),
                new TsTimestampSearcher(pcrPid, timestampAdjuster, timestampSearchBytes),
                durationUs,
                0,
                durationUs + 1,
                0,
                inputLength,
                TS_PACKET_SIZE,
                940);
    }

    public static final class TsTimestampSearcher implements BinarySearchSeeker.TimestampSeeker {

        /**
         * PID whose packets carry the PCR values looked for.
         */
        public final int pcrPid;
        public final TimestampAdjuster dataSource;
        /**
         * Upper bound on the bytes peeked for one search.
         */
        public final int timestampSearchBytes;
        /**
         * Reused for every search, resized each time and emptied by release.
         */
        public final ParsableByteArray packetBuffer;

        public TsTimestampSearcher(int pcrPid, TimestampAdjuster dataSource,
                int timestampSearchBytes) {
            this.pcrPid = pcrPid;
            this.dataSource = dataSource;
            this.timestampSearchBytes = timestampSearchBytes;
            this.packetBuffer = new ParsableByteArray();
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult findTimestamp(ExtractorInput input,
                long targetTimestamp) throws IOException {
            long inputPosition = input.getPosition();
            // Searches no further than the bytes remaining in the input, capped at
            // timestampSearchBytes.
            int bytesToSearch =
                    (int) Math.min(timestampSearchBytes, input.getLength() - inputPosition);
            // E.g. with 600 bytes left and a limit of 112800, only 600 bytes are peeked; buffer
            // offsets are later added to inputPosition to give stream positions.
            packetBuffer.reset(bytesToSearch);
            input.peekFully(packetBuffer.getData(), 0, bytesToSearch);
            return findTimestampInBuffer(packetBuffer, targetTimestamp, inputPosition);
        }

        @Override
        public void release() {
            packetBuffer.reset(Util.EMPTY_BYTE_ARRAY);
        }

        public final BinarySearchSeeker.TimestampSearchResult findTimestampInBuffer(
                ParsableByteArray packetBuffer, long targetTimestamp, long inputPosition) {
            // Scans packet by packet while a full packet fits, resynchronizing at each sync byte;
            // recorded positions are buffer offsets.
            int limit = packetBuffer.limit();
            long startOfLastPacketPosition = -1;
            long endOfLastPacketPosition = -1;
            long lastPcrTimeUs = TIME_UNSET;
            while (packetBuffer.bytesLeft() >= TS_PACKET_SIZE) {
                int startOfPacket =
                        TsUtil.findSyncByte(packetBuffer.getData(), packetBuffer.getPosition(), limit);
                int endOfPacket = startOfPacket + TS_PACKET_SIZE;
                // A sync byte too close to the limit for a whole packet ends the scan.
                if (endOfPacket > limit) {
                    break;
                }
                // TIME_UNSET means this packet carries no PCR for pcrPid, and it is passed over.
                long pcrValue = TsUtil.readPcrTimestamp(new BitSource(packetBuffer.getData(), limit), startOfPacket, pcrPid);
                if (pcrValue != TIME_UNSET) {
                    long pcrTimeUs = dataSource.adjustSampleTimestamp(pcrValue);
                    // First PCR past the target: with no earlier PCR the whole window is too late,
                    // otherwise the target lies after the last PCR packet, whose start is
                    // returned.
                    if (pcrTimeUs > targetTimestamp) {
                        if (lastPcrTimeUs == TIME_UNSET) {
                            return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(
                                    pcrTimeUs, inputPosition);
                        }
                        return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(
                                inputPosition + startOfLastPacketPosition);
                    } else if (pcrTimeUs + 100000L > targetTimestamp) {
                        return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(
                                inputPosition + startOfPacket);
                    }
                    lastPcrTimeUs = pcrTimeUs;
                    startOfLastPacketPosition = startOfPacket;
                }
                packetBuffer.setPosition(endOfPacket);
                // Tracks the end of the last whole packet scanned, whether or not it had a PCR.
                endOfLastPacketPosition = endOfPacket;
            }
            // Every PCR found was below the target, so the last one is reported with the position
            // just after the last scanned packet; a window with no PCR yields
            // NO_TIMESTAMP_IN_RANGE_RESULT.
            if (lastPcrTimeUs != TIME_UNSET) {
                return BinarySearchSeeker.TimestampSearchResult.underestimatedResult(
                        lastPcrTimeUs, inputPosition + endOfLastPacketPosition);
            } else {
                return BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
            }
        }
    }
}
