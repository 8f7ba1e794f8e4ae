/*
 * Holds one memory-detail card as parsed by Gson from the server's snake_case keys, with separate
 * text and image fields for its locked state and a voice reference. The body fields below hold
 * client-side display state.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName

data class MemoryDetailCardItemModel constructor(
    @SerializedName("name") var name: String,
    @SerializedName("is_lock") var isLock: Int?,
    @SerializedName("image") var image: String,
    @SerializedName("background_image") var bgImage: String,
    @SerializedName("content") var content: String,
    @SerializedName("name_color") val nameColor: String?,
    @SerializedName("content_color") val contentColor: String?,
    @SerializedName("lock_text") var lockText: String?,
    @SerializedName("lock_image") var lockImage: String?,
    @SerializedName("lock_background_image") var lockBackgroundImage: String?,
    @SerializedName("voice") var voice: String
): BaseMemoryDetailItemModel() {
    /**
     * Declared outside the constructor, so these flags are left out of equals, hashCode, toString
     * and copy, and copy resets them to false.
     */
    var isFlipped = false

    //是否正在发音、动画
    var isPlayingAnimation = false
    var isPlayingVoice = false
}
