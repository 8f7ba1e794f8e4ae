/*
 * Gson-mapped photo summary: a count, optional reward text and icon, and a nullable list of simple
 * photos.
 */
package com.ralrelio.zzfamily.model.personal

import com.google.gson.annotations.SerializedName

data class PersonalPhotoInfo(
    @SerializedName("num") val num: Int = 0,
    @SerializedName("reward_text") val rewardText: String?,
    @SerializedName("reward_icon") val rewardIcon: String?,
    @SerializedName("photo_list") val photoList: List<PersonalSimplePhotoModel>?
)
