/*
 * Holds the content, type and type id of a photo tip message, each nullable with a null default,
 * and @Parcelize generates its Parcelable code.
 */
package com.ralrelio.xiaodupi.model.im

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ReceivePhotoTipNotify(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("type")
    var type: String? = null,  //消息类型
    @SerializedName("type_id")
    var typeId: String? = null
) : Parcelable
