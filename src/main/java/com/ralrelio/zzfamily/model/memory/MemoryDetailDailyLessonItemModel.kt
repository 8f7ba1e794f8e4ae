/*
 * Holds one daily-lesson entry in the memory detail list, parsed by Gson. Its status string,
 * button text, images and colours come straight from the server.
 */
package com.ralrelio.zzfamily.model.memory

import com.google.gson.annotations.SerializedName

data class MemoryDetailDailyLessonItemModel constructor(
    @SerializedName("task_id") var taskId: String,
    @SerializedName("status") var status: String,
    @SerializedName("btn_text") var btText: String,
    @SerializedName("task_image") var taskImage: String,
    @SerializedName("red_dot") val redDot: Boolean,
    @SerializedName("placeholder_image") var placeholderImage: String,
    @SerializedName("placeholder_image_pad") var placeholderImagePad: String?,
    @SerializedName("bottom_color") var bottomColor: String?,
    @SerializedName("placeholder_color") var placeholderColor: String?
) : BaseMemoryDetailItemModel() {
    /**
     * These are the status strings this class names; other server values have no constant here.
     */
    companion object {
        const val STATUS_LEARNING = "learning"
        const val STATUS_FINISH = "finish"
    }
}
