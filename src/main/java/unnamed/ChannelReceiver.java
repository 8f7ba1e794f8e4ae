/*
 * Receives elements from a channel through a continuation-passing receive call, and can cancel
 * that channel.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ChannelReceiver<E> {
    void cancelChannel(CancellationException cancellationException);

    Object receiveSuspend(Continuation<? super ReceiveResult<? extends E>> continuation);
}
