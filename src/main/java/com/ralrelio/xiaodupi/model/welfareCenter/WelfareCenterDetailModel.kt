/*
 * Gson-mapped welfare center detail response that extends ApiResponse. Module info and the award
 * list default to null, but hasRed and isReceiveAll have no defaults and must always be supplied.
 */
package com.ralrelio.xiaodupi.model.welfareCenter

import com.google.gson.annotations.SerializedName
import unnamed.ApiResponse

data class WelfareCenterDetailModel(

        @SerializedName("module_info") val moduleInfo: ModuleInfo? = null,
        @SerializedName("award_list") val awardList: List<Award>? = null,
        @SerializedName("has_red") val hasRed: Boolean,
        @SerializedName("is_receive_all") var isReceiveAll: Int,
        @SerializedName("content_type") val contentType: String?
) : ApiResponse() {
    companion object {
        /**
         * Known value for contentType. This class only declares it and never compares against it.
         */
        const val CONTENT_TYPE_DAILY_TASK = "daily_task"
    }
}
