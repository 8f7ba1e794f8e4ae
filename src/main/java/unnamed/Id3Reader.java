/*
 * Extracts ID3 tags carried in transport-stream payloads into a single metadata track.
 * packetStarted opens a tag when the packet flags ask for one. consume buffers the first ten bytes
 * to check the "ID3" marker and learn the tag size, while passing the bytes through to the track.
 * packetFinished commits the sample only when exactly that many bytes have arrived. createTracks
 * must run before consume or packetFinished.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class Id3Reader implements StreamReader {

  /**
   * A ten-byte scratch buffer for the tag header, reused for every tag.
   */
  public final BitSource id3Header;

  public TrackOutput trackOutput;
  public boolean writingId3;
  public long tagStart;
  public int tagSize;
  public int bytesRead;

  public Id3Reader() {
    id3Header = new BitSource(10);
  }

  @Override
  public void seek() {
    writingId3 = false;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    trackOutput = extractorOutput.track(idGenerator.getTrackId(), 4);
    Format.Builder formatBuilder = new Format.Builder();
    formatBuilder.setId(idGenerator.getFormatId());
    formatBuilder.setSampleMimeType("application/id3");
    trackOutput.format(formatBuilder.build());
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    if ((flags & 4) == 0) {
      // Only packets flagged with bit 4 start an ID3 tag.
      return;
    }
    writingId3 = true;
    tagStart = pesTimeUs;
    tagSize = 0;
    bytesRead = 0;
  }

  @Override
  public void packetFinished() {
    Assertions.checkStateNotNull(trackOutput);
    // A short or invalid tag is not committed here, and a wrong byte count leaves writingId3 set.
    if (!writingId3 || tagSize == 0 || bytesRead != tagSize) {
      return;
    }

    trackOutput.sampleMetadata(tagStart, 1, tagSize, 0, null);
    writingId3 = false;
  }

  @Override
  public void consume(BitSource data) {
    Assertions.checkStateNotNull(trackOutput);
    if (!writingId3) {
      return;
    }

    int bytesAvailable = data.bytesLeft();
    if (bytesRead < 10) {
      // We're still reading the ID3 header.
      int headerBytesAvailable = Math.min(bytesAvailable, 10 - bytesRead);
      // The copy leaves data's position unchanged, so the header bytes are also written by
      // sampleData below and the sample holds the whole tag.
      System.arraycopy(data.getData(), data.getPosition(), id3Header.getData(), bytesRead, headerBytesAvailable);
      if (bytesRead + headerBytesAvailable == 10) {
        // We've finished reading the ID3 header. Extract the tag size and set up to read it.
        id3Header.setPosition(0);
        if ('I' != id3Header.readUnsignedByte()
            || 'D' != id3Header.readUnsignedByte()
            || '3' != id3Header.readUnsignedByte()) {
          Log2.d("Id3Reader", "Discarding invalid ID3 tag");
          writingId3 = false;
          return;
        }
        id3Header.skipBytes(3); // version, flags.
        // The size field uses 7 bits per byte: bytes 00 00 02 01 give 2*128+1 = 257, so with the
        // header tagSize is 267.
        tagSize = 10 + id3Header.readSynchSafeInt();
      }
    }

    // Write data to the output.
    int bytesToWrite = Math.min(bytesAvailable, tagSize - bytesRead);
    trackOutput.sampleData(data, bytesToWrite);
    bytesRead += bytesToWrite;
  }

}
