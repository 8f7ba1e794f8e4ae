/*
 * Static entry points for launching a coroutine and for running a block in another context. Each
 * one passes its arguments unchanged to CoroutineBuildersCommon and returns its result, so all
 * behaviour lives in that class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineBuildersKt {
    @NotNull
    public static final Job launch(@NotNull CoroutineScope scope, @NotNull CoroutineContext context, @NotNull CoroutineStart start, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return CoroutineBuildersCommon.launch(scope, context, start, block);
    }

    /**
     * Kotlin default-argument bridge: mask marks which arguments were omitted, and it is forwarded
     * with marker so the delegate fills those arguments with their defaults.
     */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        return CoroutineBuildersCommon.launch$default(scope, context, start, block, mask, marker);
    }

    /**
     * The return type is Object because, by the Kotlin suspend convention, the call may return the
     * result itself or a suspension marker, with the value delivered later through the
     * continuation.
     */
    @Nullable
    public static final <T> Object withContext(@NotNull CoroutineContext context, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return CoroutineBuildersCommon.withContext(context, block, continuation);
    }
}
