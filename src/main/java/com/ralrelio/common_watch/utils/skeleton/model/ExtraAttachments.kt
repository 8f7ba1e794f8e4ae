package com.ralrelio.common_watch.utils.skeleton.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * extraAttachments:  额外服装的配置
 *  attachments: 服装组
 *  slot: 服装挂载的插槽
 */
@Parcelize
data class ExtraAttachments(
    @SerializedName("attachments") val attachments: List<String>,
    @SerializedName("slot") val slot: String
) : Parcelable
