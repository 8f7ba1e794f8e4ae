package unnamed;

/** Sample stream with no data. */
public final class EmptySampleStream implements SampleStream {

  @Override
  public boolean isReady() {
    // Always ready, so a reader calls readData right away and gets end of stream.
    return true;
  }

  @Override
  public void maybeThrowError() {
    // Do nothing.
  }

  @Override
  public int readData(
      FormatHolder formatHolder, BaseRequest2 buffer, boolean requireFormat) {
    // Flag the buffer as end of stream and report it as read.
    buffer.setFlags(4);
    return -4;
  }

  @Override
  public int skipData(long positionUs) {
    // Nothing to skip, so zero samples are reported for any position.
    return 0;
  }
}
