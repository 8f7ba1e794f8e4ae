package unnamed;

import java.io.EOFException;
import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Extracts data from the ADTS container format.
 */
public final class ProbeExtractor implements Extractor2 {

  static {
    // Reading the factory instance makes its class initialize whenever this class is loaded.
    AdtsExtractorFactory factory = AdtsExtractorFactory.INSTANCE;
  }

  /**
   * Flags controlling the behavior of the extractor.
   */
  public final int flags;
  public final AdtsPacketReader reader;
  public final BitSource packetBuffer;
  public final BitSource scratch;
  public final BitBuffer scratchBits;

  public ExtractorOutput extractorOutput;
  public long startTimeUs;
  public boolean startedPacket;

  public long firstFramePosition;
  public boolean hasOutputSeekMap;
  public boolean hasCalculatedAverageFrameSize;
  public int averageFrameSize;

  /**
   * Creates a new extractor for ADTS bitstreams.
   */
  public ProbeExtractor() {
    this(0);
  }

  public static Extractor2[] createExtractors() {
    return new Extractor2[] {new ProbeExtractor()};
  }

  /**
   * Creates a new extractor for ADTS bitstreams.
   *
   * @param flags Flags that control the extractor's behavior.
   **/
  public ProbeExtractor(int flags) {
    this.flags = flags;
    reader = new AdtsPacketReader(true);
    packetBuffer = new BitSource(2048);
    // -1 means not computed yet. skipId3Tag records firstFramePosition only while it still holds
    // -1.
    averageFrameSize = -1;
    firstFramePosition = -1;
    // 10 bytes is the largest peek done here, the tag header. scratchBits wraps the same array, so
    // bit reads see whatever was just peeked.
    scratch = new BitSource(10);
    scratchBits = new BitBuffer(scratch.data());
  }

