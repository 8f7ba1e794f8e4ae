/*
 * Parses an FLV byte stream as a state machine driven by read: the file header, then repeated tag
 * headers, each followed by tag data and a four-byte footer that is skipped. Audio and video tags
 * go to per-track readers created from the header flags. A script tag may supply a duration and
 * key-frame index that become the seek map; otherwise an unseekable map is sent before the first
 * media tag. init must run before read, which returns 0 after each tag handled by a reader and -1
 * when the input ends at a header boundary.
 */
package unnamed;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Extracts FLV stream.
 */
public final class FlvExtractor implements Extractor2 {

    /**
     * read dispatches on these values, and each handler sets the next one, cycling skip, tag
     * header, tag data, skip.
     */
    private static final int STATE_READING_FLV_HEADER = 1;
    private static final int STATE_SKIPPING_TO_TAG_HEADER = 2;
    private static final int STATE_READING_TAG_HEADER = 3;
    private static final int STATE_READING_TAG_DATA = 4;

    /**
     * Fixed sizes in bytes of the file header, of each tag header, and of the tag-size footer that
     * follows every tag.
     */
    private static final int FLV_HEADER_LENGTH = 9;
    private static final int FLV_TAG_HEADER_LENGTH = 11;
    private static final int FLV_TAG_FOOTER_LENGTH = 4;

    /**
     * Bits of the header flags byte that announce audio and video tracks.
     */
    private static final int AUDIO_FLAG = 4;
    private static final int VIDEO_FLAG = 1;

    /**
     * Values of the first byte of each tag header.
     */
    private static final int TAG_TYPE_AUDIO = 8;
    private static final int TAG_TYPE_VIDEO = 9;
    private static final int TAG_TYPE_SCRIPT_DATA = 18;

    /**
     * Sentinel that durations and timestamps are compared against to mean no value.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    // "FLV" signature.
    private static final int FLV_TAG = 0x464C56;

    static {
        // Factory for instances of this extractor.
        ExtractorsFactory factory = FlvExtractor::createExtractors;
    }

    /**
     * sniffScratch holds at most four peeked bytes; the next two buffers are sized to exactly one
     * file header and one tag header.
     */
    public final ParsableByteArray sniffScratch;
    public final ParsableByteArray flvHeaderScratch;
    public final ParsableByteArray tagHeaderScratch;
    /**
     * Reused across tags and grown only when a tag is larger than its capacity.
     */
    public final ParsableByteArray tagDataBuffer;
    public final ScriptTagReader scriptTagReader;

    public ExtractorOutput extractorOutput;
    public int state;
    /**
     * Bytes to skip before the next tag header: the rest of the file header plus the first footer,
     * or the four-byte footer after a tag.
     */
    public int bytesToSkip;
    public int tagType;
    public int tagDataSize;
    /**
     * Timestamp of the tag whose header was read last, already multiplied by 1000.
     */
    public long tagTimestampUs;

    /**
     * Set once any seek map has been output, so at most one is ever sent.
     */
    public boolean outputSent;
    /**
     * Set by the first sample a reader outputs; it fixes mediaTagTimestampOffsetUs and switches
     * getCurrentTimestampUs to offset mode.
     */
    public boolean outputFirstSample;
    public long mediaTagTimestampOffsetUs;

    /**
     * Created only when the header flags announce the track; tags of a type whose reader is null
     * are skipped.
     */
    public AudioTagReader audioReader;
    public VideoTagReader videoReader;

    /**
     * Starts in the header state; extractorOutput stays null until init.
     */
    public FlvExtractor() {
        sniffScratch = new ParsableByteArray(4);
        flvHeaderScratch = new ParsableByteArray(FLV_HEADER_LENGTH);
        tagHeaderScratch = new ParsableByteArray(FLV_TAG_HEADER_LENGTH);
        tagDataBuffer = new ParsableByteArray();
        scriptTagReader = new ScriptTagReader();
        state = STATE_READING_FLV_HEADER;
    }

