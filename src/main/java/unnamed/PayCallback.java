package unnamed;

/**
 * What a pay dialog hears of one payment: the order was made (its id and pay type), the pay app
 * came back and the order should be polled, it was cancelled, or it failed.
 */
public interface PayCallback {
    void onOrderCreated(String orderId, String paymentType);

    void startPayPolling();

    void onCancel();

    void onPayError(String errorMessage);
}
