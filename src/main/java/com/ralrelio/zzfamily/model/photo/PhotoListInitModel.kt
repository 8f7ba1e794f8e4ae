/*
 * Gson builds this response from JSON, binding each snake_case key named in SerializedName to its
 * field, alongside whatever BaseResponse carries.
 */
package com.ralrelio.zzfamily.model.photo

import com.google.gson.annotations.SerializedName
import unnamed.BaseResponse
import com.ralrelio.xiaodupi.model.photo.PhotoListModel
import com.ralrelio.zzfamily.model.TabInfo

/**
 * The photo_list key fills firstPage, and isOfficial reads 0 when absent.
 */
data class PhotoListInitModel(
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("is_official")
    val isOfficial: Int = 0,
    @SerializedName("tab_info")
    val tabInfo: TabInfo?,
    @SerializedName("photo_circle_bg")
    val photoCircleBg: List<String>?,
    @SerializedName("photo_list")
    val firstPage: PhotoListModel?
): BaseResponse()
