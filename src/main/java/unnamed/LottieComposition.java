/*
 * Holds the data of one composition: a bounds rectangle, the k..l range and the rate m, item
 * lists, lookup maps and a sparse array, all assigned together by the eleven-argument a(...) and
 * read back through getters. Alongside this it collects distinct messages in b, keeps a running
 * count in o, and holds a g0 object created once in the constructor and toggled through
 * b(boolean).
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    public Map<String, List<p3>> c;
    public Map<String, z> d;
    public Map<String, a2> e;
    public List<f2> f;
    public SparseArrayCompat<b2> g;
    public LongSparseArray<p3> h;
    public List<p3> i;
    public Rect j;
    public float k;
    public float l;
    public float m;
    public boolean n;
    public final g0 a;
    /**
     * A set, so a repeated message is kept only once.
     */
    public final HashSet<String> b;
    public int o;

    public LottieComposition() {
        g0 tracker = new g0();
        this.a = tracker;
        this.b = new HashSet<>();
        this.o = 0;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void a(int count) {
        // Adds to the total, so repeated calls accumulate and a negative count lowers it.
        this.o += count;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void a(String message) {
        p5.b(message);
        this.b.add(message);
    }

    /**
     * Looks up by id in h, which stays null until the bulk a(...) runs.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public p3 a(long id) {
        return this.h.get(id);
    }

    public float d() {
        return this.l - this.k;
    }

    /**
     * Span divided by m, times 1000, with the fraction cut off: e.g. k = 0, l = 100, m = 30 gives
     * 3333.33, returned as 3333.0.
     */
    public float c() {
        float frameSpan = d();
        float rate = this.m;
        return (float) ((long) ((frameSpan / rate) * 1000.0f));
    }

    public float g() {
        return this.m;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float e() {
        return this.l;
    }

    public Rect a() {
        return this.j;
    }

    public List<p3> i() {
        return this.i;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<p3> c(String key) {
        return this.c.get(key);
    }

    public SparseArrayCompat<b2> b() {
        return this.g;
    }

    public Map<String, a2> f() {
        return this.e;
    }

    @Nullable
    public f2 b(String name) {
        int size = this.f.size();
        for (int i = 0; i < size; i++) {
            f2 item = this.f.get(i);
            if (item.a(name)) {
                return item;
            }
        }
        return null;
    }

    public void b(boolean enabled) {
        this.a.a(enabled);
    }

    public g0 k() {
        return this.a;
    }

    public Map<String, z> h() {
        return this.d;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float l() {
        return this.k;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean m() {
        return this.n;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int j() {
        return this.o;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Each item is rendered by its own a(...) with a tab as the argument, one after another.
        Iterator<p3> it = this.i.iterator();
        while (it.hasNext()) {
            sb.append(it.next().a("\t"));
        }
        return sb.toString();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void a(boolean value) {
        this.n = value;
    }

    /**
     * Must run before the getters that read these fields, which are null or zero until then.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void a(Rect j, float k, float l, float m, List<p3> i, LongSparseArray<p3> h, Map<String, List<p3>> c, Map<String, z> d, SparseArrayCompat<b2> g, Map<String, a2> e, List<f2> f) {
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.i = i;
        this.h = h;
        this.c = c;
        this.d = d;
        this.g = g;
        this.e = e;
        this.f = f;
    }
}
