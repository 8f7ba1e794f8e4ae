/*
 * Holds a reward's task as parsed by Gson: its type, condition and progress defaulting to 0, and
 * an optional button read from the receive_button key.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton

data class TaskInfo(
    @SerializedName("type")
    val type: String,
    @SerializedName("type_id")
    val typeId: String?,
    @SerializedName("condition")
    val condition: Int = 0,
    @SerializedName("progress")
    val progress: Int = 0,
    @SerializedName("receive_button")
    val awardButton: PhotoCommonButton? = null
)
