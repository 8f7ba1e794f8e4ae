/*
 * Parcelable model mapped from JSON that holds an integer receive flag and string query
 * parameters.
 */
package com.ralrelio.xiaodupi.model.photo

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
@SuppressLint("ParcelCreator")
data class ReceiveInfo(
    @SerializedName("can_receive")
    var canReceive: Int,
    @SerializedName("query_param")
    val queryParam: Map<String, String>
) : Parcelable {
    /**
     * Only the value 1 counts as receivable, so 0, 2 or any other integer returns false.
     */
    fun canReceive(): Boolean = canReceive == 1
}
