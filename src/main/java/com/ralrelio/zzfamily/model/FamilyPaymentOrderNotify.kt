package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

/**
 * All three fields are non-null with no defaults. Unlike the response models, this does not extend
 * BaseResponse.
 */
data class FamilyPaymentOrderNotify(
    @SerializedName("model_id")
    val modelId: Long,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("payment_type")
    val paymentType: String
)
