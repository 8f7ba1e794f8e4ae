/*
 * An interest item read from JSON, plus a local selection flag.
 */
package com.ralrelio.zzfamily.model

import com.google.gson.annotations.SerializedName

data class InterestModel(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("image")
        val image: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelected = false
}
