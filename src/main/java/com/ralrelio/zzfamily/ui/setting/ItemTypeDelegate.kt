/*
 * Gives each settings row the view type stored in its own itemType field, which SettingAdapter
 * maps to a layout.
 */
package com.ralrelio.zzfamily.ui.setting

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import unnamed.SettingItem

class ItemTypeDelegate : BaseMultiTypeDelegate<SettingItem>() {
    override fun getItemType(data: List<SettingItem>, position: Int): Int {
        return data[position].itemType
    }
}
