/*
 * Subtitle whose cue lists line up by index with a sorted list of event times in microseconds;
 * getCues returns the list whose event time is found by a floor search on timeUs.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Cues implements Subtitle {
    public final List<List<Cue>> cues;
    public final List<Long> times;

    public Cues(List<List<Cue>> cues, List<Long> cueTimesUs) {
        this.cues = cues;
        this.times = cueTimesUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = MediaUtil.binarySearchCeil(times, timeUs, false, false);
        // A search result equal to the list size means no event time is left, and this is reported
        // as -1.
        return (index < times.size()) ? index : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        int index = MediaUtil.binarySearchFloor(times, timeUs, true, false);
        // A floor result of -1 yields an empty list instead of an index into cues.
        return index == -1 ? Collections.<Cue>emptyList() : cues.get(index);
    }

    @Override
    public int getEventTimeCount() {
        return times.size();
    }

    @Override
    public long getEventTime(int i) {
        Assertions.checkArgument(i >= 0);
        Assertions.checkArgument(i < times.size());
        return times.get(i);
    }
}
