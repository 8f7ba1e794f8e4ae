package com.ralrelio.zzfamily.view.fallingGiftView

import com.google.gson.annotations.SerializedName

/** A gift that falls on the castle ([type] "up" rises instead), drawn from the picture at [url]. */
data class GiftModel(
    @SerializedName("type")
    val type: String?,

    @SerializedName("image")
    val url: String?
)
