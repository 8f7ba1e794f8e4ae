/*
 * Parcelable, Gson-mapped block for photo watching that pairs a title with an optional button and
 * a list of users, empty by default.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcelable
import com.ralrelio.xiaodupi.model.user.ZZUser
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
@SuppressLint("ParcelCreator")
data class PhotoWatchAchievement(
    @SerializedName("button")
    var button: PhotoCommonButton? = null,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("user_list")
    val userList: List<ZZUser> = listOf()
) : Parcelable
