/*
 * Describes one shop entry read from JSON by Gson, with each snake_case key, such as is_new or
 * source_id, mapped onto a camelCase property.
 */
package com.ralrelio.zzfamily.model.shop

import com.google.gson.annotations.SerializedName

/**
 * The is_new, is_red and old_vip_own values are kept as Int and price as String, so callers must
 * compare or convert them.
 */
data class ShowSuit(
        @SerializedName("id")
        val id: String,
        @SerializedName("image")
        val image: String,   //资源
        @SerializedName("is_new")
        val isNew: Int,
        @SerializedName("is_red")
        val isRed: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("old_vip_own")
        val oldVipOwn: Int,
        @SerializedName("price")
        val price: String,
        @SerializedName("source")
        val source: String,
        @SerializedName("source_id")
        val sourceId: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: String
)
