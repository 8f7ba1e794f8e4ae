package com.ralrelio.common_watch.utils.skeleton.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import unnamed.ee0

/**
 * extraAttachments:  额外服装的配置
 *  attachments: 服装组
 *  slot: 服装挂载的插槽
 */
@Parcelize
data class ExtraAttachments(
    @ee0("attachments") val attachments: List<String>,
    @ee0("slot") val slot: String
) : Parcelable
