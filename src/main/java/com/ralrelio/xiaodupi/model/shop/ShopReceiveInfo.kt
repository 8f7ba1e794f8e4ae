/*
 * Tells, as an Int flag, whether something can be received, with an optional jump URI.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

data class ShopReceiveInfo(@SerializedName("can_receive")
                                val canReceive : Int,
                                @SerializedName("jump_uri")
                                val jumpUri : String?)
