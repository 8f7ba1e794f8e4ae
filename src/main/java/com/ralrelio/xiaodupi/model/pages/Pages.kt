/*
 * Paging info from a response, parsed by Gson and Parcelable: is_finish equal to 1 marks the last
 * page, and search_id is what MultiPage sends with the next request.
 */
package com.ralrelio.xiaodupi.model.pages

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class Pages(
        @SerializedName("is_finish")
        private val isFinish: Int,
        @SerializedName("search_id")
        val searchId: String
) : Parcelable {

    //查询是否是最后一页
    fun isFinish() = isFinish == 1
}
