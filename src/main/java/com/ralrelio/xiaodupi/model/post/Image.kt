/*
 * Holds one image entry that Gson reads from JSON and Android passes between components as a
 * Parcelable. Its flags arrive as integers and stay private, and each public method turns one into
 * a Boolean that is true only for the value 1.
 */
package com.ralrelio.xiaodupi.model.post

import android.graphics.Bitmap
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Image(
    @SerializedName("id")
    val id: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("is_new")
    private val isNew: Int,
    @SerializedName("is_used")
    private val isUsed: Int,
    @SerializedName("is_local")
    private val isLocal: Int,
    @SerializedName("show_screenshot")
    private val showScreenShot: Int,
    @SerializedName("can_change")
    private val canChange: Int,
    @SerializedName("can_change_jump_url")
    val canChangeJumpUrl: String?,

    @SerializedName("can_not_change_jump_url")
    val canNotChangeJumpUrl: String?
) : Parcelable {
    // Not parcelled nor read from the JSON; only kept in memory
    @Transient
    var avatarBitmap: Bitmap? = null

    /**
     * As with the other flag methods below, 0, 2 or any other number gives false.
     */
    fun isNew(): Boolean = isNew == 1

    fun isUsed(): Boolean = isUsed == 1

    fun isLocal(): Boolean = isLocal == 1

    fun showScreenShot(): Boolean = showScreenShot == 1

    fun canChange(): Boolean = canChange == 1
}
