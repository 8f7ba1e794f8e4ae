/*
 * Subtitle with a single event at time 0: the same cue list applies from time 0 onward, and
 * nothing is shown before it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SingleCueTimeline implements Subtitle {
    public final List<Cue> cues;

    public SingleCueTimeline(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.<Cue>emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before time 0 the next event is index 0; from time 0 on no event follows, reported as
        // -1.
        return timeUs < 0 ? 0 : -1;
    }

}
