/*
 * Models one entry in a shop list, parsed by Gson, with every field mutable and given a default.
 */
package com.ralrelio.xiaodupi.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; unset values are
 * -1 for id and expiretime, empty strings for text and 0 for defaultSelect. price is a String
 * here, unlike the Float priceNum in ShopItemPriceInfo.
 */
data class ShopListMember(@SerializedName("id")
                         var id :Long =-1L,
                          @SerializedName("name")
                         var name :String="",
                          @SerializedName("icon")
                         var icon:String="",
                          @SerializedName("intro")
                         var intro :String ="",
                          @SerializedName("price")
                         var price:String ="",
                          @SerializedName("expire_time")
                         var expiretime:Long =-1,
                          @SerializedName("status")
                         var status:String="",
                          @SerializedName("buy_num_info")
                         var buyNuminfo :String="",
                          @SerializedName("discount_info")
                         var discountinfo :String="",
                          @SerializedName("default_select")
                          var defaultSelect : Int = 0)
