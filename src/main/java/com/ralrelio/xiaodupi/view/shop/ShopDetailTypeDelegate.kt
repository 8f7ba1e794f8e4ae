/*
 * Tells the adapter each row's view type by reading the type field of the ShopItem at that
 * position.
 */
package com.ralrelio.xiaodupi.view.shop

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import unnamed.ShopItem

/**
 * 功能说明：商品预览type代理
 **/
class ShopDetailTypeDelegate : BaseMultiTypeDelegate<ShopItem>() {

    override fun getItemType(data: List<ShopItem>, position: Int): Int {
        return data[position].type
    }
}
