package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Its context is empty and holds no job, so cancelScope on this scope throws.
 */
public final class EmptyCoroutineScope implements CoroutineScope {
	public static final EmptyCoroutineScope instance = new EmptyCoroutineScope();

	@Override
	public CoroutineContext getCoroutineContext() {
		return (CoroutineContext) EmptyCoroutineContext.INSTANCE;
	}
}
