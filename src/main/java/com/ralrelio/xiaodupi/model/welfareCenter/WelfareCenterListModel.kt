/*
 * Gson-mapped page of welfare items that flattens its result list into adapter entities, adding a
 * separator wherever the item type changes.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse
import com.ralrelio.xiaodupi.model.pages.Pages

data class WelfareCenterListModel(
        @SerializedName("result") val result: List<WelfareItem>,
        @SerializedName("pages") val pages: Pages,
        @SerializedName("achievement_has_red") var achievementHasRed: Int = 0,
        @SerializedName("grocery_has_red") var groceryHasRed: Int = 0,
        @SerializedName("click_time") val clickTime: String?
) : ApiResponse() {
    // Inserts a separator between neighbouring items whose types differ
    fun getMultiItemEntities(): List<MultiItemEntity> {
        return arrayListOf<MultiItemEntity>().apply {
            result.forEachIndexed { index, welfareItem ->
                add(welfareItem)
                // Each item is compared only with the item after it, so no separator ever follows
                // the last one. For example, types [image, image, text_award] give image, image,
                // separator, text_award. Two null types count as equal, so no separator goes
                // between them.
                if (index + 1 < result.size && result[index + 1].type !=
                        welfareItem.type) {
                    add(WelfareItemSeparator())
                }
            }
        }
    }
}