    public static Extractor2[] createExtractors() {
        return new Extractor2[] {new FlvExtractor()};
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Checks the three-byte signature, then two more bytes against the mask 0xFA, then reads a
        // four-byte data offset.
        input.peekFully(sniffScratch.getData(), 0, 3);
        sniffScratch.setPosition(0);
        if (sniffScratch.readUnsignedInt24() != FLV_TAG) {
            return false;
        }
        input.peekFully(sniffScratch.getData(), 0, 2);
        sniffScratch.setPosition(0);
        if ((sniffScratch.readUnsignedShort() & 0xFA) != 0) {
            return false;
        }
        input.peekFully(sniffScratch.getData(), 0, 4);
        sniffScratch.setPosition(0);
        int dataOffset = sniffScratch.readInt();
        // Resets before advancing so dataOffset counts from where peeking began; the four bytes at
        // that offset must all be zero.
        input.resetPeekPosition();
        input.advancePeekPosition(dataOffset);
        input.peekFully(sniffScratch.getData(), 0, 4);
        sniffScratch.setPosition(0);
        return sniffScratch.readInt() == 0;
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Seeking to byte 0 restarts from the file header and drops the first-sample offset; any
        // other position resumes at a tag header, so it must point at one.
        if (position == 0) {
            state = STATE_READING_FLV_HEADER;
            outputFirstSample = false;
        } else {
            state = STATE_READING_TAG_HEADER;
        }
        // Clears any skip pending from before the seek.
        bytesToSkip = 0;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        // Requires init to have set extractorOutput.
        Assertions.checkNotNull(extractorOutput);
        // Loops until end of stream or a tag handled by a reader; headers, skips and skipped tags
        // move to the next state without returning.
        while (true) {
            switch (state) {
                case STATE_READING_FLV_HEADER:
                    if (!readFlvHeader(input)) {
                        return -1;
                    }
                    break;
                case STATE_SKIPPING_TO_TAG_HEADER:
                    skipTag(input);
                    break;
                case STATE_READING_TAG_HEADER:
                    if (!readTagHeader(input)) {
                        return -1;
                    }
                    break;
                case STATE_READING_TAG_DATA:
                    if (readTagData(input)) {
                        return 0;
                    }
                    break;
                default:
                    // Never happens.
                    throw new IllegalStateException();
            }
        }
    }

    @RequiresNonNull("extractorOutput")
    public final boolean readFlvHeader(ExtractorInput input) throws IOException {
        if (!input.readFullyOrEnd(flvHeaderScratch.getData(), 0, FLV_HEADER_LENGTH, true)) {
            // We've reached the end of the stream.
            return false;
        }
        flvHeaderScratch.setPosition(0);
        flvHeaderScratch.skipBytes(4); // Skip signature and version.
        int flags = flvHeaderScratch.readUnsignedByte();
        boolean hasAudio = (flags & AUDIO_FLAG) != 0;
        boolean hasVideo = (flags & VIDEO_FLAG) != 0;

        // Readers are created only when absent, so reading the header again after a seek to 0
        // keeps the existing tracks.
        if (hasAudio && audioReader == null) {
            audioReader = new AudioTagReader(extractorOutput.track(TAG_TYPE_AUDIO, 1));
        }
        if (hasVideo && videoReader == null) {
            videoReader = new VideoTagReader(extractorOutput.track(TAG_TYPE_VIDEO, 2));
        }

        // Called after every header read, even when neither flag is set.
        extractorOutput.endTracks();

        // Skip the rest of the header.
        bytesToSkip = flvHeaderScratch.readInt() - FLV_HEADER_LENGTH
                + FLV_TAG_FOOTER_LENGTH;

        // E.g. a header offset of 9 gives 9 - 9 + 4 = 4, so only the first tag-size footer is
        // skipped before the first tag header.
        state = STATE_SKIPPING_TO_TAG_HEADER;
        return true;
    }

    public final void skipTag(ExtractorInput input) throws IOException {
        // The whole pending amount is skipped at once, then a tag header is expected.
        input.skipFully(bytesToSkip);
        bytesToSkip = 0;
        state = STATE_READING_TAG_HEADER;
    }

    public final boolean readTagHeader(ExtractorInput input) throws IOException {
        // End of stream at a tag boundary returns false, which read turns into -1.
        if (!input.readFullyOrEnd(tagHeaderScratch.getData(), 0, FLV_TAG_HEADER_LENGTH,
                true)) {
            return false;
        }
        tagHeaderScratch.setPosition(0);
        // Layout read here: one type byte, a 24-bit data size, a 24-bit timestamp, one extension
        // byte placed above it as bits 24 to 31, then three skipped bytes; e.g. lower bits 256
        // with extension 0 give 256, times 1000 = 256000.
        tagType = tagHeaderScratch.readUnsignedByte();
        tagDataSize = tagHeaderScratch.readUnsignedInt24();
        tagTimestampUs = tagHeaderScratch.readUnsignedInt24();
        tagTimestampUs = ((long) (tagHeaderScratch.readUnsignedByte() << 24)) | tagTimestampUs;
        tagTimestampUs *= 1000;
        tagHeaderScratch.skipBytes(3); // stream id
        state = STATE_READING_TAG_DATA;
        return true;
    }

