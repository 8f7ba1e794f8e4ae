package com.ralrelio.xiaodupi.model.memoryCard

import com.google.gson.annotations.SerializedName

/**
 * One opened course in the history list; [learnStatus] tells whether the user has begun it.
 */
data class UserCourse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("cover_image")
    val coverImage: String?,
    @SerializedName("learn_status")
    val learnStatus: String?
)
