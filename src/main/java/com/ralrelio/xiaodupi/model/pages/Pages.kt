package com.ralrelio.xiaodupi.model.pages

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import unnamed.ee0

/**
 * Only is_finish == 1 marks the last page; any other value means more.
 */
@Parcelize
data class Pages(
        @ee0("is_finish")
        private val isFinish: Int,
        @ee0("search_id")
        val searchId: String
) : Parcelable {

    //查询是否是最后一页
    fun isFinish() = isFinish == 1
}
