/*
 * Describes one patron type tab from JSON, with its red-dot flag.
 */
package com.ralrelio.zzfamily.model.patron

import com.google.gson.annotations.SerializedName

/**
 * isSelected sits outside the constructor, so equals, hashCode and copy ignore it.
 */
data class PatronType (
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_red")
    var isRed:Int = 0, //1-显示红点，0-不显示
)
{
    // 多余字段
    // 当前选中的标签
    var isSelected: Boolean = false
}
