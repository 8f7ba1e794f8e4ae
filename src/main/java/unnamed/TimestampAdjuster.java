/*
 * Maps MPEG timestamps onto a timeline that starts at firstSampleTimestamp. The first adjusted
 * sample fixes an offset, and every later sample is shifted by that same offset. Raw 33-bit pts
 * values are first unwrapped against the last sample and converted to microseconds.
 * lastSampleTimestamp doubles as a started flag, and reset clears it so a new first timestamp may
 * be set.
 */
package unnamed;

public final class TimestampAdjuster {
    private static final long MAX_PTS_PLUS_ONE = 8589934592L;
    public long firstSampleTimestamp;
    /**
     * -9223372036854775807 marks unset here and in every method. The field is volatile so reads
     * made without the lock see the latest write.
     */
    public volatile long lastSampleTimestamp = -9223372036854775807L;
    public long timestampOffset;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        setFirstSampleTimestampUs(firstSampleTimestampUs);
    }

    /**
     * At 90000 ticks per second, 1,000,000 us gives 90,000 pts. The division truncates.
     */
    public static long usToPts(long us) {
        return (90000 * us) / 1000000;
    }

    public long getFirstSampleTimestamp() {
        return this.firstSampleTimestamp;
    }

    public long getLastAdjustedTimestamp() {
        long j = this.lastSampleTimestamp;
        if (j != -9223372036854775807L) {
            j = this.timestampOffset + j;
        } else {
            long firstSampleTimestamp = this.firstSampleTimestamp;
            if (firstSampleTimestamp != Long.MAX_VALUE) {
                return firstSampleTimestamp;
            }
        }
        return j;
    }

    public synchronized void setFirstSampleTimestampUs(long firstSampleTimestampUs) {
        // A new first timestamp is allowed only before the first sample or after reset.
        Assertions.checkState(this.lastSampleTimestamp == -9223372036854775807L);
        this.firstSampleTimestamp = firstSampleTimestampUs;
    }

    public void reset() {
        this.lastSampleTimestamp = -9223372036854775807L;
    }

    public static long ptsToUs(long pts) {
        return (1000000 * pts) / 90000;
    }

    public long adjustTsTimestamp(long j) {
        if (j == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            this.lastSampleTimestamp = j;
        } else {
            // On the first sample, offset = first - j, so with first 0 and j 5,000,000 the sample
            // maps to 0. A first timestamp of Long.MAX_VALUE leaves the offset untouched.
            long firstSampleTimestamp = this.firstSampleTimestamp;
            if (firstSampleTimestamp != Long.MAX_VALUE) {
                this.timestampOffset = firstSampleTimestamp - j;
            }
            // Writing under the lock and calling notifyAll wakes any thread waiting on this object
            // for the first sample.
            synchronized (this) {
                this.lastSampleTimestamp = j;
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
            // This rounds to the nearest 2^33 wrap period. Example: last pts 8589934000 gives
            // closestWrapCount = 1, and an incoming pts of 100 is compared as 100 and 8589934692. The
            // second one wins because it is 692 away.
            long closestWrapCount = (4294967296L + usToPts) / MAX_PTS_PLUS_ONE;
            long ptsWrapBelow = j + ((closestWrapCount - 1) * MAX_PTS_PLUS_ONE);
            long ptsWrapAbove = j + (closestWrapCount * MAX_PTS_PLUS_ONE);
            j = Math.abs(ptsWrapBelow - usToPts) < Math.abs(ptsWrapAbove - usToPts) ? ptsWrapBelow : ptsWrapAbove;
        }
        return adjustTsTimestamp(ptsToUs(j));
    }

    public long getTimestampOffset() {
        long j = this.firstSampleTimestamp;
        // The offset is reported as 0 when the first timestamp is Long.MAX_VALUE, and as unset
        // until the first sample arrives.
        if (j == Long.MAX_VALUE) {
            return 0L;
        }
        return this.lastSampleTimestamp != -9223372036854775807L ? this.timestampOffset : -9223372036854775807L;
    }
}
