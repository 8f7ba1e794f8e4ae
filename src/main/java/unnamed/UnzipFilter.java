/*
 * Mapping step that passes the task's cloth file and a fixed local directory to ZipUtils.compress
 * and emits its boolean result.
 */
package unnamed;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class UnzipFilter<T, R> implements Function<T, R> {
    public final ClothTask task;
    public final String localDir;

    public UnzipFilter(ClothTask task, String localDir) {
        this.task = task;
        this.localDir = localDir;
    }

    public final boolean unzip(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ZipUtils.compress(this.task.getClothFile(), this.localDir);
    }

    @Override
    public Object apply(Object t) {
        // The input must be a non-null String, but it is only checked, never used.
        return this.unzip((String) t);
    }
}
