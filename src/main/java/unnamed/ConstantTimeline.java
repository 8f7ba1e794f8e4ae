/*
 * Subtitle with one fixed cue list: any frame yields the same segments, reported as a single
 * segment starting at 0, while indexOfFrame always returns -1.
 */
package unnamed;

import java.util.List;

public final class ConstantTimeline implements Subtitle {

  public final List<Cue> segments;

  public ConstantTimeline(List<Cue> segments) {
    this.segments = segments;
  }

  @Override
  public int getSegmentCount() {
    return 1;
  }

  @Override
  public int indexOfFrame(long frame) {
    return -1;
  }

  @Override
  public long getStartTime(int index) {
    return 0L;
  }

  @Override
  public List<Cue> getSegmentsAt(long frame) {
    return segments;
  }
}
