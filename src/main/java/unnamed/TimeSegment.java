package unnamed;

import com.google.android.exoplayer2.text.Cue;

/**
 * Pairs a cue with its start and end times; the constructor takes microseconds.
 */
public final class TimeSegment {

	/** The cue the time segment contains. */
	public final Cue source;
	/** The cue start time. */
	public final long startTime;
	/** The cue end time. */
	public final long endTime;

	public TimeSegment(Cue source, long startTimeUs, long endTimeUs) {
		this.source = source;
		this.startTime = startTimeUs;
		this.endTime = endTimeUs;
	}
}
