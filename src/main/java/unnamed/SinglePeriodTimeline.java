/*
 * Describes a timeline with one window and one period, both identified by the shared object n.
 * Constructors chain down to the full one, filling unspecified times with -9223372036854775807
 * (Long.MIN_VALUE + 1), which the window getter treats as an unset limit. That getter applies a
 * requested offset to the stored position h, kept within the limit f.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class SinglePeriodTimeline extends yo {
    public static final Object n = new Object();
    public final long b;
    public final long c;
    public final long d;
    public final long e;
    public final long f;
    public final long g;
    public final long h;
    public final boolean i;
    public final boolean j;
    public final boolean k;
    @Nullable
    public final Object l;
    @Nullable
    public final bo m;

    static {
        bo.b builder = new bo.b();
        builder.b("com.google.android.exoplayer2.source.SinglePeriodTimeline");
        builder.a(Uri.EMPTY);
        builder.a();
    }

    /**
     * The single duration fills both e and f, with g and h set to 0.
     */
    public SinglePeriodTimeline(long duration, boolean i, boolean j, boolean k, @Nullable Object l, bo m) {
        this(duration, duration, 0L, 0L, i, j, k, l, m);
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public int b() {
        return 1;
    }

    @Override
    public int a(Object other) {
        // Only n maps to index 0; anything else gives -1.
        return n.equals(other) ? 0 : -1;
    }

    @Override
    public yo.b a(int index, yo.b target, boolean includeId) {
        u30.a(index, 0, 1);
        // The uid is included only when includeId is true; e is passed along with g negated.
        target.a(null, includeId ? n : null, 0, this.e, -this.g);
        return target;
    }

    @Override
    public Object a(int index) {
        u30.a(index, 0, 1);
        return n;
    }

    @Override
    public yo.c a(int index, yo.c target, long offset) {
        u30.a(index, 0, 1);
        long position = this.h;
        // With j set and a nonzero offset: e.g. h = 1000 and offset 500 give 1500 when f = 2000,
        // while f = 1200 or an unset f give the marker value instead.
        if (this.j && offset != 0L) {
            long limit = this.f;
            if (limit != -9223372036854775807L) {
                position += offset;
                if (position > limit) {
                    position = -9223372036854775807L;
                }
            } else {
                position = -9223372036854775807L;
            }
        }
        target.a(yo.c.q, this.m, this.l, this.b, this.c, this.d, this.i, this.j, this.k, position, this.f, 0, 0, this.g);
        return target;
    }

    public SinglePeriodTimeline(long e, long f, long g, long h, boolean i, boolean j, boolean k, @Nullable Object l, bo m) {
        // The first three longs are filled with the marker value.
        this(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, e, f, g, h, i, j, k, l, m);
    }

    public SinglePeriodTimeline(long b, long c, long d, long e, long f, long g, long h, boolean i, boolean j, boolean k, @Nullable Object l, bo m) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        u30.a(m);
        this.m = m;
    }
}
