/*
 * Wraps a shop title info object as a pop item with type 3.
 */
package com.ralrelio.xiaodupi.model.pop

import com.ralrelio.xiaodupi.model.shop.ShopTitleInfo

data class PopTitleInfo(
    val titleInfo: ShopTitleInfo
) : PopItem {

    override val itemType: Int
        get() = 3

}
