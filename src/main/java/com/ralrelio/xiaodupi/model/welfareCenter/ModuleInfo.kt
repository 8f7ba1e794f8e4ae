/*
 * Holds a welfare-center module's display data for Gson parsing: top, background and bottom
 * images, a title, an optional bottom button and a level-info value defaulting to 0.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton

data class ModuleInfo(
    @SerializedName("image_top")
    val imageTop: String,
    @SerializedName("show_level_info")
    val showLevelInfo: Int = 0,
    @SerializedName("title_info")
    val titleInfo: TitleInfo,
    @SerializedName("image_bg")
    val imageBg: String,
    @SerializedName("image_bottom")
    val imageBottom: String,
    @SerializedName("bottom_button")
    val bottomButton: PhotoCommonButton?
)
