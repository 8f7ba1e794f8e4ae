/*
 * Presents a delegate Subtitle shifted later by offsetUs: event times gain the offset, and query
 * times lose it before reaching the delegate. With an offset of 1,000,000, a delegate event at
 * 500,000 reports as 1,500,000, and getCues(1,600,000) asks the delegate for 600,000.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class OffsetSubtitleBuffer extends OutputBuffer implements Subtitle {
    public long offsetUs;

    @Nullable
    public Subtitle delegate;

    @Override
    public void clear() {
        // After clear, the accessors fail their non-null assertion until setSource runs again.
        super.clear();
        this.delegate = null;
    }

    @Override
    public int getEventTimeCount() {
        return ((Subtitle) Assertions.requireNonNull(delegate)).getEventTimeCount();
    }

    @Override
    public long getEventTime(int index) {
        return ((Subtitle) Assertions.requireNonNull(delegate)).getEventTime(index) + offsetUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return ((Subtitle) Assertions.requireNonNull(delegate)).getNextEventTimeIndex(timeUs - offsetUs);
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return ((Subtitle) Assertions.requireNonNull(delegate)).getCues(timeUs - offsetUs);
    }

    public void setSource(long timeUs, Subtitle delegate, long offsetUs) {
        this.timeUs = timeUs;
        this.delegate = delegate;
        // Long.MAX_VALUE means no explicit offset, so the buffer's own timeUs is used.
        this.offsetUs = offsetUs != Long.MAX_VALUE ? offsetUs : timeUs;
    }
}
