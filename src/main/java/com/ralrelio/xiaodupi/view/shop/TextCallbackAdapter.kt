/*
 * String callback that stores each text it receives as the item's keyword.
 */
package com.ralrelio.xiaodupi.view.shop

import unnamed.ShopSearchTypeListItem

class TextCallbackAdapter(private val item: ShopSearchTypeListItem) : (String) -> Unit {
    override fun invoke(text: String) {
        item.keyword = text
    }
}
