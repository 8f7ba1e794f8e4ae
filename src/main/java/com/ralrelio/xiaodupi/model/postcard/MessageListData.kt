/*
 * Gson-mapped page of messages: the entries, paging data, and optional tab info and empty-state
 * text.
 */
package com.ralrelio.xiaodupi.model.postcard

import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabInfo
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * jumpHomePage is an integer flag, and result and pages map by their own property names.
 */
data class MessageListData(
    val result: List<MessageData>,
    val pages: Pages,
    @SerializedName("jump_home_page") val jumpHomePage: Int,
    @SerializedName("tab_info") val messageTabInfo: SecondaryTabInfo?,
    @SerializedName("empty_text") val emptyText: String?
) : ApiResponse()
