/*
 * Describes one wardrobe category parsed by Gson: its name, type key, active and inactive images,
 * and the material types under it.
 */
package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName

/**
 * Only the two image fields are nullable.
 */
data class WardrobeType(
    @SerializedName("name")
    val name: String,
    @SerializedName("wardrobe_type")
    val wardrobeType: String,
    @SerializedName("active_image")
    val activeImage: String?,
    @SerializedName("un_active_image")
    val unActiveImage: String?,
    @SerializedName("material_type_list")
    val materialTypeList: List<MaterialType>
)
