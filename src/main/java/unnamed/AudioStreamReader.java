/*
 * Splits an AC-3 elementary stream into frames and hands each frame to a TrackOutput as one
 * sample. consume runs a three-state machine: it scans for the two-byte sync word 0x0B 0x77,
 * collects a 128-byte header, then copies the rest of the frame, and after each frame it returns
 * to the scan. createTracks must run before consume. packetStarted supplies the timestamp, which
 * each later frame advances by one frame duration. headerBits and headerBytes wrap the same array,
 * so bytes copied through one are parsed through the other.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class AudioStreamReader implements StreamReader {

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_FRAME = 2;
    private static final int HEADER_SIZE = 128;

    @Nullable public final String language;

    public String trackId;
    public TrackOutput output;
    /**
     * Holds one of the three STATE_ values; reset() returns it to STATE_FINDING_SYNC.
     */
    public int state;

    // Used to find the header.
    public boolean foundSync;

    // Used when reading the header and the sample.
    public final BitBuffer headerBits;
    public final BitSource headerBytes;
    /**
     * Bytes of the current frame taken so far, header included; the sync word counts as the first
     * 2.
     */
    public int bytesRead;

    // Parsed from the header.
    public Format format;
    public long frameDurationUs; // In microseconds.

    /**
     * Length of the whole frame, including the 128 header bytes, because bytesRead is not reset
     * after the header.
     */
    public int frameSize;

    /**
     * Timestamp for the next frame: set by packetStarted and advanced by frameDurationUs for each
     * finished frame.
     */
    public long timeUs;

    public AudioStreamReader() {
        this(null);
    }

    public AudioStreamReader(@Nullable String language) {
        headerBits = new BitBuffer(new byte[HEADER_SIZE]);
        headerBytes = new BitSource(headerBits.data);
        state = STATE_FINDING_SYNC;
        this.language = language;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        // generateNewId must come first; the format id and track id read next belong to that new
        // id.
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        // Track type 1 is audio.
        output = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void reset() {
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        foundSync = false;
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        timeUs = pesTimeUs;
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @Override
    public void consume(BitSource data) {
        Assertions.checkStateNotNull(output); // Asserts that createTracks(ExtractorOutput, TrackIdGenerator) has been called.
        // Each state consumes some bytes and may switch state, so one call can run through several
        // frames.
        while (data.bytesLeft() > 0) {
            check: switch (state) {
                case STATE_FINDING_SYNC:
                    if (findSyncWord(data)) {
                        state = STATE_READING_HEADER;
                        // Put the sync word back at the start of the header.
                        headerBytes.getData()[0] = 0x0B;
                        headerBytes.getData()[1] = 0x77;
                        // bytesRead starts at 2 because the two sync bytes, already consumed from
                        // the input, fill the first header slots.
                        bytesRead = 2;
                    }
                    break;
                    // End of Case: STATE_FINDING_SYNC.
                case STATE_READING_HEADER:
                    if (readInto(data, headerBytes.getData(), HEADER_SIZE)) {
                        parseHeader();
                        headerBytes.setPosition(0);
                        // The header is also frame data: it is sent out first, and the frame state
                        // then appends the remaining frameSize - 128 bytes.
                        output.sampleData(headerBytes, HEADER_SIZE);
                        state = STATE_READING_FRAME;
                    }
                    break;
                    // End of Case: STATE_READING_HEADER.
                case STATE_READING_FRAME:
                    int remaining = data.bytesLeft();
                    // Example: with frameSize 768, bytesRead 128 and 1000 bytes left, 640 are
                    // copied, the frame completes, and 360 bytes stay for the next sync search.
                    int toRead = Math.min(remaining, frameSize - bytesRead);
                    output.sampleData(data, toRead);
                    bytesRead += toRead;
                    if (bytesRead == frameSize) {
                        output.sampleMetadata(timeUs, 1, frameSize, 0, null);
                        timeUs += frameDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
                    // End of Case: STATE_READING_FRAME
                default:
                    break check;
            } // End of when<State>
        } // Outer loop

    }

    @RequiresNonNull("output")
    public final void parseHeader() {
        headerBits.seekToBit(0);
        Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(headerBits);
        // A new Format is built and announced only for the first header or when channel count,
        // sample rate or MIME type changes, so output.format is not repeated for identical frames.
        if (format == null
            || frameInfo.channelCount != format.channelCount
            || frameInfo.sampleRate != format.sampleRate
            || !MediaUtil.areEqual(frameInfo.mimeType, format.sampleMimeType)) {
            Format.Builder formatBuilder = new Format.Builder();
            formatBuilder.setId(trackId);
            formatBuilder.setSampleMimeType(frameInfo.mimeType);
            formatBuilder.setChannelCount(frameInfo.channelCount);
            formatBuilder.setSampleRate(frameInfo.sampleRate);
            formatBuilder.setLanguage(language);
            format = formatBuilder.build();
            output.format(format);
        }

        frameSize = frameInfo.frameSize;
        // The long literal keeps the product from overflowing int; for example, 1536 samples at
        // 48000 Hz give 32000 us.
        frameDurationUs = frameInfo.sampleCount * 1000000L / format.sampleRate;
    }

    /**
     * Invoked during {@link #consume(BitSource)}.
     *
     * @return check the current read bytes meets the header size.
     */
    public final boolean readInto(BitSource data, byte[] buffer, int bufferSize) {
        // Example: with bytesRead 2 and 50 bytes available for a 128-byte header, 50 bytes are
        // copied at offset 2, bytesRead becomes 52, and false is returned.
        int bytesToRead = Math.min(data.bytesLeft(), bufferSize - bytesRead);
        data.readBytes(buffer, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == bufferSize;
    }

    /**
     * Invoked during {@link #consume(BitSource)}.
     *
     * @return check we found the AC3 sync word.
     */
    public final boolean findSyncWord(BitSource data) {
        // foundSync is true when the last scanned byte was 0x0B; it persists across consume calls,
        // so a sync word split between two inputs is still found.
        while (data.bytesLeft() > 0) {
            if (!foundSync) {
                // Example: for input 0B 0B 77, the first 0B sets the flag, the second keeps it set
                // because it is also 0x0B, and 77 completes the match.
                foundSync = data.readUnsignedByte() == 0x0B;
            } else {
                int nextByte = data.readUnsignedByte();
                if (nextByte == 0x77) {
                    foundSync = false;
                    return true;
                }
                foundSync = nextByte == 0x0B;
            }
        }
        // All input was consumed without a full sync word; foundSync carries a trailing 0x0B into
        // the next call.
        return false;
    }
}