    @RequiresNonNull("extractorOutput")
    public final boolean readTagData(ExtractorInput input) throws IOException {
        boolean wasSampleOutput = false;
        boolean wasConsumed;
        // Offset-adjusted time of the tag whose header was just read, passed to whichever reader
        // consumes it.
        long tagTimestampUs = getCurrentTimestampUs();
        if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
            // Runs before the first media tag so that, when no script tag has sent a map, an
            // unseekable one is output.
            maybeOutputSeekMap();
            wasSampleOutput = audioReader.consume(readTagDataBuffer(input), tagTimestampUs);
            wasConsumed = true;
        } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
            maybeOutputSeekMap();
            wasSampleOutput = videoReader.consume(readTagDataBuffer(input), tagTimestampUs);
            wasConsumed = true;
        } else if (tagType == TAG_TYPE_SCRIPT_DATA && !outputSent) {
            // Outputs an index seek map once the script tag gives a duration.
            wasSampleOutput = scriptTagReader.consume(readTagDataBuffer(input), tagTimestampUs);
            // With no duration, no map is sent here; a later script tag may still send one, or the
            // next media tag sends an unseekable map.
            long durationUs = scriptTagReader.getDurationUs();
            if (durationUs != TIME_UNSET) {
                extractorOutput.seekMap(
                        new IndexSeekMap(scriptTagReader.getKeyFramePositions(),
                                scriptTagReader.getKeyFrameTimesUs(), durationUs));
                outputSent = true;
            }
            wasConsumed = true;
        } else {
            // Skip the data for this tag.
            input.skipFully(tagDataSize);
            // Skipped tags return false, so read keeps looping instead of returning 0.
            wasConsumed = false;
        }

        // E.g. with no duration and a first sample at tag time 5000000, the offset becomes
        // -5000000, so that tag maps to 0 and later tags shift by the same amount.
        if (!outputFirstSample && wasSampleOutput) {
            outputFirstSample = true;
            // If duration info is not available in the metadata script tag, assume that the first
            // frame timestamp is zero.
            mediaTagTimestampOffsetUs =
                    scriptTagReader.getDurationUs() == TIME_UNSET ? -this.tagTimestampUs : 0;
        }

        // Every tag, consumed or skipped, is followed by skipping its four-byte footer.
        bytesToSkip = 4; // FLV tag size.
        state = STATE_SKIPPING_TO_TAG_HEADER;
        return wasConsumed;
    }

    /**
     * Returns a {@link ParsableByteArray} containing the data of the tag that has just been read.
     */
    public final ParsableByteArray readTagDataBuffer(ExtractorInput input) throws IOException {
        // Grows to at least double the current capacity, e.g. capacity 100 and a tag of 150 bytes
        // give 200; otherwise the buffer is rewound and reused.
        if (tagDataSize > tagDataBuffer.capacity()) {
            tagDataBuffer.reset(
                    new byte[Math.max(tagDataBuffer.capacity() * 2, tagDataSize)], 0);
        } else {
            tagDataBuffer.setPosition(0);
        }
        // The limit confines readers to this tag's bytes even when the buffer is larger.
        tagDataBuffer.setLimit(tagDataSize);
        input.readFully(tagDataBuffer.getData(), 0, tagDataSize);
        return tagDataBuffer;
    }

    @RequiresNonNull("extractorOutput")
    public final void maybeOutputSeekMap() {
        if (!outputSent) {
            extractorOutput.seekMap(new SeekMap.Unseekable(TIME_UNSET));
            outputSent = true;
        }
    }

    /**
     * Before the first sample: 0 when no duration is known, otherwise the raw tag time; afterwards
     * the raw time plus the fixed offset.
     */
    public final long getCurrentTimestampUs() {
        return outputFirstSample
                ? (tagTimestampUs + mediaTagTimestampOffsetUs)
                : (scriptTagReader.getDurationUs() == TIME_UNSET ? 0 : tagTimestampUs);
    }
}
