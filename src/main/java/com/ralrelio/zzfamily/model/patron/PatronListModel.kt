/*
 * Describes one response page of patrons, with type tabs, a default type, a button and paging
 * info; it extends BaseResponse.
 */
package com.ralrelio.zzfamily.model.patron

import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.zzfamily.model.CommonButton
import unnamed.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Only patronList and page are declared non-null, so callers read them without null checks.
 */
data class PatronListModel (
    @SerializedName("title")
    val title: String?,
    @SerializedName("button")
    val button: CommonButton?,
    @SerializedName("type_list")
    val typeList: List<PatronType>?,
    @SerializedName("default_type")
    val defaultType: String?,
    @SerializedName("patron_list")
    val patronList: List<PatronModel>,
    @SerializedName("pages")
    val page : Pages
): BaseResponse()
