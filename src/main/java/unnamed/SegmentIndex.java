/*
 * Seek table pairing times in microseconds with byte positions in timesUs and positions, kept in
 * the same order so one index addresses both. It answers position-to-time and time-to-seek-point
 * lookups through MediaUtil.a.
 */
package unnamed;

public final class SegmentIndex implements Seeker {
    public final long durationUs;
    public final LongArray positions = new LongArray();
    public long startTimeUs;
    public final LongArray timesUs = new LongArray();

    public SegmentIndex(long startTimeUs, long firstPosition, long durationUs) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // The first pair uses time 0, not startTimeUs.
        this.timesUs.a(0);
        this.positions.a(firstPosition);
    }

    public void addEntry(long timeUs, long position) {
        if (!isNearLastEntry(timeUs)) {
            this.timesUs.a(timeUs);
            this.positions.a(position);
        }
    }

    @Override
    public long b() {
        return this.durationUs;
    }

    @Override
    public SeekMap.SeekPoints b(long timeUs) {
        LongArray times = this.timesUs;
        int a = MediaUtil.a(times, timeUs, true, true);
        SeekPoint seekPoint = new SeekPoint(times.a(a), this.positions.a(a));
        // Returns one seek point when the time matches exactly or the found entry is the last one;
        // otherwise the next entry is added as a second point.
        if (seekPoint.a == timeUs || a == this.timesUs.a() - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        int i = a + 1;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(this.timesUs.a(i), this.positions.a(i)));
    }

    @Override
    public long d() {
        return this.startTimeUs;
    }

    @Override
    public long a(long position) {
        return this.timesUs.a(MediaUtil.a(this.positions, position, true, true));
    }

    @Override
    public boolean c() {
        return true;
    }

    public boolean isNearLastEntry(long timeUs) {
        LongArray times = this.timesUs;
        // Entries less than 100000 µs after the last stored time are dropped. With 2,000,000
        // stored, 2,050,000 is skipped and 2,100,000 is kept; earlier times are skipped too.
        return timeUs - times.a(times.a() - 1) < 100000;
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }
}
