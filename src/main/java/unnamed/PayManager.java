package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * The state of the payment made through the watch's pay app: the order being paid and its state,
 * -1 idle, 2 handed to the pay app (paying), 1 paid, 0 failed. The shop dialog sets them when it
 * sends an order, MainActivity when the pay app answers; the order pollers watch them.
 */
public final class PayManager {

    private PayManager() {
    }

    public static final class Holder {
        private static final MutableLiveData<PayState> stateLiveData = new MutableLiveData<>();
        private static String orderId;

        private Holder() {
        }

        public static MutableLiveData<PayState> getStateLiveData() {
            return stateLiveData;
        }

        public static String getOrderId() {
            return orderId;
        }

        public static void setOrderId(String id) {
            orderId = id;
        }

        /** Whether an order has been handed to the pay app and has no answer yet. */
        public static boolean isPaying() {
            PayState state = stateLiveData.getValue();
            return state != null && state.getState() == 2;
        }
    }

    /** A state of the payment, posted on {@link Holder#getStateLiveData()}. */
    public static final class PayState {
        private final int state;

        public PayState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /** Posted on the event bus once the server has confirmed an order (state 1). */
    public static final class PayEvent {
        private final int state;

        public PayEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
