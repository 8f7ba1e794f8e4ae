/*
 * Gives each row the view type stored in its item's own type field; the adapter maps types 0 to 4
 * to row layouts.
 */
package com.ralrelio.xiaodupi.view.welfareCenter

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ralrelio.xiaodupi.model.welfareCenter.WelfareListItem

class WelfareListItemTypeDelegate : BaseMultiTypeDelegate<WelfareListItem>() {

    override fun getItemType(data: List<WelfareListItem>, position: Int): Int {
        return data[position].type
    }

}
