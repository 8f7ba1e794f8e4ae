/*
 * Picks a view type for each item, using the same numbers as PostCardAdapter's TYPE_INFO (2),
 * TYPE_NUM (3) and TYPE_TEXT (1). Any other model falls back to the text layout, so these literals
 * must stay equal to those constants.
 */
package com.ralrelio.zzfamily.ui.designContest

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ralrelio.xiaodupi.model.httpResponseModel.BasePostcardItemModel
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardNumModel

class PostCardTypeDelegate : BaseMultiTypeDelegate<BasePostcardItemModel>() {
    override fun getItemType(data: List<BasePostcardItemModel>, position: Int): Int {
        val model = data[position]
        return when (model) {
            is PostcardInfo -> 2
            is PostcardNumModel -> 3
            else -> 1
        }
    }
}
