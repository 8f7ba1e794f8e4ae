/*
 * Stands in for one child source's timeline until the child reports its own, so periods created
 * early keep a stable uid. Until then it exposes a placeholder timeline with one window and one
 * period, holds the latest period created as pending, and prepares the child once on demand. When
 * b(Void, kz, yo) receives the child's timeline, it wraps it together with the real window and
 * period uids it replaced, and moves the pending period to its start position. maskPeriodUid and
 * unmaskPeriodUid translate uids in each direction, and h() clears the progress flags.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class MaskingMediaSource extends yy<Void> {

	public final kz mediaSource;
	public final boolean allowsChangingTimeline;
	/**
	 * Scratch objects that each timeline query in b(Void, kz, yo) and seekPendingPeriod
	 * overwrites; read them only right after the query that filled them.
	 */
	public final yo.c window;
	public final yo.b period;

	public MaskingTimeline maskingTimeline;
	/**
	 * The last period created before the first timeline callback; a later one replaces it here,
	 * and releasing it clears the field.
	 */
	@Nullable
	public fz unpreparedMaskingMediaPeriod;
	public boolean prepareCalled;
	/**
	 * timelineUpdated is set by the first callback. timelineSet is also true when the constructor
	 * got a timeline from d(), and in that case later timelines keep the stored replaced uids.
	 */
	public boolean timelineUpdated;
	public boolean timelineSet;

	public MaskingMediaSource(kz mediaSource, boolean useLazyPreparation) {
		this.mediaSource = mediaSource;
		// Preparation is deferred to the first period created only when lazy preparation was
		// requested and the child's c() is true.
		allowsChangingTimeline = useLazyPreparation && mediaSource.c();
		window = new yo.c();
		period = new yo.b();
		yo timeline = mediaSource.d();
		if (timeline != null) {
			// With no replaced uids, every uid passes through unchanged, because maskPeriodUid and
			// unmaskPeriodUid both test for a null replacedPeriodUid.
			maskingTimeline = MaskingTimeline.createWithReplacement(timeline, null, null);
			timelineSet = true;
		} else {
			maskingTimeline = MaskingTimeline.createPlaceholder(mediaSource.a());
		}
	}

	public final Object maskPeriodUid(Object periodUid) {
		// Example: with replaced uid X, X maps to PLACEHOLDER_UID and any other uid is returned as
		// is.
		return MaskingTimeline.getReplacedPeriodUid(maskingTimeline) != null && MaskingTimeline.getReplacedPeriodUid(maskingTimeline).equals(periodUid)
				? MaskingTimeline.PLACEHOLDER_UID : periodUid;
	}

	public final Object unmaskPeriodUid(Object maskedPeriodUid) {
		return MaskingTimeline.getReplacedPeriodUid(maskingTimeline) != null
				&& maskedPeriodUid.equals(MaskingTimeline.PLACEHOLDER_UID)
				? MaskingTimeline.getReplacedPeriodUid(maskingTimeline) : maskedPeriodUid;
	}

	@Override
	public void h() {
		// Cleared before the superclass release, so the next a(p30) or period creation prepares
		// the child again.
		timelineUpdated = false;
		prepareCalled = false;
		super.h();
	}

	public yo getTimeline() {
		return maskingTimeline;
	}

	@Override
	public void a(@Nullable p30 mediaTransferListener) {
		super.a(mediaTransferListener);
		if (!allowsChangingTimeline) {
			prepareCalled = true;
			a(null, mediaSource);
		}
	}

	@Override
	public bo a() {
		return mediaSource.a();
	}

	@Override
	public fz a(kz.a id, p20 allocator, long startPositionUs) {
		fz mediaPeriod = new fz(mediaSource, id, allocator, startPositionUs);
		if (timelineUpdated) {
			// Replace the placeholder uid with the real period uid.
			mediaPeriod.a(id.a(unmaskPeriodUid(id.a)));
		} else {
			unpreparedMaskingMediaPeriod = mediaPeriod;
			// prepareCalled keeps the child from being prepared twice when several periods are
			// created before the timeline arrives.
			if (!prepareCalled) {
				prepareCalled = true;
				a(null, mediaSource);
			}
		}
		return mediaPeriod;
	}

	@Override
	public void a(iz mediaPeriod) {
		((fz) mediaPeriod).i();
		// Compared by reference, so releasing any other period leaves the pending one in place.
		if (mediaPeriod == unpreparedMaskingMediaPeriod) {
			unpreparedMaskingMediaPeriod = null;
		}
	}

	@Override
	public void b() {
		// Do nothing.
	}

	/**
	 * The first callback resolves the start position and records the replaced uids; later
	 * callbacks only rewrap the new timeline and clamp the pending period again.
	 */
	@Override
	public void b(Void id, kz mediaSource, yo timeline) {
		kz.a newPeriodId = null;
		long windowDefaultStartPositionUs;
		if (timelineUpdated) {
			// Update the masked timeline to reflect possible structural changes.
			maskingTimeline = maskingTimeline.withTimeline(timeline);
			if (unpreparedMaskingMediaPeriod != null) {
				seekPendingPeriod(unpreparedMaskingMediaPeriod.a());
			}
		} else if (timeline.c()) {
			maskingTimeline = timelineSet
					? maskingTimeline.withTimeline(timeline)
					: MaskingTimeline.createWithReplacement(
					timeline, yo.c.q, MaskingTimeline.PLACEHOLDER_UID);
		} else {
			timeline.a(0, window);
			windowDefaultStartPositionUs = window.b();
			long startPositionUs = windowDefaultStartPositionUs;
			if (unpreparedMaskingMediaPeriod != null) {
				// A start position of 0 falls back to the window's default position.
				long periodStartPositionUs = unpreparedMaskingMediaPeriod.e();
				// Example: a default position of 5000000 and a pending position of 2000000 give
				// 2000000.
				if (periodStartPositionUs != 0L) {
					startPositionUs = periodStartPositionUs;
				}
			}
			Object windowUid = window.a;
			Pair<Object, Long> periodPositionUs =
					timeline.a(
							window, period, 0, startPositionUs);
			Object periodUid = periodPositionUs.first;
			long positionUs = periodPositionUs.second;
			// Once a timeline has been set, the earlier replaced uids are kept, so uids already
			// handed out stay valid.
			maskingTimeline =
					timelineSet
							? maskingTimeline.withTimeline(timeline)
							: MaskingTimeline.createWithReplacement(timeline, windowUid, periodUid);
			// Resolve the pending period's placeholder uid to the real one.
			if (unpreparedMaskingMediaPeriod != null) {
				seekPendingPeriod(positionUs);
				// Computed now, but applied only after the new timeline has been published.
				newPeriodId = unpreparedMaskingMediaPeriod.f.a(unmaskPeriodUid(unpreparedMaskingMediaPeriod.f.a));
			}
		}
		timelineSet = true;
		timelineUpdated = true;
		a(maskingTimeline);
		if (newPeriodId != null) {
			u30.a(unpreparedMaskingMediaPeriod);
			unpreparedMaskingMediaPeriod.a(newPeriodId);
		}
	}

	@Override
	@Nullable
	public kz.a a(Void id, kz.a mediaPeriodId) {
		return mediaPeriodId.a(maskPeriodUid(mediaPeriodId.a));
	}

	@RequiresNonNull("unpreparedMaskingMediaPeriod")
	public final void seekPendingPeriod(long newPositionUs) {
		int periodIndex =
				maskingTimeline.a(unpreparedMaskingMediaPeriod.f.a);
		if (periodIndex == -1) {
			// The window to which the pending media period belongs is still not available.
			return;
		}
		long windowDurationUs = maskingTimeline.a(periodIndex, period).d;
		// Example: a d of 10000000 and a requested position of 12000000 give 9999999; a d of 0
		// gives 0.
		if (windowDurationUs != -9223372036854775807L && newPositionUs >= windowDurationUs) {
			// Make seeking robust when trying to seek beyond the end of the period.
			newPositionUs = Math.max(0, windowDurationUs - 1);
		}
		unpreparedMaskingMediaPeriod.e(newPositionUs);
	}

	@VisibleForTesting
	public static final class PlaceholderTimeline extends yo {
		public final bo mediaItem;

		public PlaceholderTimeline(bo mediaItem) {
			this.mediaItem = mediaItem;
		}

		@Override
		public int a() {
			return 1;
		}

		@Override
		public yo.c a(int windowIndex, yo.c window, long defaultPositionProjectionUs) {
			window.a(
					yo.c.q,
					mediaItem,
					null,
					-9223372036854775807L,
					-9223372036854775807L,
					-9223372036854775807L,
					false,
					true,
					false,
					0L,
					-9223372036854775807L,
					0,
					0,
					0L);
			window.k = true;
			return window;
		}

		@Override
		public int b() {
			return 1;
		}

		@Override
		public yo.b a(int periodIndex, yo.b period, boolean setIds) {
			// Ids are filled only when setIds is true, and the period id is then the Integer 0.
			Object id = setIds ? 0 : null;
			Object uid = setIds ? MaskingTimeline.PLACEHOLDER_UID : null;
			period.a(
					id,
					uid,
					0,
					-9223372036854775807L,
					0L);
			return period;
		}

		@Override
		public int a(Object uid) {
			// Matches by reference only; any other uid, including the replaced real uid, gives -1.
			return uid == MaskingTimeline.PLACEHOLDER_UID ? 0 : -1;
		}

		@Override
		public Object a(int periodIndex) {
			return MaskingTimeline.PLACEHOLDER_UID;
		}
	}

	/**
	 * Delegates to the wrapped timeline b. On the way out it rewrites the replaced window and
	 * period uids to their placeholders, and on the way in it turns the period placeholder back
	 * into the real uid.
	 */
	public static final class MaskingTimeline extends cz {

		public static final Object PLACEHOLDER_UID = new Object();

		@Nullable
		public final Object replacedWindowUid;
		@Nullable
		public final Object replacedPeriodUid;

		public MaskingTimeline(
				yo timeline, @Nullable Object replacedWindowUid, @Nullable Object replacedPeriodUid) {
			super(timeline);
			this.replacedWindowUid = replacedWindowUid;
			this.replacedPeriodUid = replacedPeriodUid;
		}

		public static Object getReplacedPeriodUid(MaskingTimeline maskingTimeline) {
			return maskingTimeline.replacedPeriodUid;
		}

		public static MaskingTimeline createPlaceholder(bo mediaItem) {
			return new MaskingTimeline(new PlaceholderTimeline(mediaItem), yo.c.q, PLACEHOLDER_UID);
		}

		public static MaskingTimeline createWithReplacement(
				yo timeline, @Nullable Object replacedWindowUid, @Nullable Object replacedPeriodUid) {
			return new MaskingTimeline(timeline, replacedWindowUid, replacedPeriodUid);
		}

		public MaskingTimeline withTimeline(yo timeline) {
			return new MaskingTimeline(timeline, replacedWindowUid, replacedPeriodUid);
		}

		@Override
		public yo.c a(int windowIndex, yo.c window, long defaultPositionProjectionUs) {
			b.a(windowIndex, window, defaultPositionProjectionUs);
			if (w40.a(window.a, replacedWindowUid)) {
				window.a = yo.c.q;
			}
			return window;
		}

		@Override
		public yo.b a(int periodIndex, yo.b period, boolean setIds) {
			b.a(periodIndex, period, setIds);
			if (w40.a(period.b, replacedPeriodUid) && setIds) {
				period.b = PLACEHOLDER_UID;
			}
			return period;
		}

		@Override
		public int a(Object uid) {
			yo timeline = b;
			// A lookup by PLACEHOLDER_UID is redirected to the real uid it stands for, so index
			// lookups by a masked uid succeed.
			if (PLACEHOLDER_UID.equals(uid) && replacedPeriodUid != null) {
				uid = replacedPeriodUid;
			}
			return timeline.a(uid);
		}

		@Override
		public Object a(int periodIndex) {
			Object uid = b.a(periodIndex);
			return w40.a(uid, replacedPeriodUid) ? PLACEHOLDER_UID : uid;
		}
	}

}
