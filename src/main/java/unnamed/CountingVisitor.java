/*
 * Specialises xj1 for li1 values and reads its counter and lookup from the resolver passed to the
 * constructor.
 */
package unnamed;

public class CountingVisitor extends xj1<li1> {
    public si1.a stats = null;
    public fi1.f lookup = null;

    public CountingVisitor(fk1 element, fi1 languageDoc, fi1 lookupResolver, ik1 segments) {
        super(element, languageDoc, segments);

        // Using a(li1) needs a non-null lookupResolver, because stats and lookup are set only
        // here.
        if (lookupResolver != null) {
            stats = lookupResolver.b().e;
            lookup = lookupResolver.a(stats);
        }
    }

    @Override
    public si1.a a(fi1 languageDoc) {
        return languageDoc.b().e;
    }

    @Override
    public li1 a(ui1 ui1) {
        return ui1.n();
    }

    @Override
    public li1 a(gk1 base, li1 sub) {
        return base.a(sub);
    }

    @Override
    public int a(li1 key) {
        // Counts each lookup in stats.g before delegating.
        stats.g++;
        return lookup.a(key);
    }

    @Override
    public void a(ik1 segments, int start, int length, int iP, int iN) {
        // segments.h is called only when start and iP differ.
        if (start != iP) {
            segments.h(start, iP);
        }
    }

    @Override
    public void a(ik1 segments, int iP, int length) {
        segments.v(iP);
    }
}
