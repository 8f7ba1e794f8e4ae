/*
 * Wraps an integer payment type code that is compared against the four constants below.
 */
package com.ralrelio.zzfamily.model.shop

data class PaymentMethod(
        val type: Int
) {
    companion object {
        const val WE_CHAT_PAY = 0
        const val WE_CHAT_QR_CODE_PAY = 1
        const val QQ_PAY = 2
        const val QQ_QR_CODE_PAY = 3
    }
}
