/*
 * Paged ApiResponse that holds a result list of NewFriendItem entries and a Pages object from the
 * same JSON body.
 */
package com.ralrelio.zzfamily.model.friend

import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.ApiResponse
import com.google.gson.annotations.SerializedName

data class NewFriendsList(
    @SerializedName("result")
    val result: List<NewFriendItem>,
    @SerializedName("pages")
    val pages: Pages
): ApiResponse()
