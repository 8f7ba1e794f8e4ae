package unnamed;

public final class TimestampAdjuster {
    private static final long MAX_PTS_PLUS_ONE = 8589934592L;
    public long firstSampleTimestamp;
    /**
     * This sentinel means no sample has been adjusted yet. Both reset and the constructor leave it
     * in this state.
     */
    public volatile long lastSampleTimestamp = -9223372036854775807L;
    public long timestampOffset;

    public TimestampAdjuster(long j) {
        setFirstSampleTimestampUs(j);
    }

    public static long usToPts(long j) {
        // Converts microseconds to the 90 kHz clock, for example 1000000 us becomes 90000.
        return (90000 * j) / 1000000;
    }

    public long getFirstSampleTimestamp() {
        return this.firstSampleTimestamp;
    }

    public long getLastAdjustedTimestamp() {
        long j = this.lastSampleTimestamp;
        if (j != -9223372036854775807L) {
            j = this.timestampOffset + j;
        } else {
            long j2 = this.firstSampleTimestamp;
            if (j2 != Long.MAX_VALUE) {
                return j2;
            }
        }
        return j;
    }

    public synchronized void setFirstSampleTimestampUs(long j) {
        // The first timestamp can be changed only before any sample is adjusted, or after reset.
        Assertions.checkState(this.lastSampleTimestamp == -9223372036854775807L);
        this.firstSampleTimestamp = j;
    }

    public void reset() {
        this.lastSampleTimestamp = -9223372036854775807L;
    }

    public static long ptsToUs(long j) {
        return (1000000 * j) / 90000;
    }

    public long adjustTsTimestamp(long j) {
        if (j == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            this.lastSampleTimestamp = j;
        } else {
            long j2 = this.firstSampleTimestamp;
            if (j2 != Long.MAX_VALUE) {
                // The offset maps the first sample onto firstSampleTimestamp. Long.MAX_VALUE keeps
                // the offset as it was.
                this.timestampOffset = j2 - j;
            }
            synchronized (this) {
                this.lastSampleTimestamp = j;
                // Wakes every thread waiting on this monitor once the first timestamp is known.
                notifyAll();
            }
        }
        return j + this.timestampOffset;
    }

    public long adjustSampleTimestamp(long j) {
        if (j == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            long usToPts = usToPts(this.lastSampleTimestamp);
            // This rounds to the nearest 2^33 wrap period. Example: last pts 8589934000 gives j2 =
            // 1, and an incoming pts of 100 is compared as 100 and 8589934692. The second one wins
            // because it is 692 away.
            long j2 = (4294967296L + usToPts) / 8589934592L;
            long j3 = j + ((j2 - 1) * MAX_PTS_PLUS_ONE);
            long j4 = j + (j2 * MAX_PTS_PLUS_ONE);
            j = Math.abs(j3 - usToPts) < Math.abs(j4 - usToPts) ? j3 : j4;
        }
        return adjustTsTimestamp(ptsToUs(j));
    }

    public long getTimestampOffset() {
        long j = this.firstSampleTimestamp;
        if (j == Long.MAX_VALUE) {
            return 0L;
        }
        return this.lastSampleTimestamp != -9223372036854775807L ? this.timestampOffset : -9223372036854775807L;
    }
}
