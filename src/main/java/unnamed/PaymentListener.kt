package unnamed

/** Told when a payment went through: [subType] of the goods and the gift bag bought, if any. */
interface PaymentListener {
    fun onPaymentSuccess(subType: String, giftBagId: String?)
}