  @Override
  public boolean probe(ExtractorInput input) throws IOException {
    int startPosition = skipId3Tag(input);
    int headerPosition = startPosition;
    int validFramesCount = 0;
    int headerBytesSinceLastSync = 0;
    // Accepts at least 4 consecutive sync words spanning more than 188 bytes. Any miss resets the
    // count and retries one byte later, giving up 8192 bytes past the tags.
    while (true) {
      input.peekFully(scratch.data(), 0, 2);
      scratch.setPosition(0);
      if (AdtsPacketReader.isAdtsSyncWord(scratch.readUnsignedShort())) {
        validFramesCount++;
        if (validFramesCount >= 4 && headerBytesSinceLastSync > 188) {
          return true;
        }

        input.peekFully(scratch.data(), 0, 4);
        // The 2 sync bytes are already consumed, so scratch holds header bytes 2..5, and the
        // 13-bit frame length starts at bit 14 of them.
        scratchBits.seekToBit(14);
        int frameSize = scratchBits.readBits(13);
        // A length of 6 or less cannot even cover the header bytes already read.
        if (frameSize <= 6) {
          return false;
        }
        // 6 header bytes are already peeked, so frameSize 200 skips 194 more to land on the next
        // sync word.
        int bytesToSkip = frameSize - 6;
        input.advancePeekPosition(bytesToSkip);
        headerBytesSinceLastSync += frameSize;
      } else {
        validFramesCount = 0;
        headerBytesSinceLastSync = 0;

        // After a reset the peek position is back at the input start, so advancing by the absolute
        // headerPosition lands one byte later than before.
        input.resetPeekPosition();
        headerPosition++;
        if (headerPosition - startPosition >= 8192) {
          return false;
        }
        input.advancePeekPosition(headerPosition);
      }
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    extractorOutput = output;
    reader.createTracks(output, new PayloadReader.TrackIdGenerator(0, 1));
    output.endTracks();
  }

  @Override
  public void seek(long position, long timeUs) {
    startedPacket = false;
    reader.seek();
    startTimeUs = timeUs;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException {
    Assertions.checkNotNull(extractorOutput);
    long inputLength = input.getLength();
    // Bit 0 of the flags enables constant bitrate seeking.
    boolean canUseConstantBitrateSeeking = (flags & 1) != 0
          && inputLength != -1;
    // A known length is required. inputLength -1 disables constant bitrate seeking.
    if (canUseConstantBitrateSeeking) {
      // Scans only once. Later calls return immediately.
      calculateDuration(input);
    }

    int bytesRead = input.read(packetBuffer.data(), 0, 2048);
    boolean readEndOfStream = bytesRead == -1;
    // Called before the end-of-stream return so a seek map is still output when the stream ends
    // before the sample duration is known.
    maybeOutputSeekMap(inputLength, canUseConstantBitrateSeeking, readEndOfStream);
    if (readEndOfStream) {
      return -1;
    }
    packetBuffer.setPosition(0);
    packetBuffer.setLimit(bytesRead);

    // seek() clears startedPacket, so the first read after a seek restarts timing at startTimeUs.
    if (!startedPacket) {
      reader.packetStarted(startTimeUs, 4);
      startedPacket = true;
    }

    reader.consume(packetBuffer);
    return 0;
  }

  @Override
  public void release() {
    // Do nothing.
  }

  /**
   * Skips the id3 tag in the stream if it exists.
   *
   * @param input The {@link ExtractorInput} from which to read data.
   * @return The number of bytes skipped.
   */
  public final int skipId3Tag(ExtractorInput input) throws IOException {
    int startPosition = 0;
    while (true) {
      input.peekFully(scratch.data(), 0, 10);
      scratch.setPosition(0);
      // Tags may sit back to back. The loop stops at the first 10-byte window not starting with
      // the tag marker.
      if (scratch.readUnsignedInt24() != 4801587) {
        break;
      }
      // Skips to the size field at byte 6. The size excludes the 10-byte header, so size 1000
      // gives a 1010-byte tag.
      scratch.skipBytes(3);
      int headerSize = scratch.readSynchSafeInt();
      int totalTagSize = 10 + headerSize;
      startPosition += totalTagSize;
      // The 10 header bytes are already peeked, so only the body is advanced.
      input.advancePeekPosition(headerSize);
    }
    input.resetPeekPosition();
    input.advancePeekPosition(startPosition);
    // Only the first call sets firstFramePosition. Later scans leave it unchanged.
    if (firstFramePosition == -1) {
      firstFramePosition = startPosition;
    }
    return startPosition;
  }

  /**
   * Calculates the average frame size of up to the first 1000 frames.
   *
   * @param input The {@link ExtractorInput} from which to read data.
   */
  public final void calculateDuration(ExtractorInput input) throws IOException {
    if (hasCalculatedAverageFrameSize) {
      return;
    }

    averageFrameSize = -1;
    input.resetPeekPosition();
    // Leading tags only lie ahead when reading from the stream start.
    if (input.getPosition() == 0) {
      skipId3Tag(input);
    }
    int numValidFrames = 0;
    long totalValidSamplesBytes = 0;
    try {
      while (input.peekFully(scratch.data(), 0, 2, true)) {
        scratch.setPosition(0);

        int syncBytes = scratch.readUnsignedShort();
        if (!AdtsPacketReader.isAdtsSyncWord(syncBytes)) {
          // The stream is not made of ADTS frames only, so no average frame size is used.
          numValidFrames = 0;
          break;
        }

        if (!input.peekFully(scratch.data(), 0, 4, true)) {
          // The stream ended after the sync word.
          break;
        }

        scratchBits.seekToBit(14);
        int frameSize = scratchBits.readBits(13);
        if (frameSize <= 6) {
          // Set before throwing so that later reads do not repeat the scan.
          hasCalculatedAverageFrameSize = true;
          throw new ParserException2("Malformed ADTS stream");
        }
        totalValidSamplesBytes += frameSize;

        // The scan stops at 1000 frames. The last counted frame is not skipped.
        if (++numValidFrames == 1000) {
          break;
        }

        // Skip the rest of the frame.
        int bytesToSkip = frameSize - 6;
        if (!input.advancePeekPosition(bytesToSkip, true)) {
          // The stream ended mid-frame.
          break;
        }
      }
    } catch (EOFException e) {
      // We've reached the end of the input.
    }
    input.resetPeekPosition();

    if (numValidFrames > 0) {
      // Mean frame size of the valid frames.
      averageFrameSize = (int) (totalValidSamplesBytes / numValidFrames);
    } else {
      averageFrameSize = -1;
    }
    hasCalculatedAverageFrameSize = true;
  }

  /**
   * Possibly outputs the {@link SeekMap}.
   *
   * @param inputLength The length of the stream in bytes, or -1 if the length of the stream is
   *     unknown.
   * @param canUseConstantBitrateSeeking True if constant bitrate seeking may be used, false
   *     otherwise.
   * @param readEndOfStream True if the last read reached the end of the input, false otherwise.
   */
  @RequiresNonNull("extractorOutput")
  public final void maybeOutputSeekMap(
      long inputLength, boolean canUseConstantBitrateSeeking, boolean readEndOfStream) {
    if (hasOutputSeekMap) {
      return;
    }
    boolean useConstantBitrateSeeking =
        canUseConstantBitrateSeeking && averageFrameSize > 0;
    if (useConstantBitrateSeeking
        && reader.getSampleDurationUs() == -9223372036854775807L
        && !readEndOfStream) {
      // The sample duration is not known yet, so the seek map is output later.
      return;
    }

    // Without a known sample duration the stream falls back to unseekable.
    if (useConstantBitrateSeeking && reader.getSampleDurationUs() != -9223372036854775807L) {
      extractorOutput.seekMap(createSeekMap(inputLength));
    } else {
      extractorOutput.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    }
    // After this the seek map is never output again.
    hasOutputSeekMap = true;
  }

  /**
   * Creates the {@link SeekMap} for constant bitrate seeking.
   *
   * @param inputLength The length of the stream in bytes, or -1 if the length of the stream is
   *     unknown.
   */
  public final SeekMap createSeekMap(long inputLength) {
    int bitrate = getBitrate(averageFrameSize, reader.getSampleDurationUs());
    // Seek positions are offset by firstFramePosition so they skip leading tags.
    return new ConstantBitrateSeekMap(inputLength, firstFramePosition, bitrate, averageFrameSize);
  }

  /**
   * Returns the bitrate in bits per second for a frame of the given size and duration.
   */
  public static int getBitrate(int frameSize, long durationUs) {
    // The long constant keeps the product in 64 bits. 400 bytes over 20000 us gives 3,200,000,000
    // / 20000 = 160000 bits per second.
    return (int) (frameSize * 8 * 1000000L / durationUs);
  }
}
