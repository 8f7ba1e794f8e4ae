/*
 * Describes one castle tab as received from JSON; type is matched against the constants below.
 */
package com.ralrelio.zzfamily.model.castle

import com.google.gson.annotations.SerializedName

data class CastleTabModel constructor(@SerializedName("name") val name: String,
                                      @SerializedName("type") val type: String,
                                      @SerializedName("selected_image") val selectedImage: String?,
                                      @SerializedName("unselected_image") val unselectedImage: String?) {

    companion object {
        const val TYPE_EXPLORE = "explore"
        const val TYPE_SCHOOL = "school"

    }

    /**
     * Declared in the body, so it is left out of the data class equals, hashCode, toString and
     * copy.
     */
    var isSelected: Boolean = false
}
