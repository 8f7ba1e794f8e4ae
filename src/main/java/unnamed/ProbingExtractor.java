/*
 * Chooses a stream extractor by probing the first Ogg page, then forwards all reads to it.
 * sniffInternal checks the page header, peeks up to eight body bytes, and tries the MP3, ADTS and
 * AC-3 checks in that order, keeping the first that accepts. read sniffs on demand when nothing
 * has been picked yet, resets the peek so the picked extractor starts from the beginning, and
 * creates its single track once.
 */
package unnamed;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public class ProbingExtractor implements Extractor2 {

  public static Extractor2[] createExtractors() {
    return new Extractor2[] {new ProbingExtractor()};
  }

  public ExtractorOutput output;

  /**
   * Set by sniffInternal, so a successful sniff also selects the extractor that read will use.
   */
  public StreamExtractor extractor;

  public boolean outputInitialized;

  /**
   * Parser errors while probing count as no match, but an IOException still propagates.
   */
  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    try {
      return sniffInternal(input);
    } catch (ParserException2 e) {
      return false;
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    if (extractor != null) {
      extractor.seek(position, timeUs);
    }
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkStateNotNull(output);
    if (extractor == null) {
      if (!sniffInternal(input)) {
        throw new ParserException2("Failed to determine bitstream type");
      }
      input.resetPeekPosition();
    }
    // Track setup happens once per instance; outputInitialized keeps later reads from creating
    // another track.
    if (!outputInitialized) {
      TrackOutput trackOutput = output.track(0, 1);
      output.endTracks();
      extractor.init(output, trackOutput);
      outputInitialized = true;
    }
    return extractor.read(input, seekPosition);
  }

  @EnsuresNonNullIf(expression = "streamReader", result = true)
  public final boolean sniffInternal(ExtractorInput input) throws IOException {
    OggPageHeader pageHeader;
    pageHeader = new OggPageHeader();
    if (!pageHeader.populate(input, /* quiet= */ true) || (pageHeader.type & 0x02) != 0x02) {
      return false;
    }

    // A page body shorter than eight bytes limits the peek; for example, a 5-byte body gives a
    // 5-byte scratch.
    int length = Math.min(pageHeader.bodySize, 8);
    BitSource scratch = new BitSource(length);
    input.peekFully(scratch.getData(), 0, length);
    if (Mp3Extractor.verifyBitstreamType(rewind(scratch))) {
      extractor = new Mp3Extractor();
    } else if (AdtsExtractor.verifyBitstreamType(rewind(scratch))) {
      extractor = new AdtsExtractor();
    } else if (Ac3Extractor.verifyBitstreamType(rewind(scratch))) {
      extractor = new Ac3Extractor();
    } else {
      return false;
    }
    return true;
  }

  /**
   * Each check reads from the shared scratch, so it must be reset to position 0 before the next
   * check.
   */
  public static BitSource rewind(BitSource scratch) {
    scratch.setPosition(0);
    return scratch;
  }
}
