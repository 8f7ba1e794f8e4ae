package unnamed;

import android.os.RemoteException;

import com.tencent.wcdb.support.OperationCanceledException;

/**
 * Controls cancellation of an operation in progress.
 */
public final class CancellationSignal {
    public boolean cancelled;
    public OnCancelListener listener;
    public RemoteCancelable remoteCancel;
    public boolean cancelling;

    /**
     * Cancels the operation and signals the cancellation listener.
     *
     * @see #setOnCancelListener(OnCancelListener)
     */
    public void cancel() {
        RemoteCancelable remoteCancelable;
        OnCancelListener listenerToCall;
        // Flags are set under the lock, but the callbacks run outside it, so a listener that calls
        // back into this object cannot deadlock. Only the first call does any work.
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            cancelling = true;
            listenerToCall = listener;
            remoteCancelable = remoteCancel;
        }
        try {
            if (listenerToCall != null) {
                listenerToCall.onCancel();
            }
            if (remoteCancelable != null) {
                try {
                    remoteCancelable.cancel();
                } catch (RemoteException e) {
                    // ignored
                }
            }
        } finally {
            // Clearing cancelling and waking waiters lets setOnCancelListener return only after
            // the callbacks have finished.
            synchronized (this) {
                cancelling = false;
                notifyAll();
            }
        }
    }

    /**
     * Returns true if the operation has been canceled.
     *
     * @return True if the operation has been canceled.
     */
    public boolean isCancelled() {
        synchronized (this) {
            return cancelled;
        }
    }

    /**
     * Throws {@link com.tencent.wcdb.support.OperationCanceledException} if the operation has been canceled.
     */
    public void throwIfCancelled() {
        if (isCancelled()) {
            throw new OperationCanceledException();
        }
    }

    /**
     * Sets the cancellation listener to be called when canceled.
     * <p>
     * If {@link CancellationSignal#cancel} has already been called, then the provided
     * listener is invoked immediately.
     * </p><p>
     * This method is guaranteed that the listener will not be called after it
     * has been removed.
     * </p>
     *
     * @param listener The cancellation listener, or null to remove the current listener.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Waiting here guarantees that a listener being replaced or removed is not still
            // running in cancel.
            waitWhileCancelling();
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!cancelled || listener == null) {
                return;
            }
        }
        // Already cancelled, so the new listener is run at once, outside the lock.
        listener.onCancel();
    }

    /**
     * Must be called while holding this object's monitor, as wait requires. Interrupts are
     * swallowed and the wait continues.
     */
    public final void waitWhileCancelling() {
        while (cancelling) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when {@link CancellationSignal#cancel} is invoked.
         */
        void onCancel();
    }
}
