/*
 * Photo entry with optional image and text.
 */
package com.ralrelio.zzfamily.model.personal

import com.google.gson.annotations.SerializedName

data class PersonalSimplePhotoModel(
    @SerializedName("image") val image: String?,
    @SerializedName("text") val text: String?
) {
    /**
     * Outside equals and copy.
     */
    var isEmpty = false
}
