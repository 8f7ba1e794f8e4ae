package unnamed;

import java.io.IOException;

/** Extracts AC-3 streams. */
public final class Id3Extractor implements Extractor2 {

    private static final int ID3_HEADER_LENGTH = 10;
    // "ID3" signature.
    private static final int ID3_TAG = 0x494433;
    private static final int AC3_SYNC_WORD = 0x0B77;

    static {
        // Factory for instances of this extractor.
        ExtractorsFactory factory = Id3Extractor::createExtractors;
    }

    public final AudioStreamReader
            id3Reader = new AudioStreamReader();
    public final ParsableByteArray id3Scratch = new ParsableByteArray(2786);

    public boolean outputStarted;

    public static Extractor2[] createExtractors() {
        return new Extractor2[] {new Id3Extractor()};
    }

    /**
     * Accepts input only if four AC-3 sync frames follow back to back after any ID3 tags. The
     * first must start within 8192 bytes of the end of those tags.
     */
    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skip all leading ID3 tags.
        ParsableByteArray scratch = new ParsableByteArray(ID3_HEADER_LENGTH);
        int firstFramePosition = 0;
        while (true) {
            input.peekFully(scratch.getData(), 0, ID3_HEADER_LENGTH);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != ID3_TAG) {
                break;
            }
            scratch.skipBytes(3);
            // The header peek already covered 10 bytes, so advancing by the frames length lands on
            // the next tag. With 100 bytes of frames, the next tag starts 110 bytes further on.
            int framesLength = scratch.readSynchSafeInt();
            int tagLength = ID3_HEADER_LENGTH + framesLength;
            firstFramePosition += tagLength;
            input.advancePeekPosition(framesLength);
        }

        input.resetPeekPosition();
        input.advancePeekPosition(firstFramePosition);

        // Try to find four or more consecutive AC3 samples.
        int headerPosition = firstFramePosition;
        int validSampleCount = 0;
        while (true) {
            input.peekFully(scratch.getData(), 0, 6);
            scratch.setPosition(0);
            int syncBytes = scratch.readUnsignedShort();
            if (syncBytes != AC3_SYNC_WORD) {
                // No sync word here; restart the search one byte further.
                validSampleCount = 0;
                input.resetPeekPosition();
                // Each miss resets the count and restarts one byte further on. The search gives up
                // after 8192 positions.
                if (++headerPosition - firstFramePosition >= 8192) {
                    return false;
                }
                input.advancePeekPosition(headerPosition);
            } else {
                validSampleCount++;
                if (validSampleCount >= 4) {
                    return true;
                }

                // Skip to the end of the frame.
                int frameSize = Ac3Util.getAc3SyncframeSize(scratch.getData());
                if (frameSize == -1) {
                    // This is not a valid AC3 stream.
                    return false;
                }
                // Six bytes of this frame were already peeked, so only the rest is skipped to
                // reach the next sync word.
                input.advancePeekPosition(frameSize - 6);
            }
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        id3Reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
        output.endTracks();
        // No seeking by position is offered; seek only resets the reader.
        output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    }

    @Override
    public void seek(long position, long timeUs) {
        outputStarted = false;
        id3Reader.reset();
    }

    @Override
    public void release() {
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        // Reads at most 2786 bytes per call, and the reader is given only what this call returned.
        int bytesRead = input.read(id3Scratch.getData(), 0, 2786);
        if (bytesRead == -1) {
            return -1;
        }

        // id3Scratch rolls over, so always set position to zero and update limit to whatever read
        // was able to pull out of the input.
        id3Scratch.setPosition(0);
        id3Scratch.setLimit(bytesRead);

        // The packet start is signalled once per stream and again after each seek, always with
        // timestamp 0.
        if (!outputStarted) {
            id3Reader.startPacket(0L, 4);
            outputStarted = true;
        }
        id3Reader.consume(id3Scratch);
        return 0;
    }
}
