/*
 * Holds a share title, description, image, content and content type read from snake_case JSON
 * keys; @Parcelize generates the Parcelable code so an instance can be passed in an Intent or
 * Bundle.
 */
package com.ralrelio.xiaodupi.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InviteFriendModel(
        @SerializedName("share_title")
        val shareTitle: String,

        @SerializedName("share_desc")
        val shareDesc: String,

        @SerializedName("share_image")
        val shareImage: String = "",

        @SerializedName("share_content")
        val shareContent: String = "",

        @SerializedName("share_content_type")
        val shareContentType: String = ""
) : Parcelable
