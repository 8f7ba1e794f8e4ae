/*
 * A pr implementation with fixed answers: state 1, null from c() and b(), false from a(), and both
 * dispatcher-taking methods do nothing. Only the pr.a given at construction is kept, and d()
 * returns it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

public final class NullSession implements pr {
    public final pr.a reference;

    public NullSession(pr.a reference) {
        u30.a(reference);
        this.reference = reference;
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    @Nullable
    public vr c() {
        return null;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    @Nullable
    public pr.a d() {
        return this.reference;
    }

    @Override
    @Nullable
    public Map<String, String> b() {
        return null;
    }

    @Override
    public void a(@Nullable qr.a eventDispatcher) {
    }

    @Override
    public void b(@Nullable qr.a eventDispatcher) {
    }

}
