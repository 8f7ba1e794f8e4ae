/*
 * A coroutine that is also the item list of its channel. A failure is first offered to the channel
 * by closing it, and cancellation cancels the channel with no cause.
 */
package unnamed;

import kotlin.Unit;

public class ChannelCoroutine<E> extends AbstractCoroutine<E> implements ItemList<E> {

    public ChannelCoroutine(
            CoroutineContext parentContext, CoroutineContextHolder<E> holder) {
        super(parentContext, holder, true);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void handleException(Throwable exception, boolean handled) {
        // reported only if the channel did not take the exception and it was not handled
        if (!getChannel().close(exception) && !handled)
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
    }

    @Override
    public void onCancellation(Unit unit) {
        Coroutines.CoroutinesDefaults.cancel(getChannel(), null, 1, null);
    }
}
